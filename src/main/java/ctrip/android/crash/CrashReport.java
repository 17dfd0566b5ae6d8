/*
 * Sends crash tombstones to the crash service through the HTTP client. reportCrashNow uploads one
 * named file at once, and reportCrashDelay waits DELAY_MS on a background thread, then uploads
 * each ".xcrash" file in files/tombstones. Both return early while CrashUtils reports the sender
 * as blocked. Each upload reads the whole file, compresses it and Base64-encodes it into a JSON
 * body. The file is removed only in the response callback, so a failed request leaves it on disk
 * for a later delayed pass.
 */
package ctrip.android.crash;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

import ctrip.android.crash.utils.CrashUtils;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Uploads crash logs (tombstone files) to the crash service: one right away after a crash, or
 * every pending one a little later. A file is deleted once the service accepted it; nothing is
 * sent while the crash sender is blocked (before the user's consent).
 */
public class CrashReport {
    public static final String UPLOAD_PATH = "/11600/uploadCrash.json";
    private static final long DELAY_MS = 5000;
    /**
     * Eager singleton. The class holds no per-instance state, so every caller shares this one
     * object.
     */
    private static final CrashReport instance = new CrashReport();

    public static CrashReport getInstance() {
        return instance;
    }

    private static File tombstoneDir() {
        // A directory under the app's private files dir; reportCrashDelay scans only its top
        // level, not subdirectories.
        return new File(FoundationContextHolder.getContext().getFilesDir(), "tombstones");
    }

    public void reportCrashNow(String crashFilePath) {
        // The block is checked on each call, so a crash reported while blocked is neither uploaded
        // nor deleted here.
        if (crashFilePath == null || CrashUtils.isBlockCrashSender()) {
            return;
        }
        upload(new File(crashFilePath));
    }

    /** Uploads every tombstone left from earlier runs, after a short delay. */
    public void reportCrashDelay() {
        if (CrashUtils.isBlockCrashSender()) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                File[] files = tombstoneDir().listFiles();
                // listFiles returns null when the directory is missing or unreadable, for example
                // when no crash was ever written, so the pass ends quietly.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file.getName().endsWith(".xcrash")) {
                        upload(file);
                    }
                }
            }
        }, DELAY_MS);
    }

    private void upload(final File file) {
        byte[] content;
        try {
            content = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            LogUtil.e(CrashUtils.CRASH_TAG, "read crash file failed: " + file, e);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("appId", CtripCrashManager.getCrashAppId());
        body.put("fileName", file.getName());
        // The type is taken from the file name, checked in this order: "java", then "anr", else
        // native. For example "x_java.xcrash" gives java, and a name holding both "java" and "anr"
        // also gives java.
        body.put("crashType", file.getName().contains("java") ? "java" : (file.getName().contains("anr") ? "anr" : "native"));
        body.put("content", Base64.encodeToString(CrashUtils.compressUploadByte(content), Base64.NO_WRAP));
        // The callback runs off the main thread, so the delete in onResponse runs on a worker
        // thread.
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(UPLOAD_PATH, body).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (!file.delete()) {
                    LogUtil.e(CrashUtils.CRASH_TAG, "uploaded crash file not deleted: " + file);
                }
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                LogUtil.e(CrashUtils.CRASH_TAG, "crash upload failed, kept for later: " + file);
            }
        });
    }
}
