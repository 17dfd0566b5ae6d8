/*
 * Shows the incoming-call screen: the caller's name and avatar over a blurred copy of it, answer
 * and hang-up buttons, and one of two visual styles. onCreate builds the views, then initData gets
 * the receive presenter, registers a call-state observer, starts the ring, reads the launch extras
 * written by getIntent and registers a headset receiver. Answering hands the call to
 * VoipDialingActivity and closes this page. Hanging up refuses the call and closes the page after
 * one second. Leaving the page while the call still rings swaps it for a floating view in onStop,
 * which onResume removes again. onDestroy stops the ring and undoes both registrations from
 * initData.
 */
package ctrip.voip.uikit.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.VoIPFloatViewManager;
import ctrip.voip.uikit.imageloader.IVoipImageLoader;
import ctrip.voip.uikit.imageloader.VoipImageLoaderListener;
import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipActionObserver;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipDialingPageUIStyle;
import ctrip.voip.uikit.plugin.VoipRing;
import ctrip.voip.uikit.presenter.IVoipReceivePresenter;
import ctrip.voip.uikit.util.DeviceInfoUtil;
import ctrip.voip.uikit.util.RenderScriptUtil;
import ctrip.voip.uikit.util.StringUtil;
import ctrip.voip.uikit.util.ThreadUtils;
import ctrip.voip.uikit.util.ToastUtil;
import ctrip.voip.uikit.util.UikitCommonUtils;
import ctrip.voip.uikit.util.VoIPSharkUtil;

public class VoipReceiveActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Seeded from AudioManager in initData and kept current by headSetBroadcast, so the unplug
     * toast appears only on a real change from plugged to unplugged.
     */
    private boolean isWiredHeadsetOn;//是否连接了耳机
    private CircleImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_answer;
    private TextView tv_hangup;
    private TextView tv_call_status;
    private IVoipReceivePresenter iVoipReceivePresenter;
    /**
     * Set by the hang-up button and never reset; onStop reads it so a refused call shows no
     * floating view during the one-second close delay.
     */
    private boolean hangupClicked = false;
    private CircleImageView bg_avatar;
    private ImageView iv_hide_dialing_page;
    private View view_background;
    private ImageView im_incoming_page_service_safeguard;
    /**
     * These four values come from the launch extras and are passed unchanged to the floating view
     * and to VoipDialingActivity, so the next screen shows the same caller.
     */
    private String sipId;
    private String avatarString;
    private String nameString;
    private String uiStyle;

    /**
     * Blur radius used for every backdrop bitmap passed to RenderScriptUtil.rsBlur.
     */
    private static final int BLUR_RADIUS = 25;
    private ImageView im_incoming_content_answer;
    private ImageView im_incoming_content_hangup;
    private AudioManager audioManager;

    /**
     * Picks one of two complete drawable and colour sets from UikitCommonUtils.tripUIStyle(). The
     * trip set hides bg_avatar, so blurred images loaded into it later stay invisible. It must run
     * after the findViewById calls in initView.
     */
    private void adaptTripUiStyle() {
        if (UikitCommonUtils.tripUIStyle()) {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_trip_voip_hide_dialing_page);
            view_background.setBackgroundColor(getResources().getColor(R.color.uikit_trip_main_background_color));
            im_incoming_page_service_safeguard.setImageResource(R.drawable.uikit_trip_service_safeguard);
            bg_avatar.setVisibility(View.GONE);
            im_incoming_content_hangup.setImageResource(R.drawable.uikit_trip_voip_hangup);
            im_incoming_content_hangup.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_hangup_background));
            im_incoming_content_answer.setImageResource(R.drawable.uikit_trip_voip_answer);
            im_incoming_content_answer.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_answer_background));
        } else {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_ctrip_voip_hide_dialing_page);
            view_background.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_main_background_color));
            im_incoming_page_service_safeguard.setImageResource(R.drawable.uikit_ctrip_service_safeguard);
            bg_avatar.setVisibility(View.VISIBLE);
            im_incoming_content_hangup.setImageResource(R.drawable.uikit_ctrip_voip_hangup);
            im_incoming_content_hangup.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_hangup_background));
            im_incoming_content_answer.setImageResource(R.drawable.uikit_ctrip_voip_answer);
            im_incoming_content_answer.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_answer_background));
        }
    }

    /**
     * Registered in initData and removed in onDestroy. It closes the page once the engine reports
     * FINISHED, for example when the caller hangs up while it rings; other states and the call
     * timer are ignored.
     */
    private VoipActionObserver adapter = new VoipActionObserver() {
        @Override
        public void notifyCallState(VoipCallStatus.CallStatus callStatus, VoipCallStatus.CallEndReason callEndReason) {
            if (callStatus == VoipCallStatus.CallStatus.FINISHED) {
                finish();
            }
        }

        @Override
        public void notifyCallTimeAction(int callTime) {

        }
    };
    private BroadcastReceiver headSetBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_HEADSET_PLUG reports state 0 for unplugged and 1 for plugged. A state 0 with
            // isWiredHeadsetOn true shows the toast, and intents without the extra change nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if (isWiredHeadsetOn) {
                        ToastUtil.showToast(VoipReceiveActivity.this, VoIPSharkUtil.getString(R.string.uikit_key_voip_label_earphoneUnplugin, getString(R.string.uikit_play_sound_by_phone_when_head_set_off)));
                    }
                    isWiredHeadsetOn = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isWiredHeadsetOn = true;
                }
            }
        }
    };

    /**
     * 构建启动该页面的 Intent
     */
    public static Intent getIntent(Context context, String sipId, String avatarString, String nameString, String uiStyle) {
        // The extra keys must match those read in initData. Any value may be null; updateUserInfo
        // and updateSafeGuardIconVisibilityByUiStyle fall back to defaults.
        Intent intent = new Intent(context, VoipReceiveActivity.class);
        intent.putExtra("extra_sipid", sipId);
        intent.putExtra("extra_avatar", avatarString);
        intent.putExtra("extra_name", nameString);
        intent.putExtra("ui_style",uiStyle);
        return intent;
    }

    private void initData() {
        // May be null; the answer button then does nothing and hang-up only closes the page.
        iVoipReceivePresenter = VoipPresenterManager.getInstance().getVoipReceivePresenter();
        VoipCallEngine.getInstance().addObserver(adapter);
        // Starts the ring before the extras are read; it depends only on the engine's call status.
        updateState();

        Intent intent = getIntent();
        if (intent != null) {
            sipId = intent.getStringExtra("extra_sipid");
            avatarString = intent.getStringExtra("extra_avatar");
            nameString = intent.getStringExtra("extra_name");
            uiStyle = intent.getStringExtra("ui_style");
        }
        updateUserInfo(sipId, avatarString, nameString);

        initSharkString();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The initial state is taken before the receiver is registered; onDestroy unregisters it.
        isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        startHeadSetBroadcastReceiver();
    }

    private void initSharkString() {
        // Each label is looked up by its key through VoIPSharkUtil, with the local string resource
        // as fallback.
        tv_answer.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_answer, getString(R.string.uikit_answer)));
        tv_hangup.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_hang_up, getString(R.string.uikit_hangup)));
        tv_call_status.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_incoming_notice, getString(R.string.uikit_incoming_notice)));
    }

    private void initView() {
        bg_avatar = (CircleImageView) findViewById(R.id.bg_avatar);
        iv_hide_dialing_page = (ImageView) findViewById(R.id.iv_hide_dialing_page);
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        tv_hangup = (TextView) findViewById(R.id.tv_hangup);
        tv_call_status = (TextView) findViewById(R.id.tv_call_status);
        view_background = findViewById(R.id.view_background);
        im_incoming_page_service_safeguard = (ImageView) findViewById(R.id.im_incoming_page_service_safeguard);

        im_incoming_content_answer = findViewById(R.id.im_incoming_content_answer);
        im_incoming_content_hangup = findViewById(R.id.im_incoming_content_hangup);

        // All three clickable views route to onClick, which tells them apart by id.
        im_incoming_content_answer.setOnClickListener(this);
        im_incoming_content_hangup.setOnClickListener(this);
        iv_hide_dialing_page.setOnClickListener(this);

        adaptTripUiStyle();
    }

    /**
     * Called from onStop. A floating view appears only if hang-up was not pressed, the call is
     * incoming and its status is still COMMING. After answering, the status is CONNECTING, so none
     * is shown.
     */
    private void showFloatView() {
        if (!hangupClicked) {
            //来电时按home键显示悬浮窗
            boolean isInComing = VoipCallEngine.getInstance().isInComing();
            if (!isInComing) {
                return;
            }
            // 仅在来电振铃状态下显示悬浮窗
            if (VoipCallEngine.getCallStatus() != VoipCallStatus.CallStatus.COMMING) {
                return;
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示悬浮窗
                    VoipCallEngine.showDialingFloatView(VoipReceiveActivity.this, sipId, nameString, avatarString, uiStyle);
                }
            });
        }
    }


    private void startHeadSetBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetBroadcast, filter);
    }

    private void updateSafeGuardIconVisibilityByUiStyle() {
        // The safeguard icon stays visible for an empty or null uiStyle and for the two DTMF menu
        // styles; any other value hides it. It runs on every onResume.
        if (TextUtils.isEmpty(uiStyle)
                || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU.value)
                || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {//无UI场景 不隐藏安全气囊图标
            im_incoming_page_service_safeguard.setVisibility(View.VISIBLE);
        } else {
            im_incoming_page_service_safeguard.setVisibility(View.GONE);
        }
    }

    private void updateState() {
        // The ring starts only in CALLING or COMMING states; onDestroy decides when to stop it.
        if ((VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.CALLING
                || VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.COMMING)) {
            VoipRing.instance().startCommingRing();
        }
    }

    private void updateUserInfo(String sipId, String avatarString, String nameString) {
        // A name is chosen in order: the given name, then StringUtil.encodeSipId(sipId), then the
        // localized customer-service label when both are empty.
        if (TextUtils.isEmpty(nameString)) {
            if (TextUtils.isEmpty(sipId)) {
                nameString = VoIPSharkUtil.getString(R.string.uikit_key_voip_title_customerService, getString(R.string.uikit_ctrip_customer_name));
            } else {
                nameString = StringUtil.encodeSipId(sipId);
            }
        }
        tv_name.setText(nameString);


        IVoipImageLoader voipAppImageLoader = UikitCommonUtils.getVoipImageLoader();
        // With an empty avatar or no image loader, the else branch shows the default service
        // drawable, sharp and blurred.
        if (!TextUtils.isEmpty(avatarString) && voipAppImageLoader != null) {
            if (avatarString.startsWith("drawable://")) {
                try {
                    int resourceId = Integer.valueOf(avatarString.substring(11));
                    iv_avatar.setBackgroundResource(resourceId);
                    bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(this, BitmapFactory.decodeResource(getResources(), resourceId), BLUR_RADIUS));
                } catch (Exception e) {
                }
            } else {
                // On success the sharp bitmap goes to iv_avatar, and a mutable ARGB_8888 copy is
                // blurred for the backdrop, so the blur never works on the bitmap being shown.
                voipAppImageLoader.loadImage(avatarString, new VoipImageLoaderListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {
                        VoipReceiveActivity.this.iv_avatar.setImageBitmap(bitmap);
                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        VoipReceiveActivity.this.bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(VoipReceiveActivity.this, copy, BLUR_RADIUS));
                    }

                    @Override
                    public void onLoadFailed(String reason) {
                        // A failed load falls back to the same default drawable as the
                        // empty-avatar case.
                        VoipReceiveActivity.this.iv_avatar.setImageResource(R.drawable.uikit_chat_service);
                        VoipReceiveActivity.this.bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(VoipReceiveActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.uikit_chat_service), BLUR_RADIUS));
                    }
                });
            }

        } else {
            this.iv_avatar.setImageResource(R.drawable.uikit_chat_service);
            this.bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(this, BitmapFactory.decodeResource(getResources(), R.drawable.uikit_chat_service), BLUR_RADIUS));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_incoming_content_answer) {
            if (iVoipReceivePresenter != null) {
                // CONNECTING is set before this page stops, so showFloatView in onStop skips the
                // floating view, and before the answer goes to the SIP thread, whose TALKING it
                // would otherwise overwrite. The dialing page starts from FoundationContextHolder.context,
                // which needs FLAG_ACTIVITY_NEW_TASK when it is not an activity.
                VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.CONNECTING);
                iVoipReceivePresenter.answer();
                Intent intent = VoipDialingActivity.getIntent(this, sipId, avatarString, nameString,uiStyle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FoundationContextHolder.context.startActivity(intent);
                finish();
            }
        } else if (id == R.id.im_incoming_content_hangup) {
            // Setting the flag before finish keeps onStop from showing a floating view for the
            // refused call.
            hangupClicked = true;
            if (iVoipReceivePresenter != null) {
                iVoipReceivePresenter.refuse();
            }
            // The page stays open for 1000 ms after refusing before it closes.
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else if (id == R.id.iv_hide_dialing_page) {
            // Only closes the page. If the call is still ringing, onStop then shows the floating
            // view.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_incoming);
        // initView must run first because initData writes labels and the avatar into the views it
        // looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On devices whose model is not "mx5", the ring stops only while the screen is on. On
        // "mx5" it stops unless the status is CALLING.
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!"mx5".equalsIgnoreCase(DeviceInfoUtil.getDeviceModel()) && isScreenOn) {
            VoipRing.instance().stopRing();
        } else if ("mx5".equalsIgnoreCase(DeviceInfoUtil.getDeviceModel())
                && VoipCallEngine.getCallStatus() != VoipCallStatus.CallStatus.CALLING) {
            VoipRing.instance().stopRing();
        }
        VoipCallEngine.getInstance().removeObserver(adapter);
        unregisterReceiver(headSetBroadcast);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys move STREAM_VOICE_CALL one step with UI and sound, and mute is consumed.
        // Back closes the page like the hide button, so a ringing call then shows the floating
        // view.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//降低一个单位音量
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//提高一个单位音量
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSafeGuardIconVisibilityByUiStyle();
        // The presenter is fetched again on each resume. The floating view is removed because the
        // full page is now visible.
        iVoipReceivePresenter = VoipPresenterManager.getInstance().getVoipReceivePresenter();
        VoIPFloatViewManager.getInstance().remove();
        if (iVoipReceivePresenter != null) {
            // A permission check runs on each resume when a presenter exists.
            iVoipReceivePresenter.permissionCheck(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs for every way of leaving the page, including Home, back and the hide button;
        // showFloatView decides whether a floating view is needed.
        showFloatView();
    }
}
