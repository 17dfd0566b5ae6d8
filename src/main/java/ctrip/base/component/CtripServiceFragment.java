package ctrip.base.component;

import android.text.TextUtils;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;

import ctrip.business.comm.SOTPClient;

/** A fragment that sends server requests; it can cancel a request it no longer waits for. */
public class CtripServiceFragment extends CtripBaseFragment {

    /**
     * The views that follow this fragment's requests (loading layouts and the like) for the
     * controller tag; none by default.
     */
    public ArrayList<BaseServerInterface> getServerInterfaces(String tag) {
        return new ArrayList<>();
    }

    /** Cancels the SOTP request whose token is session; sender only names the caller. */
    public void cancelOtherSession(String sender, String session) {
        if (!TextUtils.isEmpty(session)) {
            SOTPClient.getInstance().cancelTask(session);
        }
    }
}
