package ctrip.base.component;

import android.text.TextUtils;

import ctrip.business.comm.SOTPClient;

/** A fragment that sends server requests; it can cancel a request it no longer waits for. */
public class CtripServiceFragment extends CtripBaseFragment {

    /** Cancels the SOTP request whose token is session; sender only names the caller. */
    public void cancelOtherSession(String sender, String session) {
        if (!TextUtils.isEmpty(session)) {
            SOTPClient.getInstance().cancelTask(session);
        }
    }
}
