/*
 * Abstract entry point of the speech recognition SDK: create hands out one shared
 * SpeechRecognizerImpl bound to the application context, and callers then configure and drive it
 * through init, setRecognizerListener, startRecord, stopRecord, getSDKState and the release
 * methods.
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;

import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

/**
 * SpeechRecognizer interface, contain all the operations the application can do.
 * 语音识别的高级接口类，包含进行语音识别的所有操作
 */

public abstract class SpeechRecognizer {
    //单例模式
    private static volatile SpeechRecognizer mInstance = null;

    /**
     * 获取一个实例对象
     * @param context 上下文句柄
     * @return {@link SpeechRecognizer}
     */
    public static SpeechRecognizer create(Context context){
        // When ASMUtils supplies a dispatcher for this method, its result is returned as the
        // instance and none of the checks below run.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("eb448f4c4f30e6b97700fc51df727fbb", 1);
        if (dispatcher != null) {
            Object result = dispatcher.accessFunc(1, new Object[]{context}, null);
            return (SpeechRecognizer) result;
        }

        // A null context is rejected on every call, even after the instance already exists.
        if(null == context){
            throw new IllegalArgumentException("context is not null");
        }
        // Double-checked lock: the outer test skips locking once the instance exists, and the
        // inner test keeps two racing threads from building two instances.
        if (null == mInstance) {
            synchronized (SpeechRecognizer.class) {
                if (null == mInstance) {
                    // Only the application context is kept, so the singleton does not hold on to
                    // the Activity or Service that first called create.
                    mInstance = new SpeechRecognizerImpl(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化SDK
     * @param config 配置参数({@link SRConfig})
     * @param callBack 初始化回调
     */
    public abstract void init(SRConfig config, ResultCallBack callBack);

    /**
     * 设置识别监听
     * @param listener {@link RecognizerListener}
     */
    public abstract void setRecognizerListener(RecognizerListener listener);

    /**
     * 开始录音识别
     */
    public abstract void startRecord();

    /**
     * 获取SDK当前状态
     * @return {@link SDKState}
     */
    public abstract SDKState getSDKState();

    /**
     * 判断是否正在录音识别
     */
    public abstract boolean isRecording();

    /**
     * 停止录音识别
     */
    public abstract void stopRecord();

    /**
     * 释放语音识别资源
     */
    public abstract void destory();

    /**
     * 释放语音识别资源
     */
    public abstract void destroy();
}
