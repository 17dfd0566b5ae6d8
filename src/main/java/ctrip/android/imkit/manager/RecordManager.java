/*
 * Drives the voice-recording dialog for chat voice messages by turning every UI request (prepare,
 * hover to cancel, finish, cancel) and every stage callback from CTChatAudioManager into a message
 * on one Handler. That Handler updates the dialog views and releases or cancels the audio manager.
 * Once preparation succeeds, a background thread adds 0.1 s to mTime every 100 ms and posts
 * voice-level, countdown or finish messages until isRecording is cleared. The result goes to the
 * IMAudioRecordCallBack given to prepareAudio. One instance is shared through getInstance until
 * clean drops it.
 */
package ctrip.android.imkit.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

/*
 *  录音管理界面UI类
 */
public class RecordManager implements IMAudioStageCallBack {
    /**
     * Shared instance; clean sets it back to null, so the next getInstance builds a fresh manager
     * and registers it with the audio manager again.
     */
    private static RecordManager mInstance;
    /**
     * Message codes read by mhandler's switch: MSG_ codes come from the timer thread and audio
     * stages, STATE_ codes from the public UI methods; all values must stay distinct.
     */
    private static final int MSG_AUDIO_INIT = 0x110;
    private static final int MSG_AUDIO_PREPARED = 0x111;
    private static final int MSG_VOICE_CHANGE = 0x112;
    private static final int MSG_DIALOG_DIMISS = 0x113;
    private static final int MSG_RECOED_FINISHED = 0x114;
    private static final int MSG_COUNT_DOWN = 0x115;
    private static final int STATE_WANT_TO_CANCEL = 0x116;
    private static final int STATE_IS_RECORDING = 0x117;
    private static final int STATE_RECORD_TOO_SHORT = 0x118;
    private static final int STATE_TO_CANCEL = 0x119;
    private static final int MSG_AUDIO_PREPARED_FAILED = 0x120;

    /**
     * 已录音时长（秒）
     */
    private volatile float mTime = 0;
    /**
     * 最大录音时长60秒
     */
    private float maxTime = 60;
    /**
     * 达到该时长后开始倒计时
     */
    private float countDownTime = 50;
    /**
     * 最短录音时长
     */
    private float minTime = 1;
    /**
     * 整个录音界面
     */
    private Dialog mDialog;
    /**
     * View references looked up in initDialog; they are replaced each time the dialog is rebuilt,
     * and the show methods assume initDialog has already run.
     */
    private ImageView mIcon;
    private ImageView mVoice;
    private IMTextView mCountdownText;
    private IMTextView mLable;
    private ProgressBar progressBar;

    /**
     * Taken in the constructor; clean sets it to null, which is why most handler cases check it
     * before use.
     */
    private CTChatAudioManager mAudioManager;
    /**
     * Receives onFinished with the recorded seconds and file path, or (0, null) when preparation
     * fails; removeRecordManager clears it.
     */
    private IMAudioRecordCallBack callBack;
    private boolean mReady = false;
    /**
     * 是否正在录音
     */
    private volatile boolean isRecording = false;
    /**
     * 当前计时线程，旧线程醒来后发现不是自己即退出
     */
    private volatile Thread mTimerThread;
    /**
     * 是否开始倒计时
     */
    private boolean isCountDown = false;
    /**
     * Overwritten by every public call that takes a context, so the next initDialog builds the
     * dialog from the latest caller's context.
     */
    private Context mContext;

    /**
     * 单例获得该实例对象
     *
     * @return
     */
    public static RecordManager getInstance(Context mContext) {
        // Double-checked creation; the context argument is used only when the instance is first
        // built.
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager(mContext);
                }
            }
        }
        return mInstance;
    }

    private RecordManager(Context mContext) {
        this.mContext = mContext;
        mAudioManager = CTChatAudioManager.getInstance();
        // Registering here is what makes wellPrepared and failedPrepares arrive on this instance.
        mAudioManager.setOnAudioStageListener(this);
    }

    private void initDialog() {
        // A new Dialog is built every time, and the view fields below are looked up from it, so
        // they always point at the current dialog.
        mDialog = new Dialog(mContext, R.style.Theme_audioDialog_IM);
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_record_dialog, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) mDialog.findViewById(R.id.dialog_icon);
        mVoice = (ImageView) mDialog.findViewById(R.id.dialog_voice);
        mCountdownText = (IMTextView) mDialog.findViewById(R.id.countdown_dialogtext);
        mLable = (IMTextView) mDialog.findViewById(R.id.recorder_dialogtext);
        progressBar = (ProgressBar) mDialog.findViewById(R.id.chat_progressBar);
    }


    /**
     * 准备录音 调用Audiomanager 中的准备录音  将录音图片显示出来
     */

    public void prepareAudio(Context mContext, IMAudioRecordCallBack callBack) {
        this.mContext = mContext;
        mReady = true;
        // MSG_AUDIO_INIT is queued before prepareAudio runs, so the loading dialog is handled
        // before any prepared or failed message that preparation posts.
        mhandler.sendEmptyMessage(MSG_AUDIO_INIT);
        mAudioManager.prepareAudio();
        this.callBack = callBack;
    }

    @Override
    public void wellPrepared() {
        // Posted rather than handled directly so the dialog work runs on the handler's thread,
        // whatever thread the audio manager calls from.
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void failedPrepares() {
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED_FAILED);
    }

    /**
     * Zeroing mTime makes the next recording count from zero, and clearing isRecording ends the
     * timer loop.
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        isCountDown = false;
        mTime = 0;
    }

    /**
     * 录音过程中每100毫秒累加时长，并通知更新音量、进入倒计时或结束录音
     */

    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            // Time comes from counting sleeps, not from a clock. Example: after 500 ticks mTime is
            // about 50 and the countdown branch starts; at about 60 it posts a finish message on
            // every tick until the handler clears isRecording.
            while (isRecording && Thread.currentThread() == mTimerThread) {
                try {
                    Thread.sleep(100);
                    mTime += 0.1f;
                    if (mTime < countDownTime) {
                        mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    } else if (mTime < maxTime) {
                        // isCountDown is set later on the handler thread, so several
                        // MSG_COUNT_DOWN may be queued; countDownDialog starts the countdown text
                        // only once.
                        if (!isCountDown) {
                            mhandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }
                    } else {
                        mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that built the instance, so all
     * view updates run there.
     */
    private Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    /** 开始录音界面的初始化 */
                    case MSG_AUDIO_INIT:
                        showRecordingDialogInit();
                        break;
                    /** 表示audio准备完毕可以开始录音 */
                    case MSG_AUDIO_PREPARED:
                        showRecordingDialog();
                        // Set before the thread starts so its while loop does not exit at once.
                        isRecording = true;
                        // 启动线程获取音量的更新
                        mTimerThread = new Thread(mGetVoiceLevelRunnable);
                        mTimerThread.start();
                        break;
                    /** 表示audio准备失败 */
                    case MSG_AUDIO_PREPARED_FAILED:
                        dimissDialog();
                        isRecording = false;
                        if (mAudioManager != null)
                            mAudioManager.release();
                        if (callBack != null)
                            callBack.onFinished(0, null);
                        reset();
                        break;
                    /** 录音过程中对录音图片的更新 */
                    case MSG_VOICE_CHANGE:
                        // Drops any still-pending prepared message, which would otherwise re-show
                        // the dialog and start a second timer thread.
                        this.removeMessages(MSG_AUDIO_PREPARED);
                        if (mAudioManager != null)
                            updateVoiceLevel(mAudioManager.getVoiceLevel(7));
                        break;
                    /** 将dialog消失并发送处理录音结束 */
                    case MSG_RECOED_FINISHED:
                        this.removeMessages(MSG_AUDIO_PREPARED);
                        dimissDialog();
                        isRecording = false;
                        if (mAudioManager != null)
                            mAudioManager.release();
                        if (callBack != null && mAudioManager != null)
                            callBack.onFinished(mTime, mAudioManager.getCurrentFilePath());
                        reset();
                        break;
                    /** 倒计时的切换-- **/
                    case MSG_COUNT_DOWN:
                        countDownDialog();
                        break;
                    /** 关闭录音界面 **/
                    case MSG_DIALOG_DIMISS:
                        dimissDialog();
                        break;
                    /** 开始录音的界面 **/
                    case STATE_IS_RECORDING:
                        // Restores the normal view after a hover to cancel, but keeps the
                        // countdown view once the countdown has begun.
                        if (isCountDown) {
                            countDownDialog();
                        } else {
                            recording();
                        }
                        break;
                    /** 准备取消录音的界面 **/
                    case STATE_WANT_TO_CANCEL:
                        wantToCancel();
                        break;
                    /**
                     * 录音时间太短：展示提示，取消录音 reset()，并延迟关闭dialog
                     *
                     */
                    case STATE_RECORD_TOO_SHORT:
                        // The too-short hint stays up for one second before MSG_DIALOG_DIMISS
                        // closes the dialog.
                        isRecording = false;
                        tooShort();
                        if (mAudioManager != null)
                            mAudioManager.cancel();
                        reset();
                        this.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
                        break;
                    /** 取消录音的删除录音文件 **/
                    case STATE_TO_CANCEL:
                        if (mAudioManager != null)
                            mAudioManager.cancel();
                        dimissDialog();
                        isRecording = false;
                        reset();
                        break;
                }
            }

        };


    /**
     * 取消录音
     *
     * @param context
     */
    public void cancelRecord(Context context) {
        this.mContext = context;
        // Routed through the handler so cancelling runs in order after any UI messages already
        // queued.
        mhandler.sendEmptyMessage(STATE_TO_CANCEL);
    }

    /**
     * 结束录音，如果录音时间太短则展示录音太短
     */
    public void finishRecord(Context context) {
        this.mContext = context;
        // Under minTime means fewer than ten ticks; for example, release at 0.6 s shows the
        // too-short hint, while release at 1.2 s finishes and reports 1.2. isRecording is cleared
        // here at once so the timer stops before another tick, and the handler case repeats the
        // cancel and reset.
        if (isRecording && mTime < minTime) {
            isRecording = false;
            mhandler.sendEmptyMessage(STATE_RECORD_TOO_SHORT);
            mAudioManager.cancel();
            reset();
            mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
        } else {
            // Also taken when recording never started, such as during preparation; the finish case
            // then releases and reports the current mTime.
            mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
        }
    }

    public void recordingDialog(Context context) {
        this.mContext = context;
        // Only while recording, so moving back during preparation leaves the loading view alone.
        if (isRecording) {
            mhandler.sendEmptyMessage(STATE_IS_RECORDING);
        }

    }

    public void wantToCancelRecordDialog(Context context) {
        this.mContext = context;
        mhandler.sendEmptyMessage(STATE_WANT_TO_CANCEL);
    }

    public void setAudioErrorListener(CTChatAudioManager.OnAudioErrorListener onAudioErrorListener) {
        mAudioManager.setAudioErrorListener(onAudioErrorListener);
    }

    public void removeRecordManager() {
        // Stops results from reaching the caller; the recording itself is not stopped here.
        callBack = null;
    }

    /**
     * 准备录音。初始化录音UI界面
     */
    public void showRecordingDialogInit() {
        // Any old dialog is dismissed and a new one is built in the loading state, showing the
        // progress bar and no voice image.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        initDialog();
        mVoice.setVisibility(View.GONE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mLable.setText(IMTextUtil.getString(R.string.key_common_text_loading_default));
        mLable.setBackground(null);
        if(!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void showRecordingDialog() {
        // Rebuilds the dialog if dimissDialog cleared it between the init and prepared messages.
        if (mDialog == null) {
            initDialog();
        }
        mVoice.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.VISIBLE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mIcon.setImageResource(R.drawable.chat_recorder);
        mLable.setText(IMTextUtil.getString(R.string.key_im_servicechat_voice_slipperytocancel));
        mLable.setBackground(null);
        if(!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void recording() {
        // The view-state methods do nothing unless the dialog exists and is showing.
        if (mDialog != null && mDialog.isShowing()) {
            mCountdownText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_recorder);
            mLable.setText(IMTextUtil.getString(R.string.key_im_servicechat_voice_slipperytocancel));
            mLable.setBackground(null);
        }

    }

    public void countDownDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            // The countdown starts once per recording, and reset clears the flag; 10 matches
            // maxTime minus countDownTime (60 − 50).
            if(!isCountDown){
                isCountDown = true;
                updateCountDownText(10);
            }
            mLable.setText(IMTextUtil.getString(R.string.key_im_servicechat_voice_slipperytocancel));
            mLable.setBackground(null);
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_voice_cancel);
            mLable.setText(IMTextUtil.getString(R.string.key_im_servicechat_voice_releasetocancel));
            mLable.setBackgroundResource(R.drawable.chat_shape_cancle_send);
        }
    }

    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_voice_to_short);
            mLable.setText(IMTextUtil.getString(R.string.imkit_record_tooshort));
            mLable.setBackground(null);
        }
    }

    /**
     * Levels 1 to 7 pick the matching image; any other value, including 0, shows chat_v1.
     */
    public void updateVoiceLevel(int level) {
        LogUtils.d("audio updateVoiceLevel---" + level);
        if (mDialog != null && mDialog.isShowing()) {
            switch (level) {
                case 1:
                    mVoice.setImageResource(R.drawable.chat_v1);
                    break;
                case 2:
                    mVoice.setImageResource(R.drawable.chat_v2);
                    break;
                case 3:
                    mVoice.setImageResource(R.drawable.chat_v3);
                    break;
                case 4:
                    mVoice.setImageResource(R.drawable.chat_v4);
                    break;
                case 5:
                    mVoice.setImageResource(R.drawable.chat_v5);
                    break;
                case 6:
                    mVoice.setImageResource(R.drawable.chat_v6);
                    break;
                case 7:
                    mVoice.setImageResource(R.drawable.chat_v7);
                    break;
                default:
                    mVoice.setImageResource(R.drawable.chat_v1);
                    break;
            }
        }
    }

    /**
     * Shows a and posts itself with a − 1 one second later; starting from 10 it shows 10 down to
     * 1, then stops when a reaches 0. Posts go to the view, so they keep running after the dialog
     * is dismissed.
     */
    private void updateCountDownText(final int a) {
        LogUtils.d("audio countDown--11-" + a);
        if (a > 0 && mCountdownText != null){
            mCountdownText.setText("" + a);
            mCountdownText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("audio countDown--22-" + a);
                    updateCountDownText(a - 1);

                }
            }, 1000);
        }

    }

    public void dimissDialog() {
        // The field is cleared only when the dialog was showing; a dialog built but not shown
        // stays referenced.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
                mDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unregisters both listeners and drops the shared instance; messages already queued on
     * mhandler may still run against the cleared fields.
     */
    public void clean() {
        if (mAudioManager != null) {
            mAudioManager.setOnAudioStageListener(null);
            mAudioManager.setAudioErrorListener(null);
            mAudioManager = null;
        }
        mContext = null;
        mInstance = null;
    }

}
