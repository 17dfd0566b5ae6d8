/*
 * Base fragment for album screens that joins the activity's back dispatch by implementing
 * OnBackFragmentListener. It answers false by default, so the back event moves on to the next
 * fragment. onCreateView records the inflater and class name and leaves building the view to
 * initView. onStart calls initData each time the fragment starts. The progress and finish helpers
 * cast the host to AlbumBaseActivity and forward to it, skipping the call when the activity is
 * gone or, for the progress helpers, finishing.
 */
package ctrip.business.pic.album.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.base.component.CtripServiceFragment;

import java.util.List;

public abstract class AlbumBaseFragment extends CtripServiceFragment implements OnBackFragmentListener {
    /**
     * Passed into initView on each onCreateView and replaced by its result, so a subclass can
     * return the view it built earlier instead of inflating again.
     */
    public View         _rootView = null;
    /**
     * Set to the runtime subclass's simple name in onCreateView; empty before that.
     */
    public String       CLASS_NAME = "";

    @Override
    public boolean onBack() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 1) != null) {
            return (Boolean) ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 1).accessFunc(1, new Object[]{}, this);
        }
        // Default false, so AlbumBaseActivity.dispatchBackToFragments moves on to the fragment
        // below. Override and return true to consume back.
        return false;
    }

    public void finishCurrentActivity() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 2) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // The host must be an AlbumBaseActivity; any other activity fails the cast.
        if (getActivity() != null) {
            ((AlbumBaseActivity) getActivity()).finishCurrentActivity();
        }
    }

    public void removeProcessView() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 4) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // Skipped when detached or finishing, so no dialog work is started on a closing activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((AlbumBaseActivity) getActivity()).removeProcessView();
        }
    }

    @Deprecated
    public void initData() {

    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 3) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        super.onStart();
        // Runs on every onStart, so it repeats each time the fragment is started again, not only
        // once.
        initData();
    }

    /**
     * Null until onCreateView has run; layoutInflater() returns it as is.
     */
    private LayoutInflater layoutInflater;

    public LayoutInflater layoutInflater() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 6) != null) {
            return (LayoutInflater) ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 6).accessFunc(6, new Object[]{}, this);
        }
        return layoutInflater;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 11) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 11).accessFunc(11, new Object[]{hidden ? (byte) 1 : (byte) 0}, this);
            return;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 7) != null) {
            return (View) ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 7).accessFunc(7, new Object[]{inflater, container, savedInstanceState}, this);
        }
        CLASS_NAME = getClass().getSimpleName();
        this.layoutInflater = inflater;
        // The base initView returns null, so a subclass that does not override it gets no view.
        _rootView = initView(_rootView, container, savedInstanceState);
        return _rootView;
    }

    @Deprecated
    public View initView(View rootView, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void showProcessView(boolean backable, String bussinessCode, boolean isShowText, boolean isBussinessCancleAble, boolean dismissable, String dialogContext, View.OnClickListener cancelListener) {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 5) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 5).accessFunc(5, new Object[]{backable ? (byte) 1 : (byte) 0, bussinessCode, isShowText ? (byte) 1 : (byte) 0, isBussinessCancleAble ? (byte) 1 : (byte) 0, dismissable ? (byte) 1 : (byte) 0, dialogContext, cancelListener}, this);
            return;
        }
        // Forwards to the seven-argument activity overload, which passes cancelListener on as the
        // dialog's positive listener.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((AlbumBaseActivity) getActivity()).showProcessView(backable, bussinessCode, isShowText, isBussinessCancleAble, dismissable, dialogContext, cancelListener);
        }
    }

    public void sendKeyBackEvent() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 9) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        Activity activity = getActivity();
        // An AlbumBaseActivity is such an activity, so its onBackPressed first offers the event to
        // the fragments, this one included.
        if (activity instanceof CtripBaseActivity) {
            CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) activity;
            ctripBaseActivity.onBackPressed();
        } else if (activity instanceof Activity) {
            // Other activities get only a synthetic ACTION_DOWN back event with no matching up
            // event; a null activity matches neither branch and nothing happens.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    public void cancleOtherSender(String sender, String session) {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 8) != null) {
            ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 8).accessFunc(8, new Object[]{sender, session}, this);
            return;
        }
        // Only forwards to the inherited cancelOtherSession under a different name.
        cancelOtherSession(sender, session);
    }

    /**
     * 判断App是否在前台
     */
    public boolean isAppOnForeground() {
        if (ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 10) != null) {
            return (Boolean) ASMUtils.getInterface("38932a4bf27ce941ffe95e2058e07b0d", 10).accessFunc(10, new Object[]{}, this);
        }
        // Must be called while attached, since getActivity() is used directly here and in the
        // loop.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        // Only the process whose name equals the package name counts, and only with
        // IMPORTANCE_FOREGROUND; a process with any other importance, such as visible, leads to
        // false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 这个名字是自己应用的包名
            if (appProcess.processName.equals(getActivity().getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
