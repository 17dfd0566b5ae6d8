/*
 * The pay part's alert dialogs, shown through the app's CtripDialogManager: an error/info alert
 * with one button (showErrorInfo) and a confirm alert with two (showExcute). A dialog is shown
 * for a fragment (its manager, results to the fragment) or for an activity; with neither, or with
 * an activity that is finishing, nothing is shown. Each button runs its callback, if any.
 */
package ctrip.android.pay.foundation.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * Every public overload fills in defaults and calls one of two builders: the single-button
 * showErrorInfo or the private twelve-argument showExcute. Each builder turns null tag, content
 * and button texts into "" and sets a title only when one is given. It then stores the button
 * callbacks in a CtripDialogCallBackContainer and passes the built model to show. The show method
 * picks the host activity and FragmentManager, so every dialog, from any overload, goes through
 * the same finishing-activity check. To add a variant, forward to a builder so that these defaults
 * and checks still apply.
 */
public class AlertUtils {

    /* ---------------- one button ---------------- */

    public static void showErrorInfo(FragmentActivity activity, String content, String btnText, String tag) {
        // The short activity form shows no title, closes on the back key but not on an outside
        // tap, and has no button callback.
        showErrorInfo(null, activity, "", content, btnText, true, false, tag, null);
    }

    public static void showErrorInfo(FragmentActivity activity, String content, String btnText, String tag, CtripDialogHandleEvent callBack) {
        showErrorInfo(null, activity, "", content, btnText, true, false, tag, callBack);
    }

    /**
     * The fragment form passes a null activity, so show takes the host from fragment.getActivity()
     * and only shows the dialog while the fragment is added.
     */
    public static void showErrorInfo(Fragment fragment, String content, String btnText, String tag, CtripDialogHandleEvent callBack) {
        showErrorInfo(fragment, null, "", content, btnText, true, false, tag, callBack);
    }

    /**
     * This is the activity form with a title; the title is trimmed and is dropped when null or
     * empty.
     */
    public static void showErrorInfoWithTitle(FragmentActivity activity, String title, String content, String btnText, String tag, CtripDialogHandleEvent callBack) {
        showErrorInfo(null, activity, title, content, btnText, true, false, tag, callBack);
    }

    /**
     * A one-button alert. {@code backable}: the back key closes it; {@code spaceable}: a tap
     * outside closes it.
     */
    public static void showErrorInfo(Fragment fragment, FragmentActivity activity, String title, String content, String btnText,
                                     boolean backable, boolean spaceable, String tag, CtripDialogHandleEvent callBack) {
        // A null tag becomes "" here, so the builder never receives null.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, tag == null ? "" : tag);
        builder.setBackable(backable).setSpaceable(spaceable)
                .setDialogContext(content == null ? "" : content)
                .setSingleText(btnText == null ? "" : btnText);
        // The title is checked before trimming, so a title of only spaces is still set, as ""
        // after trim(), while null or "" leaves the title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setDialogTitle(title.trim());
        }
        CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
        // Only the single-button slot is filled; a null callBack gives a button with no callback
        // of its own.
        container.singleClickCallBack = callBack;
        show(fragment, activity, builder.creat(), container);
    }

    /* ---------------- two buttons ---------------- */

    public static void showExcute(Fragment fragment, String title, String content, String positiveText, String negativeText,
                                  String tag, boolean backable, boolean spaceable) {
        // This form has no button callbacks; both positiveClickCallBack and negativeClickCallBack
        // stay null.
        showExcute(fragment, null, title, content, positiveText, negativeText, tag, backable, spaceable, null, null);
    }

    public static void showExcute(FragmentActivity activity, String title, String content, String positiveText, String negativeText,
                                  String tag, boolean backable, boolean spaceable) {
        showExcute(null, activity, title, content, positiveText, negativeText, tag, backable, spaceable, null, null);
    }

    /**
     * This form has no title, and neither the back key nor an outside tap closes the dialog; the
     * caller chooses only texts, tag and callbacks.
     */
    public static void showExcute(Fragment fragment, String content, String positiveText, String negativeText, String tag,
                                  CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        showExcute(fragment, null, "", content, positiveText, negativeText, tag, false, false, positiveEvent, negativeEvent);
    }

    public static void showExcute(FragmentActivity activity, String content, String positiveText, String negativeText, String tag,
                                  CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        // The call passes the same arguments as showExcuteWithoutTitle below, so the two activity
        // forms behave alike.
        showExcute(null, activity, "", content, positiveText, negativeText, tag, false, false, positiveEvent, negativeEvent);
    }

    public static void showExcuteWithoutTitle(FragmentActivity activity, String content, String positiveText, String negativeText, String tag,
                                              CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        showExcute(null, activity, "", content, positiveText, negativeText, tag, false, false, positiveEvent, negativeEvent);
    }

    /**
     * The back-prompt form: the right (positive) and left (negative) texts with their callbacks,
     * and the title only when {@code hasTitle}.
     */
    public static void showExcute(FragmentActivity activity, String content, String rightText, String leftText,
                                  CtripDialogHandleEvent rightEvent, CtripDialogHandleEvent leftEvent, boolean hasTitle, String title) {
        // Right maps to positive and left to negative, and the tag is always "". For example,
        // hasTitle false with title "Leave?" still shows no title.
        showExcute(null, activity, hasTitle ? title : "", content, rightText, leftText, "", false, false, rightEvent, leftEvent);
    }

    public static void showExcute(Fragment fragment, String title, String content, String positiveText, String negativeText, String tag,
                                  boolean backable, boolean spaceable, CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        showExcute(fragment, null, title, content, positiveText, negativeText, tag, backable, spaceable, positiveEvent, negativeEvent);
    }

    public static void showExcute(FragmentActivity activity, String title, String content, String positiveText, String negativeText, String tag,
                                  boolean backable, boolean spaceable, CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        showExcute(null, activity, title, content, positiveText, negativeText, tag, backable, spaceable, positiveEvent, negativeEvent);
    }

    /**
     * As above; {@code businessCancelable} lets the business side cancel the dialog itself.
     */
    public static void showExcute(Fragment fragment, String title, String content, String positiveText, String negativeText, String tag,
                                  boolean backable, boolean spaceable, boolean businessCancelable,
                                  CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        // businessCancelable goes on to setBussinessCancleable; the overloads without it pass
        // false through the eleven-argument showExcute.
        showExcute(fragment, null, title, content, positiveText, negativeText, tag, backable, spaceable, businessCancelable, positiveEvent, negativeEvent);
    }

    public static void showExcute(FragmentActivity activity, String title, String content, String positiveText, String negativeText, String tag,
                                  boolean backable, boolean spaceable, boolean businessCancelable,
                                  CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        showExcute(null, activity, title, content, positiveText, negativeText, tag, backable, spaceable, businessCancelable, positiveEvent, negativeEvent);
    }

    private static void showExcute(Fragment fragment, FragmentActivity activity, String title, String content, String positiveText,
                                   String negativeText, String tag, boolean backable, boolean spaceable,
                                   CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        // This fills in businessCancelable = false, so every two-button form without that flag
        // gets the same builder settings.
        showExcute(fragment, activity, title, content, positiveText, negativeText, tag, backable, spaceable, false, positiveEvent, negativeEvent);
    }

    private static void showExcute(Fragment fragment, FragmentActivity activity, String title, String content, String positiveText,
                                   String negativeText, String tag, boolean backable, boolean spaceable, boolean businessCancelable,
                                   CtripDialogHandleEvent positiveEvent, CtripDialogHandleEvent negativeEvent) {
        // The EXCUTE dialog type gives the two-button form, unlike SINGLE in showErrorInfo.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag == null ? "" : tag);
        builder.setBackable(backable).setSpaceable(spaceable).setBussinessCancleable(businessCancelable)
                .setDialogContext(content == null ? "" : content)
                .setPostiveText(positiveText == null ? "" : positiveText)
                .setNegativeText(negativeText == null ? "" : negativeText);
        if (!TextUtils.isEmpty(title)) {
            builder.setDialogTitle(title.trim());
        }
        CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
        container.positiveClickCallBack = positiveEvent;
        container.negativeClickCallBack = negativeEvent;
        show(fragment, activity, builder.creat(), container);
    }

    private static void show(Fragment fragment, FragmentActivity activity, CtripDialogExchangeModel model, CtripDialogCallBackContainer container) {
        // An activity passed in directly is the host even when a fragment is also given; the
        // fragment's activity is used only when none was passed.
        FragmentActivity host = activity;
        FragmentManager manager = null;
        // A fragment that is not added adds neither a manager nor a host. With a null activity as
        // well, host stays null and nothing is shown.
        if (fragment != null && fragment.isAdded()) {
            manager = fragment.getFragmentManager();
            if (host == null) {
                host = fragment.getActivity();
            }
        }
        // Nothing is shown when there is no host or the host is finishing, so the calls that
        // follow never get a null or finishing activity.
        if (host == null || host.isFinishing()) {
            return;
        }
        // The activity's own support manager is used when there is no added fragment, including
        // when a fragment was passed but is detached.
        if (manager == null) {
            manager = host.getSupportFragmentManager();
        }
        // The fragment is passed on even when it is not added, together with the host that was
        // chosen.
        CtripDialogManager.showDialogFragment(manager, model, container, fragment, host);
    }
}
