/*
 * Drives page navigation over the shared ActivityStack, whose last entry is treated as the top
 * page. dispatchNavigation turns an ActNavigationModel into an Intent with transition animations,
 * optional stack reordering and optional finishing of the source page. onBackPressed finishes the
 * top page, or shows an exit confirmation when it is the last one. The remaining methods query or
 * edit ActivityStack, and all callers share the one lazily created instance from getInstance.
 */
package com.ctrip.ct.model.navigator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.leoma.model.TransitionAnimationGenerator;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.HomeWebViewActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.util.DialogUtils;

import java.util.Collections;
import java.util.List;

public class CorpActivityNavigator {
    private static CorpActivityNavigator navigator;

    private final String TAG = CorpActivityNavigator.class.getSimpleName();
    /**
     * Intent extra keys under which the navigation type and payload are attached for the started
     * activity to read.
     */
    public static final String NAVIGATION_TYPE = "NAVIGATION_TYPE";
    public static final String NAVIGATION_DATA = "NAVIGATION_DATA";
    /**
     * Enter and exit animation resource pair from the last dispatchNavigation, applied with
     * overridePendingTransition.
     */
    private int[] animates;
    /**
     * Request code meaning no result is wanted; any other value makes dispatchNavigation use
     * startActivityForResult.
     */
    private static final int DEFAULT_CODE = 0x7FFFFFFF;
    private static final int RESULT_COMMON = 1000;
    /**
     * Kept so showExitDialog can skip opening a second dialog while one is still visible.
     */
    private Dialog exitDialog;

    private CorpActivityNavigator() {
    }

    private void finishActivitySafely(final Activity preActivity) {
        finishActivity(preActivity);
    }

    public static CorpActivityNavigator getInstance() {
        if (null == navigator) {
            navigator = new CorpActivityNavigator();
        }
        return navigator;
    }

    /**
     * Null models are ignored. The source is the current top activity, which launches the intent
     * and receives the animation override, so it must exist.
     */
    public void dispatchNavigation(ActNavigationModel navigationModel) {
        if (navigationModel == null) {
            return;
        }
        final Activity preActivity = currentActivity();
        Intent intent = new Intent(currentActivity(), navigationModel.getPushToAct());
        NavigationType navigationType = navigationModel.getNavigationType();

        intent.putExtra(NAVIGATION_TYPE, navigationType);
        animates = TransitionAnimationGenerator.getInstance().generateAnimation(navigationType);
        if (navigationModel.getData() != null) {
            intent.putExtra(NAVIGATION_DATA, navigationModel.getData());
        }

        // 重置栈中的activity的顺序 从位置1 调换到位置2
        if (navigationModel.isNeedActivityReorder()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // 判断我们要跳转的activity是不是已经存在栈中
            if (ActivityStack.Instance().exist4Class(navigationModel.getPushToAct())) {
                // Swaps the two top stack entries. With stack [..., A, P], where P is the source
                // page, A and P are popped and pushed back as P then A, which leaves [..., P, A].
                // This runs only when the target class already has an entry.
                Activity preOfPreActivity = ActivityStack.Instance().get(ActivityStack.Instance().getSize() - 2);
                CorpActivityNavigator.getInstance().popActivityFromStack(preOfPreActivity, false);
                CorpActivityNavigator.getInstance().popActivityFromStack(preActivity, false);
                CorpActivityNavigator.getInstance().pushActivityToStack(preActivity);
                CorpActivityNavigator.getInstance().pushActivityToStack(preOfPreActivity);
            }
        }
        if (navigationModel.isNewTaskMode()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a code other than the sentinel, the result comes back to the source page's
        // onActivityResult.
        if (navigationModel.getRequestCode() != DEFAULT_CODE) {
            preActivity.startActivityForResult(intent, navigationModel.getRequestCode());
        } else {
            preActivity.startActivity(intent);
        }
        // Must follow the start call, because overridePendingTransition applies to the transition
        // that was just started.
        if (animates != null) {
            preActivity.overridePendingTransition(animates[0], animates[1]);
        }

        if (navigationModel.isFinishSelf()) {
            // Finishing is queued through ThreadUtils with zero delay instead of being called
            // inline. It goes through finishActivity, which pops the page from ActivityStack.
            ThreadUtils.runOnUIThreadDelay(() -> finishActivitySafely(preActivity), 0);
        }
    }

    public boolean onBackPressed() {
        return onBackPressed(NavigationType.pushBack);
    }

    /**
     * Returns true when the press was handled, either by finishing the top page or by showing the
     * exit dialog. Returns false when there is no current activity or when anything in the try
     * block throws.
     */
    public boolean onBackPressed(NavigationType navigationType) {
        Activity activity = currentActivity();
        if (activity != null) {
            try {
                int animates[] = TransitionAnimationGenerator.getInstance().generateAnimation(navigationType);
                List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
                // 只剩最后一个页面时弹出退出确认框
                if (!IOUtils.isListEmpty(allPageActivityStacks)
                        && allPageActivityStacks.size() <= 1) {
                    showExitDialog();
                    return true;
                }
                finishActivity(activity);
                // Applies the pair for navigationType, which is pushBack when the no-argument
                // overload is used.
                activity.overridePendingTransition(animates[0], animates[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = DialogUtils.showConfirmExitAppDialog(currentActivity());
    }

    /**
     * Null is ignored; otherwise the page is popped with true as the second flag, unlike the
     * reorder path in dispatchNavigation, which passes false.
     */
    public void finishActivity(Activity preActivity) {
        if (preActivity == null) {
            return;
        }
        ActivityStack.Instance().pop(preActivity, true);
    }

    public void finishAllActivities() {
        ActivityStack.Instance().popAll();
    }

    public Activity currentActivity() {
        return ActivityStack.Instance().curr();
    }

    /**
     * Reverses the list so the scan starts at the last, topmost entry, and returns the nearest
     * BaseCorpWebActivity or null if there is none. The getters below use the same pattern with a
     * narrower class check.
     */
    public BaseCorpWebActivity currentWebActivity() {
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            Collections.reverse(allPageActivityStacks);
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof BaseCorpWebActivity) {
                    return (BaseCorpWebActivity) activity;
                }
            }
        }
        return null;
    }


    /**
     * Removes any existing entry for the activity first, so each activity appears once and ends up
     * on top.
     */
    public void pushActivityToStack(Activity activity) {
        int index = ActivityStack.Instance().indexOf(activity);
        if (index != -1) {
            ActivityStack.Instance().pop(index);
        }
        ActivityStack.Instance().push(activity);
    }

    public void popActivityFromStack(Activity targetActivity) {
        popActivityFromStack(targetActivity, true);
    }

    /**
     * The one-argument overload passes true for finishAllOthers.
     */
    public void popActivityFromStack(Activity targetActivity, boolean finishAllOthers) {
        ActivityStack.Instance().pop(targetActivity, finishAllOthers);
    }

    public BaseCorpWebActivity getWebViewActivity() {
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            Collections.reverse(allPageActivityStacks);
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof WebViewActivity) {
                    return (BaseCorpWebActivity) activity;
                }
            }
        }
        return null;
    }

    public BaseCorpActivity getBusinessActivity() {
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            Collections.reverse(allPageActivityStacks);
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof BusinessActivity) {
                    return (BaseCorpActivity) activity;
                }
            }
        }
        return null;
    }

    public BaseCorpActivity getHomeActivity() {
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            Collections.reverse(allPageActivityStacks);
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof HomeActivity) {
                    return (BaseCorpActivity) activity;
                }
            }
        }
        return null;
    }

    public BaseCorpWebActivity getHomeWebViewActivity() {
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            Collections.reverse(allPageActivityStacks);
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof HomeWebViewActivity) {
                    return (BaseCorpWebActivity) activity;
                }
            }
        }
        return null;
    }

    /**
     * Counts every BaseCorpWebActivity in the stack without reversing it; an empty list gives 0.
     */
    public int getWebActivitySize() {
        int size = 0;
        List<Activity> allPageActivityStacks = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(allPageActivityStacks)) {
            for (Activity activity : allPageActivityStacks) {
                if (activity instanceof BaseCorpWebActivity) {
                    size++;
                }
            }
        }
        return size;
    }

    public int getActivityStackSize() {
        return ActivityStack.Instance().getSize();
    }

    /**
     * Returns the entry just below the top, so a size of 3 gives index 1. With fewer than two
     * entries it falls back to the current activity.
     */
    public Activity getActivityExcludeTop() {
        if (ActivityStack.Instance().getSize() < 2) {
            return currentActivity();
        } else {
            return ActivityStack.Instance().get(ActivityStack.Instance().getSize() - 2);
        }
    }
}
