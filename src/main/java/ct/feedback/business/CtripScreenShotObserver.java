/*
 * Watches a media content URI for new screenshots and, when one is accepted, shows a feedback
 * dialog with the image and details of the current page. onChange hands the URI to a background
 * thread. There, getFilePath checks the newest row against the file system, a second query and a
 * ten-second freshness window, and handleFile posts the accepted path to mHandler.
 * ShotScreenHandler runs on the constructing thread's looper. It asks the current web view for its
 * page ID through JavaScript and then builds the dialog, storing it in mDialog so only one is open
 * at a time. destroyDialog closes it.
 */
package ct.feedback.business;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.permission.PermissionUtil;

import ct.feedback.model.PageModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CtripScreenShotObserver extends ContentObserver {
    private Context mContext;
    /**
     * Holds at most one dialog. showDialog replaces it only when it is null or no longer showing,
     * and destroyDialog clears it.
     */
    private CtripScreenShotDialog mDialog;
    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * constructing thread's looper, which must exist. Background results come back here for UI
     * work.
     */
    private Handler mHandler = new ShotScreenHandler(this);

    public CtripScreenShotObserver(Context context) {
        super(new Handler());
        this.mContext = context;
    }

    /**
     * Static and holding the observer only weakly, so queued messages do not keep the observer
     * alive. It reaches mDialog through the static getDialog and setDialog accessors.
     */
    public static class ShotScreenHandler extends Handler {
        public WeakReference<CtripScreenShotObserver> observerRef;

        public ShotScreenHandler(CtripScreenShotObserver observer) {
            super();
            this.observerRef = new WeakReference<>(observer);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();
            if (data != null) {
                String filePath = data.getString("FILE_PATH");
                // If the current fragment is a web page, the dialog waits for the asynchronous
                // page-ID script. Otherwise it opens at once with an empty PageModel.
                Fragment currentView = CorpEngine.getInstance().currentView();
                if (currentView instanceof IWebFragmentListener) {
                    IWebFragmentListener iWebFragmentListener = (IWebFragmentListener) currentView;
                    String url = iWebFragmentListener.getUrl();
                    // The URL is captured now, and the dialog opens only when the script callback
                    // fires.
                    getPageInfo(pageId -> showShotDialog(url, filePath, pageId));
                } else {
                    showDialog(filePath, new PageModel());
                }
            }
        }

        private void getPageInfo(ValueCallback<String> callback) {
            IWebFragmentListener currentWebView = CorpEngine.getInstance().currentWebView();
            // The web view is looked up separately from currentView. When there is none, the
            // callback is never invoked and no dialog is shown for that screenshot.
            if (currentWebView != null) {
                currentWebView.executeJS("window.evaluateJavascript(\"getPageID\")", callback);
            }
        }

        private void showShotDialog(String pageUrl, String filePath, String pageInfo) {
            // A script with no result comes back as an empty string or the literal text null.
            // Either way the model carries just the page URL.
            if (TextUtils.isEmpty(pageInfo) || pageInfo.equals("null")) {
                PageModel pageModel = new PageModel();
                pageModel.setPageUrl(pageUrl);
                showDialog(filePath, pageModel);
                return;
            }
            // Any other result is parsed as PageModel JSON, and the URL is then set on top of
            // whatever that JSON held.
            PageModel info = JsonUtils.fromJson(pageInfo, PageModel.class);
            info.setPageUrl(pageUrl);
            showDialog(filePath, info);
        }

        private void showDialog(String filePath, PageModel pageModel) {
            try {
                // Drops the screenshot while a dialog is still showing, so rapid screenshots do
                // not stack dialogs. If the observer has been collected, observerRef.get() is
                // null, and the resulting NullPointerException lands in the catch below.
                if (CtripScreenShotObserver.getDialog(this.observerRef.get()) == null || !CtripScreenShotObserver.getDialog(this.observerRef.get()).isShowing()) {
                    // decodeFile returns null for an unreadable file, and that null bitmap is
                    // still passed to the new dialog. An OutOfMemoryError from decoding is
                    // swallowed, so the screenshot is simply dropped.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    CtripScreenShotObserver.setDialog(this.observerRef.get(), new CtripScreenShotDialog(CorpActivityNavigator.getInstance().currentActivity(), filePath, pageModel));
                    CtripScreenShotObserver.getDialog(this.observerRef.get()).setBitmap(bitmap);
                    CtripScreenShotObserver.getDialog(this.observerRef.get()).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
        }
    }

    /**
     * Static so the nested handler, which holds only a weak reference, can read the field. A null
     * argument throws NullPointerException.
     */
    public static CtripScreenShotDialog getDialog(CtripScreenShotObserver ctripScreenShotObserver) {
        return ctripScreenShotObserver.mDialog;
    }

    public static CtripScreenShotDialog setDialog(CtripScreenShotObserver ctripScreenShotObserver, CtripScreenShotDialog dialog) {
        ctripScreenShotObserver.mDialog = dialog;
        return dialog;
    }

    private void handleUri(Uri uri) {
        handleFile(uri);
    }

    /**
     * Returns the path of the newest row only when it looks like a fresh screenshot, and null
     * otherwise. Every exit closes whichever cursors were opened.
     */
    private String getFilePath(Uri uri) {
        Cursor cursor = null;
        Cursor pathCursor = null;
        try {
            ContentResolver contentResolver = this.mContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the last row of the default-ordered result is examined.
                if (cursor.moveToLast()) {
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    int size = cursor.getInt(cursor.getColumnIndex("_size"));
                    // Rows whose file is missing or whose reported size is zero are rejected.
                    if (new File(filePath).exists() && size > 0) {
                        // Re-queries by the exact _data path. The datetaken values of the two rows
                        // must be equal and lie within the last ten seconds.
                        pathCursor = contentResolver.query(uri, null, "_data=?", new String[]{filePath}, null);
                        if (pathCursor != null && pathCursor.getCount() > 0) {
                            if (pathCursor.moveToFirst()) {
                                Long dateTaken = Long.valueOf(cursor.getLong(cursor.getColumnIndex("datetaken")));
                                Long pathDateTaken = Long.valueOf(pathCursor.getLong(pathCursor.getColumnIndex("datetaken")));
                                if (!pathDateTaken.equals(dateTaken) || !isNowImage(pathDateTaken.longValue())) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (pathCursor != null) {
                                        pathCursor.close();
                                    }
                                    return null;
                                } else if ((!filePath.contains("Screenshot") && !filePath.contains("截屏")) || filePath.contains("_ctrip_logo")) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (pathCursor != null) {
                                        pathCursor.close();
                                    }
                                    return null;
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (pathCursor != null) {
                                        pathCursor.close();
                                    }
                                    return filePath;
                                }
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (pathCursor != null) {
                            pathCursor.close();
                        }
                        return null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            if (pathCursor != null) {
                pathCursor.close();
            }
            return null;
        } catch (Throwable th) {
            // Errors other than Exception are rethrown after the cursors are closed.
            if (cursor != null) {
                cursor.close();
            }
            if (pathCursor != null) {
                pathCursor.close();
            }
            throw th;
        }
    }

    /**
     * Runs on the background thread. An accepted path goes to mHandler in a Bundle under
     * FILE_PATH, the key handleMessage reads, so the dialog work happens on the handler's looper.
     */
    private void handleFile(Uri uri) {
        String filePath = getFilePath(uri);
        if (!TextUtils.isEmpty(filePath)) {
            Bundle bundle = new Bundle();
            bundle.putString("FILE_PATH", filePath);
            Message message = new Message();
            message.setData(bundle);
            this.mHandler.sendMessage(message);
        }
    }

    /**
     * True when the timestamp is 0 to 10000 ms in the past. With now at 50000, a value of 41000
     * gives 9000 and passes, 39000 gives 11000 and fails, and a future 51000 gives -1000 and
     * fails.
     */
    private boolean isNowImage(long timeMillis) {
        long elapsed = System.currentTimeMillis() - timeMillis;
        return elapsed >= 0 && elapsed <= 10000;
    }

    /**
     * mDialog is cleared only when it was showing and dismissed without error. A dialog that is
     * already hidden stays referenced.
     */
    public void destroyDialog() {
        CtripScreenShotDialog ctripScreenShotDialog = this.mDialog;
        if (ctripScreenShotDialog != null && ctripScreenShotDialog.isShowing()) {
            try {
                this.mDialog.dismiss();
                this.mDialog = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChange(boolean selfChange, final Uri uri) {
        super.onChange(selfChange, uri);
        // Nothing happens until boot permissions are granted. The query runs off the calling
        // thread. A dev trace with the storage permission check result is logged for every change
        // event, including ones later rejected.
        if (BootPermissionManager.isBootPermissionGranted) {
            ThreadUtils.runOnBackgroundThread(() -> handleUri(uri));
            HashMap hashMap = new HashMap();
            hashMap.put("storagePermission", PermissionUtil.checkPermission(this.mContext, 1));
            CtripActionLogUtil.logDevTrace("o_screen_shot_happend", hashMap);
        }
    }
}
