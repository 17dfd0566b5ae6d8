/*
 * Drives a hold-to-talk voice button. A long press first asks for a permission. If it is granted,
 * the button stops any playback, prepares recording with the listener set through
 * setAudioFinishRecorderListener, registers a screen receiver and enters the recording state.
 * While the finger moves, the button switches between recording and want-to-cancel depending on
 * whether the finger is inside the view plus a vertical margin. On release or cancel, the current
 * state decides whether the clip is cancelled or finished, and every path ends in reset. The
 * isOnLongClick flag and mCurrentState are the shared state that ties the touch handling to the
 * long-press callback.
 */
package ctrip.android.imkit.widget.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;

import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.manager.RecordManager;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.widget.IMButton;

/**
 * Registered with RecordManager as its error listener, so a recorder failure cancels the clip and
 * returns the button to normal.
 */
public class AudioRecordButton extends IMButton implements CTChatAudioManager.OnAudioErrorListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_WANT_TO_CANCEL = 4;
    /**
     * changeState only acts when the state differs, so a stream of MOVE events that keep the same
     * result does not redraw or reopen dialogs.
     */
    private int mCurrentState = STATE_NORMAL;
    /**
     * Read only when a long press starts, so it must be set before the user presses.
     */
    IMAudioRecordCallBack mListener;
    private Context mContext;
    /**
     * Measured in the same pixel units as MotionEvent coordinates.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private ScreenBroadcastReceiver mScreenReceiver = null;
    /**
     * True only after the permission callback has started a recording; it gates every branch of
     * onTouchEvent except ACTION_DOWN.
     */
    boolean isOnLongClick;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 申请录音权限，授权后开始录音
                PermissionUtil.requestPermissions(32, Integer.valueOf(16), new IPermissionCallBack() {

                    @Override
                    public void onPermissionsGranted(boolean granted, List<String> permissions) {
                        if(granted){
                            isOnLongClick = true;
                            // Stops any message audio that is playing so it does not overlap the
                            // new recording.
                            CTChatPlayerManager.getInstance(context).stop();
                            RecordManager recordManager = RecordManager.getInstance(context);
                            recordManager.prepareAudio(context, mListener);
                            // A receiver is registered for each recording and unregistered when
                            // that recording finishes.
                            registerListener();
                            changeState(STATE_RECORDING);
                        }
                    }
                });
                // Returning false leaves the long press unconsumed; recording is driven by the
                // permission callback, not by this return value.
                return false;
            }
        });
        // Wires recorder errors to onError for the lifetime of this button.
        RecordManager.getInstance(mContext).setAudioErrorListener(this);
    }

    /**
     * 注册屏幕状态广播
     */
    final void registerListener() {
        /** 过滤多个事件广播 */
        IntentFilter mScreenOnFilter = new IntentFilter();
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenOnFilter.addAction(Intent.ACTION_USER_PRESENT);

        try {
            // Failures here are only printed, so recording goes on without screen-off handling.
            mContext.registerReceiver(mScreenReceiver, mScreenOnFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变状态
     */
    final void changeState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.chat_button_record_normal);
                    setText(R.string.key_common_button_hotelchat_hold_down_speak);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    setText(R.string.key_common_button_hotelchat_hold_up_stop);
                    // This also runs when the finger comes back from the cancel zone, so the
                    // recording dialog replaces the cancel dialog.
                    RecordManager.getInstance(mContext).recordingDialog(mContext);

                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    // Keeps the recording background but shows the idle text, while the manager
                    // switches to its cancel dialog.
                    setText(R.string.key_common_button_hotelchat_hold_down_speak);
                    RecordManager.getInstance(mContext).wantToCancelRecordDialog(mContext);

                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
            }
        }
    }

    private boolean wantToCancel(int x, int y) {
        // Coordinates are relative to the view. Any horizontal exit cancels, but vertically there
        // is 50 px of slack: with height 100, y = -40 or 140 keeps recording, while y = -60 or 151
        // cancels.
        return x < 0 || x > getWidth() ||
                y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    /**
     * 清理，回收资源
     */
    public void clean() {
        // mContext is cleared last because unregisterListener and the RecordManager calls all read
        // it.
        unregisterListener();
        reset();
        RecordManager.getInstance(mContext).removeRecordManager();
        RecordManager.getInstance(mContext).clean();
        mContext = null;
    }

    @Override
    public void onError() {
        if (getContext() != null) {
            RecordManager.getInstance(mContext).cancelRecord(getContext());
            unregisterListener();
            reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the gesture during a call, so super never sees the press
                // and no long press can start.
                if (ChatVoIPManager.isP2PCalling(getContext())) {
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_voip_callingnow);
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Moves before the long press has been granted are ignored.
                if (isOnLongClick) {
                    if (wantToCancel(x, y)){
                        changeState(STATE_WANT_TO_CANCEL);
                    }else{
                        changeState(STATE_RECORDING);
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Without an active recording, only the flags are reset and the base class handles
                // the event as usual.
                if(!isOnLongClick){
                    reset();
                    return super.onTouchEvent(event);
                }
                LogUtils.d("audio ACTION_CANCEL:" + mCurrentState);
                // The state at the moment of release decides the outcome: the cancel zone discards
                // the clip, any other state finishes it.
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    RecordManager.getInstance(mContext).cancelRecord(getContext());
                } else {
                    RecordManager.getInstance(mContext).finishRecord(getContext());
                }
                unregisterListener();
                reset();
                break;
            case MotionEvent.ACTION_UP:
                if(!isOnLongClick){
                    reset();
                    return super.onTouchEvent(event);
                }
                LogUtils.d("audio ACTION_UP:" + mCurrentState);
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    RecordManager.getInstance(mContext).cancelRecord(getContext());
                } else {
                    RecordManager.getInstance(mContext).finishRecord(getContext());
                }
                unregisterListener();
                reset();
                break;
        }
        // Every event still reaches the base class, which is what detects the long press that
        // starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标识
     */
    public void reset() {
        isOnLongClick = false;
        // Returning to STATE_NORMAL restores the idle background and text and logs the change.
        changeState(STATE_NORMAL);
    }

    /**
     * 设置结束录音监听
     */
    public void setAudioFinishRecorderListener(IMAudioRecordCallBack listener) {
        mListener = listener;
    }

    /**
     * 卸载广播
     */
    public void unregisterListener() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example when clean runs with no recording; it is only logged.
            mContext.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            LogUtils.e("error at unregisterListener AudioRecordButton", e.getMessage());
        }
    }

    /**
     * An inner class, so it can call the button's own unregisterListener and reset.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Screen-on and user-present events are received but ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  //开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  //锁屏
                // Turning the screen off keeps the clip by finishing it rather than cancelling it,
                // then clears the button state.
                RecordManager.getInstance(context).finishRecord(context);
                unregisterListener();
                reset();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {  //解锁
            }
        }
    }
}
