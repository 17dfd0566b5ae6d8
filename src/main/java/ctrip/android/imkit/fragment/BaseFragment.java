/*
 * Base fragment for the IM screens: null-safe view lookup, fragment stacking through
 * FragmentExChangeManager, a local message-box broadcast and navigation to a person detail page.
 * On start, the fragment registers itself with a hosting activity that implements
 * BackHandlerInterface. The lifecycle overrides keep the static ShowPushConfig.isInIMPage flag in
 * step with visibility: set on resume, cleared on pause, and mirrored from the hidden state. Every
 * method first looks up a dispatcher under this class key and its own index. If one exists, the
 * call is forwarded and the body, including any super call, is skipped.
 */
package ctrip.android.imkit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.manager.IMLoadingManager;
import ctrip.android.imkit.mbconfig.ShowPushConfig;
import ctrip.android.imkit.utils.Utils;
import ctrip.base.component.CtripBaseFragment;

public class BaseFragment extends CtripBaseFragment {
    /**
     * Returns null for a null view instead of throwing. The result is cast unchecked to the
     * caller's type, so a wrong id type fails with ClassCastException where the value is assigned.
     */
    public <T extends View> T $(View view, @IdRes int id) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 1) != null) {
            return (T) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 1).accessFunc(1, new Object[]{view, id}, this);
        }
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    public void addFragment(BaseFragment fragment) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 3) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        // Uses this fragment as the current one. getActivity() is dereferenced without a check, so
        // the fragment must be attached.
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), fragment, this, true);
    }

    public void sendUpdateMessageBoxBroadCast() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 12) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        // A detached fragment has no activity to obtain the LocalBroadcastManager from, so nothing
        // is sent.
        if (getActivity() == null) {
            return;
        }
        String MESSAGE_BOX_UPDATE_ACTION = "com.ctrip.messagebox.update";
        Intent intent = new Intent(MESSAGE_BOX_UPDATE_ACTION);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // Being local, the broadcast reaches only receivers registered with LocalBroadcastManager
        // in this process.
        manager.sendBroadcast(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 2) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public void addFragment(BaseFragment fragment, BaseFragment currentFragment) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 4) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 4).accessFunc(4, new Object[]{fragment, currentFragment}, this);
            return;
        }
        // currentFragment may be null, as gotoPersonDetailPage passes; getActivity() must still be
        // non-null here.
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), fragment, currentFragment, true);
    }

    @Override
    public void dismissSelf() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 11) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // An activity implementing BackHandlerInterface owns the removal, including its own
        // current-fragment bookkeeping; otherwise the fragment removes itself through its own
        // fragment manager.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).removeCurrentFragment(this, true);
        } else {
            FragmentExChangeManager.removeFragment(this.getFragmentManager(), this);
        }
    }

    public String generateTag() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 9) != null) {
            return (String) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 9).accessFunc(9, new Object[]{}, this);
        }
        // The tag is the runtime class name, so two instances of the same class produce the same
        // tag.
        return this.getClass().getName();
    }

    public boolean onBackPressed() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 10) != null) {
            return (boolean) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 10).accessFunc(10, new Object[]{}, this);
        }
        // Returning false leaves the back press unhandled; subclasses override this to consume it.
        return false;
    }

    public void gotoPersonDetailPage(String uid, String headURL, String openSource) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 13) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 13).accessFunc(13, new Object[]{uid, headURL, openSource}, this);
            return;
        }
        // The click check runs before anything is built, so a rejected click creates no fragment.
        if (!Utils.checkClickValidate()) {
            return;
        }
        PersonDetailFragment personDetailFragment = PersonDetailFragment.newInstance(uid, headURL, openSource);
        // Passes null rather than this as the current fragment.
        addFragment(personDetailFragment, null);

    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 14) != null) {
            return (String) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 14).accessFunc(14, new Object[]{}, this);
        }
        return "";
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 5) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        super.onStart();
        // Registering on every start keeps the activity's current fragment pointing at the most
        // recently started one.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setCurrentFragment(this);
        }
    }

    @Override
    public void onResume() {

        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 6) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        // The flag is static and shared by every fragment, so whichever changed it last decides
        // its value. For example, pausing one IM fragment clears it even if another stays visible.
        ShowPushConfig.isInIMPage = true;
        super.onResume();
    }

    @Override
    public void onPause() {

        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 7) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        ShowPushConfig.isInIMPage = false;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 8) != null) {
            // the dispatcher receives booleans as a Byte of 1 or 0
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 8).accessFunc(8, new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Set after super, so hide/show transitions update the flag without a pause or resume:
        // hidden true stores false, hidden false stores true.
        ShowPushConfig.isInIMPage = !hidden;
    }

    public void refreshLoadingDialog(boolean needShow) {

        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 15) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 15).accessFunc(15, new Object[]{Byte.valueOf(needShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Delegates to the IMLoadingManager singleton with this fragment's context, passing
        // needShow through unchanged.
        IMLoadingManager.instance().refreshLoadingDialog(getContext(), needShow);
    }

}
