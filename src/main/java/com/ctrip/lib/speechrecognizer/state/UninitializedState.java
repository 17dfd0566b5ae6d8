/*
 * Carries out initialization from the uninitialized state: init applies the configuration to the
 * CommonUtils globals, checks for a context and a network, trims the log and PCM cache folders,
 * starts LogTraceManager and opens the WebSocketManager connection. The recognizer moves to the
 * initialization state at once and reaches INITIALIZED only from the connection callback when it
 * reports success. Every failure path calls finishUnderway, logs the outcome through LogTraceUtils
 * and passes an error code to the optional caller callback. The two trimming helpers share one
 * approach: create the folder if absent, sort its files with FileComparator and delete everything
 * past a fixed count.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceManager;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.FileComparator;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UninitializedState extends BaseRecognizerState {
    public UninitializedState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNINITIALIZED;
    }

    @Override
    public void init(SRConfig srConfig, final ResultCallBack resultCallBack) {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 1) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 1).accessFunc(1, new Object[]{srConfig, resultCallBack}, this);
            return;
        }
        synchronized (lock) {
            LogUtils.i("enter init method; config = " + srConfig);
            updateState(new InitializationState(recognizer));

            // srConfig must be non-null. These settings are stored globally before any check
            // below, so they stay in effect even when init fails.
            CommonUtils.setIsPrintLog(srConfig.isEnablePrintLog());
            CommonUtils.setIsSaveLog(srConfig.isEnableSaveLog());

            CommonUtils.setBizType(srConfig.getBizType());
            CommonUtils.setUid(srConfig.getUid());
            CommonUtils.setEnvironment(srConfig.getEnvironment());
            CommonUtils.setAuth(srConfig.getAuth());

            // A missing context ends init early with ERROR_CONTEXT_IS_NULL, before the network
            // check and before any folder or connection work.
            if (CommonUtils.getContext() == null) {
                LogUtils.e("context is null;");
                finishUnderway();
                LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_CONTEXT_IS_NULL);
                if (resultCallBack != null) {
                    resultCallBack.onResult(ErrorCode.ERROR_CONTEXT_IS_NULL, null, null);
                }
                return;
            }

            // Network availability is checked only here; a later connection failure is reported
            // through the callback with the same ERROR_NETWORK_CONNECTION code.
            if (!CommonUtils.isNetworkAvailable()) {
                LogUtils.e("network is not available;");
                finishUnderway();
                LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_NETWORK_CONNECTION);
                if (resultCallBack != null) {
                    resultCallBack.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                }
                return;
            }
            // Cleanup and trace setup run before connecting, on every init attempt that passes
            // both checks.
            clearLogIfNeed();
            clearPCMCacheIfNeed();
            LogTraceManager.getInstance().init();

            // 连接结果通过回调返回，成功后切换到已初始化状态并通知调用方
            WebSocketManager.getInstance().connect(new ResultCallBack<Boolean>() {
                @Override
                public void onResult(ErrorCode errorCode, Boolean isSuccess, String result) {
                    if (ASMUtils.getInterface("d2825344f97b5899df21116303407dec", 1) != null) {
                        ASMUtils.getInterface("d2825344f97b5899df21116303407dec", 1).accessFunc(1, new Object[]{errorCode, isSuccess, result}, this);
                        return;
                    }
                    // State is switched to INITIALIZED before the caller's callback fires, so the
                    // caller already sees the recognizer initialized; any non-SUCCESS code or
                    // false result reaches the caller as ERROR_NETWORK_CONNECTION whatever the
                    // original code was.
                    if (errorCode == ErrorCode.SUCCESS && isSuccess) {
                        updateState(createState(RecognizerState.INITIALIZED));
                        if (resultCallBack != null) {
                            resultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                        }
                        LogTraceUtils.logInit(CommonUtils.getVERSION(), "Success", null);
                    } else {
                        finishUnderway();
                        if (resultCallBack != null) {
                            resultCallBack.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                        }
                        LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_NETWORK_CONNECTION);
                    }
                }
            }, true);
        }
    }

    //防止目录过于庞大，排序后删除多余的日志文件
    private void clearLogIfNeed() {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 2) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        LogUtils.d("enter clearLogIfNeed method");

        // An empty log folder path means log trimming is skipped entirely.
        String logFolder = CommonUtils.getLogFolder();
        if (StringUtils.isEmpty(logFolder)) {
            return;
        }
        File folder = new File(logFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (folder.exists() && folder.isDirectory()) {

            File[] files = folder.listFiles();
            List<File> fileList = Arrays.asList(files);
            if (fileList != null && fileList.size() > 3) {
                Collections.sort(fileList, new FileComparator());
                // Walking from the end deletes the files sorted last and stops at index 3, so four
                // files are kept; for example seven files lose indices 6, 5 and 4. Which files
                // those are depends on the ordering FileComparator gives.
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    if (i <= 3) {
                        break;
                    }
                    File file = fileList.get(i);
                    file.delete();
                }
            }
        }
    }

    private void clearPCMCacheIfNeed() {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 3) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        LogUtils.d("enter clearPCMCacheIfNeed method");
        String pcmCacheFolder = CommonUtils.getPCMCacheFolder();
        if (StringUtils.isEmpty(pcmCacheFolder)) {
            return;
        }
        File folder = new File(pcmCacheFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            List<File> fileList = Arrays.asList(files);
            if (fileList != null && fileList.size() > 10) {
                Collections.sort(fileList, new FileComparator());
                // Same trimming as the log folder, but the loop stops at index 10 and keeps eleven
                // files; with 15 files, indices 14 down to 11 are deleted.
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    if (i <= 10) {
                        return;
                    }
                    File file = fileList.get(i);
                    file.delete();
                }
            }
        }
    }
}
