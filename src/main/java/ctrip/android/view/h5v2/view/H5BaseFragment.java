/*
 * Hosts an H5 web view and, when logging is enabled, adds on-screen debug tools. These are a
 * console panel filled from H5ConsoleUtils events, and a draggable setting button whose tap opens
 * a menu for settings, reload, package info, the page URL, turning off debug and leaving the page.
 * Every method first asks ASMUtils for a replacement registered under its own index; if one
 * exists, that replacement runs instead and the body is skipped. The code reads contentV,
 * currentActivity, mWebView and loadURL directly, so they must be assigned before addDebugTool
 * runs and the menu is used. Dialog button clicks for a fixed set of tags are passed on to
 * mDialogFragmentEventHandler.
 */
package ctrip.android.view.h5v2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5BaseFragment extends Fragment implements CtripHandleDialogFragmentEventBase {

    /**
     * Empty until assigned. showPageInfoDialog does nothing while it is empty, and an http prefix
     * decides how the page info is looked up.
     */
    public String loadURL = "";
    public TextView consoleText;
    public TextView settingButton;
    public Activity currentActivity;
    public H5WebView mWebView = null;
    public View contentV;

    /**
     * Main-looper handler used to bring the JavaScript result back to the UI thread before a
     * dialog is built. onDestroy sets it to null.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the button clicks for the tags matched in onPositiveBtnClick and onNegtiveBtnClick.
     * While it is null those clicks are dropped.
     */
    public CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;

    /**
     * Shows where the current page comes from: the live address for web URLs, or the package info
     * for any other URL.
     */
    private void showPageInfoDialog() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 6) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (StringUtil.emptyOrNull(loadURL)) {
            return;
        }
        // Any URL starting with http, https included, is asked for location.href, so the dialog
        // shows the page's current address rather than the stored loadURL.
        if (loadURL.startsWith("http")) {
            mWebView.getLoadJsHolder().asyncExcuteJS("location.href", new JavaScriptExecuteResultListener() {

                @Override
                public void onResult(final String result) {
                    if (ASMUtils.getInterface("5990020441fd31b12e4fe610b6672ac5", 1) != null) {
                        ASMUtils.getInterface("5990020441fd31b12e4fe610b6672ac5", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    // Posting to the main-looper handler keeps dialog creation on the UI thread,
                    // whatever thread delivers the script result.
                    Handler handler = uiHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("ec49cae4a552e77dde3dc3e78d4d3ef5", 1) != null) {
                                ASMUtils.getInterface("ec49cae4a552e77dde3dc3e78d4d3ef5", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            builder.setMessage("直连页面:" + result);
                            builder.setTitle("页面信息");
                            builder.setNegativeButton("Cancel", null);
                            builder.create().show();
                        }
                    });
                }
            });
        } else {
            // Non-http URLs, such as local package pages, are handed to PackageUtil, which shows
            // the info for currentActivity.
            PackageUtil.showPackageInfoForURL(currentActivity, loadURL);
        }
    }

    /**
     * Shows loadURL in a dialog, with a button that copies it to the clipboard.
     */
    private void showPageUrl() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 5) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 5).accessFunc(5, new Object[0], this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setMessage(loadURL);
        builder.setTitle("页面URL");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("CopyURL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ASMUtils.getInterface("381717c97af29ef2657382437562af87", 1) != null) {
                    ASMUtils.getInterface("381717c97af29ef2657382437562af87", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                    return;
                }
                // The clipboard comes from the application context in FoundationContextHolder, and
                // the null check skips the copy if the service is unavailable.
                ClipboardManager clipboard = (ClipboardManager) FoundationContextHolder
                        .getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(loadURL);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes the file d.x from FileUtil's external directory, but only while external storage is
     * mounted. A missing file is simply left alone.
     */
    private void deleteDebugMarkFile() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 7) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdDebugPath = FileUtil.getExternalDir().getAbsolutePath() + "/";
            File file = new File(sdDebugPath, "d.x");
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Turns on the debug tooling. Web contents debugging follows either logging flag, while the
     * console panel and setting button need xlgEnabled.
     */
    public void addDebugTool() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 3) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // WebView.setWebContentsDebuggingEnabled exists only from API 19, so older devices skip
        // it.
        if ((LogUtil.xlgEnabled() || LogUtil.toastLgEnable()) && Build.VERSION.SDK_INT >= 19) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        if (LogUtil.xlgEnabled()) {
            // The stored flag is read with the current value as its default, so an absent key
            // leaves kIs_Debug_Local unchanged.
            PackageUtil.kIs_Debug_Local = CTKVStorage.getInstance().getBoolean("H5SettingConfig", "H5DebugLocal",
                    PackageUtil.kIs_Debug_Local);

            // contentV must already hold the consoleLayout, message, click and setting ids,
            // because the results are used without null checks.
            View debugView = contentV.findViewById(R.id.consoleLayout);
            debugView.setVisibility(View.VISIBLE);
            consoleText = (TextView) debugView.findViewById(R.id.message);
            consoleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            View clickView = contentV.findViewById(R.id.click);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("5f93105be95a9fd10d7356e46e6a31f1", 1) != null) {
                        ASMUtils.getInterface("5f93105be95a9fd10d7356e46e6a31f1", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Toggles the console. Hiding it also clears its text, so reopening starts
                    // with an empty log.
                    if (consoleText.getVisibility() == View.GONE) {
                        consoleText.setVisibility(View.VISIBLE);
                    } else {
                        consoleText.setVisibility(View.GONE);
                        consoleText.setText("");
                    }
                }
            });
            // The listener is registered with Event_Tag as both tag and event name. onDestroy
            // removes it under the same pair.
            CtripEventCenter.getInstance().register(H5ConsoleUtils.Event_Tag, H5ConsoleUtils.Event_Tag, new CtripEventCenter.OnInvokeResponseCallback() {
                @Override
                public void invokeResponseCallback(String eventName, JSONObject eventPackage) {
                    if (ASMUtils.getInterface("1013db4a80cedc2b007882247d6f64aa", 1) != null) {
                        ASMUtils.getInterface("1013db4a80cedc2b007882247d6f64aa", 1).accessFunc(1, new Object[]{eventName, eventPackage}, this);
                        return;
                    }
                    try {
                        // get throws JSONException when the log key is missing. It is caught and
                        // printed, so a malformed event leaves the console unchanged. Messages are
                        // appended with no added separator.
                        String message = eventPackage.get(H5ConsoleUtils.Event_log).toString();
                        if (!StringUtil.emptyOrNull(message)) {
                            consoleText.append(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            initH5DebugView();
        }
    }

    /**
     * Returns null until addDebugTool has run with xlgEnabled, since only that path assigns the
     * field.
     */
    public TextView getConsoleText() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 2) != null) {
            return (TextView) ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 2).accessFunc(2, new Object[0], this);
        }
        return consoleText;
    }

    /**
     * Unregistering the console listener stops the event center from appending to a view of a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 1) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (uiHandler != null) uiHandler = null;
        CtripEventCenter.getInstance().unregister(H5ConsoleUtils.Event_Tag, H5ConsoleUtils.Event_Tag);
    }

    /**
     * Only the seven listed tags are forwarded, compared without case. Empty or unlisted tags are
     * ignored.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 8) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 8).accessFunc(8, new Object[]{tag}, this);
            return;
        }
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (tag.equalsIgnoreCase("update_version_dialog") ||
                tag.equalsIgnoreCase("H5UtilPlugin_go_weixin") ||
                tag.equalsIgnoreCase("PDF_error_go_systembrowse") ||
                tag.equalsIgnoreCase("H5UtilPlugin_NetWork_Unconnect") ||
                tag.equalsIgnoreCase("FORCE_UPDATE_TAG") ||
                tag.equalsIgnoreCase("NEW_VERSION_ZERO_TAG")) {
            if (mDialogFragmentEventHandler != null) {
                mDialogFragmentEventHandler.onPositiveBtnClick(tag);
            }
            return;
        } else if (tag.equalsIgnoreCase("md5_check_fail")) {
            if (mDialogFragmentEventHandler != null) {
                mDialogFragmentEventHandler.onPositiveBtnClick(tag);
            }
            return;
        }

    }

    /**
     * Forwards a narrower set than the positive handler. For example, "NEW_VERSION_ZERO_TAG" and
     * "md5_check_fail" are passed on for the positive button but ignored here.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 9) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 9).accessFunc(9, new Object[]{tag}, this);
            return;
        }
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (tag.equalsIgnoreCase("H5UtilPlugin_go_weixin") ||
                tag.equalsIgnoreCase("FORCE_UPDATE_TAG") ||
                tag.equalsIgnoreCase("update_version_dialog") ||
                tag.equalsIgnoreCase("PDF_error_go_systembrowse")) {
            if (mDialogFragmentEventHandler != null) {
                mDialogFragmentEventHandler.onNegtiveBtnClick(tag);
            }
        }
    }

    /**
     * Shows the setting button and makes it draggable within the screen bounds measured here. A
     * tap on it opens the debug menu.
     */
    private void initH5DebugView() {
        if (ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 4) != null) {
            ASMUtils.getInterface("8f37cdd38a1cea01fbd2503dc87e4e13", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Bounds are captured once at setup. The bottom limit is the display height minus 150
        // pixels.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        final int screenWidth = metric.widthPixels;
        final int screenHeight = metric.heightPixels - 150;

        settingButton = contentV.findViewById(R.id.setting);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnTouchListener(new View.OnTouchListener() {
            // lastX and lastY hold the previous pointer position, giving per-move deltas. org_x
            // and org_y keep the press position for tap detection.
            public int lastX, lastY;
            private float org_x, org_y;
            @Override
            public boolean onTouch(View SelfView, MotionEvent event) {
                if (ASMUtils.getInterface("6216276bc1b6b07e45bca1902f548e50", 1) != null) {
                    return (boolean) ASMUtils.getInterface("6216276bc1b6b07e45bca1902f548e50", 1).accessFunc(1, new Object[]{SelfView, event}, this);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        org_x = event.getRawX();
                        org_y = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view moves under the finger,
                        // which would shift any view-relative coordinates.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = SelfView.getLeft() + dx;
                        int bottom = SelfView.getBottom() + dy;
                        int right = SelfView.getRight() + dx;
                        int top = SelfView.getTop() + dy;
                        //限制组件在屏幕内移动
                        if (left < 0) {
                            left = 0;
                            right = left + SelfView.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + SelfView.getHeight();
                        }

                        // Each overflow pins one edge and rebuilds the other from the view size.
                        // With screenWidth 1080 and a 100 px wide view dragged to left 1000, right
                        // becomes 1100, so it is set to 1080 and left to 980.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - SelfView.getWidth();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - SelfView.getHeight();
                        }


                        // Moves the view by laying it out directly at the clamped bounds. The last
                        // position is then updated so the next move is measured from here.
                        SelfView.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        SelfView.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指松开，检查是否为点击事件
                        if (Math.abs(event.getRawX() - org_x) < 5 && Math.abs(event.getRawY() - org_y) < 5) {
                            // Only a release within 5 pixels of the press on both axes counts as a
                            // tap, so a drag ends without opening the menu.
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            List<String> titles = new ArrayList<>();
                            titles.add("设置");
                            titles.add("刷新");
                            titles.add("页面增量信息");
                            titles.add("获取页面URL");
                            // The switch-off entry sits at index 4 and is listed only outside the
                            // test environment, which shifts "返回" from index 5 to 4.
                            if (!Env.isTestEnv()) {
                                titles.add("关闭生产模式debug功能");
                            }
                            titles.add("返回");
                            builder.setItems(titles.toArray(new String[titles.size()]), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("62981e882562c6618b2b9dd5b406fda1", 1) != null) {
                                        ASMUtils.getInterface("62981e882562c6618b2b9dd5b406fda1", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    // the debug switch-off entry is not listed in the test environment
                                    if (Env.isTestEnv() && which >= 4) {
                                        // In the test environment the list has five entries.
                                        // Tapping "返回" gives 4, which becomes 5 so it reaches the
                                        // same case as in production.
                                        which++;
                                    }
                                    switch (which) {
                                        default:
                                            break;
                                        case 0:// 设置
                                            // Opens the test settings screen, using the activity
                                            // class supplied by the hybrid business config.
                                            Intent intent = new Intent(currentActivity.getApplicationContext(),
                                                    HybridConfigV2.getHybridBusinessConfig().getH5TestClazz());
                                            startActivity(intent);
                                            break;
                                        case 1:// 刷新
                                            if (mWebView != null) {
                                                mWebView.reload();
                                            }
                                            break;
                                        case 2:// 页面信息
                                            showPageInfoDialog();
                                            break;
                                        case 3:
                                            showPageUrl();
                                            break;
                                        case 4:
                                            deleteDebugMarkFile();
                                            break;
                                        case 5:// 返回
                                            // Ends the hosting activity, not just this fragment.
                                            currentActivity.finish();
                                            break;
                                    }
                                }
                            });
                            builder.show();
                        }
                        break;
                    default:
                        break;

                }

                // Every event is consumed, so the button's own click handling never runs, and taps
                // are recognised only by the ACTION_UP check above.
                return true;
            }
        });
    }


}
