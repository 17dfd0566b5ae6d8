package ct.feedback.business;

import android.app.Activity;
import android.provider.MediaStore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;

/**
 * Joins the screenshot feedback to the app: while a page is in front, a CtripScreenShotObserver
 * watches the external images table, so a new screenshot brings up the feedback dialog over that
 * page; when the page goes to the background the observer stops and its dialog closes. Pages that
 * switch the feedback off (CtripBaseActivity.setDisableScreenshotFeedback) get no observer.
 * The Application registers one instance with registerActivityLifecycleCallbacks.
 */
public class ScreenShotFeedbackLifecycle extends ActivityLifecycleCallbacksImpl {
    private CtripScreenShotObserver mObserver;

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof CtripBaseActivity && ((CtripBaseActivity) activity).disableScreenShotFeedback()) {
            return;
        }
        if (mObserver == null) {
            mObserver = new CtripScreenShotObserver(activity.getApplicationContext());
            activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mObserver != null) {
            activity.getContentResolver().unregisterContentObserver(mObserver);
            mObserver.destroyDialog();
            mObserver = null;
        }
    }
}
