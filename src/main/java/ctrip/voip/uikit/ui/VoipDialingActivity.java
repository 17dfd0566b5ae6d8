/*
 * Shows a full-screen VoIP call page that mirrors the state of the shared VoipCallEngine and lets
 * the user mute, switch the speaker, open a keypad fragment, hang up or hide the page. onCreate
 * finds the views first. initData then loads the localized texts, fetches the presenter and
 * registers a headset receiver and the engine observer. It also reads the caller details from the
 * launching Intent and applies the current call status. After that the observer drives
 * updateUIByCallState and updateTimeText, button taps go through onClick to the presenter, and
 * leaving the page during a live call hands the call to a floating view through showFloatView.
 */
package ctrip.voip.uikit.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.VoIPFloatViewManager;
import ctrip.voip.uikit.imageloader.IVoipImageLoader;
import ctrip.voip.uikit.imageloader.VoipImageLoaderListener;
import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.VoipActionObserver;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus;
import ctrip.voip.uikit.plugin.VoipDialingPageUIStyle;
import ctrip.voip.uikit.plugin.VoipRing;
import ctrip.voip.uikit.plugin.VoipTimer;
import ctrip.voip.uikit.presenter.IVoipDialingPresenter;
import ctrip.voip.uikit.util.DeviceInfoUtil;
import ctrip.voip.uikit.util.RenderScriptUtil;
import ctrip.voip.uikit.util.StringUtil;
import ctrip.voip.uikit.util.ThreadUtils;
import ctrip.voip.uikit.util.ToastUtil;
import ctrip.voip.uikit.util.UikitCommonUtils;
import ctrip.voip.uikit.util.VoIPSharkUtil;

public class VoipDialingActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Blur radius passed to every RenderScriptUtil.rsBlur call that builds the bg_avatar backdrop.
     */
    private static final int BLUR_RADIUS = 25;
    public static final String EXTRA_NAME = "extra_name";
    private ImageView im_dialing_menu, iv_hide_dialing_page, im_mute, im_speaker_switch, im_hangup,  im_service_safeguard;
    private CircleImageView bg_avatar, iv_avatar;
    private TextView tv_call_status, tv_name;
    private LinearLayout ll_dialing_menu, ll_mute, ll_speaker_switch;
    private VoipWaveView im_wave;
    /**
     * These texts are static and are filled in initData on every onCreate, so the most recently
     * created instance sets them for all instances; onKeyDown compares the status text against
     * TRYING_TEXT by value.
     */
    private static String TRYING_TEXT;
    private static String CONNECTING_TEXT;
    private static String FINISHED_TEXT;
    private static String INTERRUPT_TEXT, CALL_TIMEOUT_TEXT, CALL_REFUSE_TEXT;
    /**
     * Taken from VoipPresenterManager in initData and again in every onResume; every use is
     * null-checked, so the controls do nothing while it is null.
     */
    private IVoipDialingPresenter iVoipDialingPresenter;
    /**
     * These four values are copied from the Intent in initData and are also forwarded to
     * showDialingFloatView, so the floating view shows the same caller and style.
     */
    private String sipId;
    private String avatarString;
    private String nameString;
    private String uiStyle;
    /**
     * Extra keys written by the static getIntent builder and read back in initData; a caller that
     * builds its own Intent must use the same keys.
     */
    public static final String EXTRA_SIPID = "extra_sipid";
    public static final String EXTRA_AVATAR = "extra_avatar";
    public static final String EXTRA_UI_STYLE = "ui_style";
    private AudioManager audioManager;
    private VoipDialingFragment dialingFragment;
    private VoipFeedbackFragment feedbackFragment;
    private View view_background;
    /**
     * Set by hangup() and by the headset hook while calling; once true, a FINISHED state no
     * longer finishes the page or shows feedback from updateUIByCallState, and showFloatView
     * shows nothing.
     */
    private boolean hangupClicked = false;
    /**
     * True only when the Intent's ui style equals UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK, ignoring
     * case; it gates showFeedbackFragment in both hangup and the FINISHED branch.
     */
    private boolean showFeedbackDialog = false;

    /**
     * Registered with VoipCallEngine in initData and removed in onDestroy. The end reason passed
     * in is ignored, because updateUIByCallState reads it again from
     * VoipCallEngine.getCallEndReason().
     */
    private VoipActionObserver actionAdapter = new VoipActionObserver() {
        @Override
        public void notifyCallState(CallStatus status, CallEndReason reason) {
            updateUIByCallState(status);
        }

        @Override
        public void notifyCallTimeAction(int time) {
            updateTimeText();
        }
    };

    /**
     * Picks one of two sets of drawables and colours based on UikitCommonUtils.tripUIStyle(). The
     * first set also hides bg_avatar, so the blurred avatar backdrop appears only with the second.
     * Called at the end of initView, after every view it touches has been found.
     */
    private void adaptTripUiStyle() {
        if (UikitCommonUtils.tripUIStyle()) {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_trip_voip_hide_dialing_page);
            im_service_safeguard.setImageResource(R.drawable.uikit_trip_service_safeguard);
            im_hangup.setImageResource(R.drawable.uikit_trip_voip_hangup);
            im_hangup.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_hangup_background));
            view_background.setBackgroundColor(getResources().getColor(R.color.uikit_trip_main_background_color));
            bg_avatar.setVisibility(View.GONE);
            im_dialing_menu.setImageResource(R.drawable.uikit_trip_voip_dialing_menu);
            im_dialing_menu.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_dialing_menu_button_background));
        } else {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_ctrip_voip_hide_dialing_page);
            im_service_safeguard.setImageResource(R.drawable.uikit_ctrip_service_safeguard);
            im_hangup.setImageResource(R.drawable.uikit_ctrip_voip_hangup);
            im_hangup.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_hangup_background));
            view_background.setBackgroundColor(getResources().getColor(R.color.uikit_ctrip_main_background_color));
            bg_avatar.setVisibility(View.VISIBLE);
            im_dialing_menu.setImageResource(R.drawable.uikit_ctrip_voip_dialing_menu);
            im_dialing_menu.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_dialing_menu_button_background));
        }
    }

    /**
     * Used by the headset-hook key in onKeyDown, which posts it on tv_call_status with a 2000 ms
     * delay.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Called from every onResume, so revoking the microphone permission while the page is in the
     * background closes the page on return.
     */
    private void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    /**
     * Static builder for the launch Intent; the no-argument getIntent() used in initData is
     * Activity's own method, not this one. Any argument may be null, and initData and
     * updateUserInfo treat that as empty.
     */
    public static Intent getIntent(Context context, String sipId, String avatorUrl, String name, String uiStyle) {
        Intent intent = new Intent(context, VoipDialingActivity.class);
        intent.putExtra(EXTRA_SIPID, sipId);
        intent.putExtra(EXTRA_AVATAR, avatorUrl);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_UI_STYLE, uiStyle);
        return intent;
    }

    /**
     * Marks the hang-up before calling the presenter, so a FINISHED state reported at any point
     * afterwards leaves closing the page to this method.
     */
    private void hangup() {
        hangupClicked = true;
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.hangup();
        }
        tv_call_status.setText(FINISHED_TEXT);
        // Feedback is offered only if the VoipTimer duration has reached
        // UikitCommonUtils.getCommentDuration() and the style asked for it. For example, with a
        // threshold of 30 and a duration of 12, the page closes instead.
        if (VoipTimer.instance().getDuration() >= UikitCommonUtils.getCommentDuration() && showFeedbackDialog) {
            showFeedbackFragment();
        } else {
            // The one-second delay keeps FINISHED_TEXT on screen briefly before the page closes.
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Must run after initView, because updateMuteIcon, updateSpeakerIcon and updateUserInfo write
     * to views found there. audioManager must also be set before updateSpeakerIcon reads
     * isWiredHeadsetOn.
     */
    private void initData() {
        // Each text comes from VoIPSharkUtil by key, with the bundled string resource as the
        // fallback value.
        TRYING_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_label_calling,getString(R.string.uikit_try_calling));
        CONNECTING_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_label_connecting,getString(R.string.uikit_try_connecting));
        FINISHED_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_state_call_finished,getString(R.string.uikit_call_finished));
        INTERRUPT_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_state_call_interrupted,getString(R.string.uikit_call_interrupted));
        CALL_TIMEOUT_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_call_timeout,getString(R.string.uikit_call_timeout));
        CALL_REFUSE_TEXT = VoIPSharkUtil.getString(R.string.uikit_key_voip_call_busy,getString(R.string.uikit_call_refused));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        iVoipDialingPresenter = VoipPresenterManager.getInstance().getVoipDialingPresenter();
        updateMuteIcon();
        updateSpeakerIcon();
        startHeadSetBroadcastReceiver();
        // From here on, engine callbacks can update the page; the final updateUIByCallState call
        // covers a status that was reached before the observer was added.
        VoipCallEngine.getInstance().addObserver(actionAdapter);

        Intent intent = getIntent();
        if (null != intent) {
            sipId = intent.getStringExtra(EXTRA_SIPID);
            avatarString = intent.getStringExtra(EXTRA_AVATAR);
            nameString = intent.getStringExtra(EXTRA_NAME);
            uiStyle = intent.getStringExtra(EXTRA_UI_STYLE);
            if (!TextUtils.isEmpty(uiStyle)
                    && uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {
                showFeedbackDialog = true;
            }
        }
        // Runs even when the Intent is null, with all three values null, which gives the fallback
        // name and the default avatar.
        updateUserInfo(sipId, avatarString, nameString);
        updateUIByCallState(VoipCallEngine.getCallStatus());
    }

    /**
     * Binds the views, sets the localized button labels and makes this activity the click listener
     * for the five buttons that onClick dispatches.
     */
    private void initView() {
        im_mute = (ImageView) findViewById(R.id.im_mute);
        im_dialing_menu = (ImageView) findViewById(R.id.im_dialing_menu);
        im_speaker_switch = (ImageView) findViewById(R.id.im_speaker_switch);
        im_hangup = (ImageView) findViewById(R.id.im_hangup);
        bg_avatar = (CircleImageView) findViewById(R.id.bg_avatar);
        iv_hide_dialing_page = (ImageView) findViewById(R.id.iv_hide_dialing_page);
        tv_call_status = (TextView) findViewById(R.id.tv_call_status);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        ll_mute = (LinearLayout) findViewById(R.id.ll_mute);
        ll_speaker_switch = (LinearLayout) findViewById(R.id.ll_speaker_switch);
        ll_dialing_menu = (LinearLayout) findViewById(R.id.ll_dialing_menu);
        im_wave = (VoipWaveView) findViewById(R.id.im_wave);
        im_service_safeguard = (ImageView) findViewById(R.id.im_service_safeguard);
        view_background = findViewById(R.id.view_background);

        TextView tv_mute = (TextView) findViewById(R.id.tv_mute);
        TextView tv_dialing_menu = (TextView) findViewById(R.id.tv_dialing_menu);
        TextView tv_speaker_switch = (TextView) findViewById(R.id.tv_speaker_switch);
        TextView tv_hangup = (TextView) findViewById(R.id.tv_hangup);
        tv_mute.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_button_mute,getString(R.string.uikit_mute)));
        tv_dialing_menu.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_button_keypad,getString(R.string.uikit_dialing_menu)));
        tv_speaker_switch.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_button_speaker,getString(R.string.uikit_speaker_switch)));
        tv_hangup.setText(VoIPSharkUtil.getString(R.string.uikit_key_voip_hang_up,getString(R.string.uikit_hangup)));
        im_mute.setOnClickListener(this);
        im_dialing_menu.setOnClickListener(this);
        im_speaker_switch.setOnClickListener(this);
        im_hangup.setOnClickListener(this);
        iv_hide_dialing_page.setOnClickListener(this);

        adaptTripUiStyle();
    }

    /**
     * The icon is redrawn only when the presenter reports that the mute state actually changed.
     */
    private void muteChange() {
        if (iVoipDialingPresenter != null) {
            boolean isMuteChanged = iVoipDialingPresenter.muteChange();
            if (isMuteChanged) {
                updateMuteIcon();
            }
        }
    }

    /**
     * Disabled look used while a wired headset is plugged in; the icon is the same as in the off
     * state, and only the background differs.
     */
    private void setSpeakerDisable() {
        if (UikitCommonUtils.tripUIStyle()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_off);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_speaker_disable_button_background));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_off);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_speaker_disable_button_background));
        }
    }

    private void setSpeakerOff() {
        if (UikitCommonUtils.tripUIStyle()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_off);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_speaker_off_button_background));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_off);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_speaker_off_button_background));
        }
    }

    private void setSpeakerOn() {
        if (UikitCommonUtils.tripUIStyle()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_on);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_speaker_on_button_background));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_on);
            im_speaker_switch.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_speaker_on_button_background));
        }
    }

    private void showAudioStreamTimeoutAlert() {
        VoipAlertDialog dialog = new VoipAlertDialog(this);
        dialog.setCancelable(false);
        dialog.show(VoIPSharkUtil.getString(R.string.uikit_key_voip_network_check_failed,getString(R.string.uikit_network_error_interrupt)), VoIPSharkUtil.getString(R.string.uikit_key_old_ok, getString(R.string.uikit_ok)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reuses the fragment already registered under its class-name tag. If that fragment is
     * visible, it is removed first, and then it is added again to content_view.
     * commitAllowingStateLoss lets the transaction run even after the state was saved, at the cost
     * of the change not being restored.
     */
    private void showDtmfInputFragment() {
        dialingFragment = (VoipDialingFragment) getSupportFragmentManager().findFragmentByTag(VoipDialingFragment.class.getName());
        if (dialingFragment != null && dialingFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(dialingFragment).commitAllowingStateLoss();
        }
        if (dialingFragment == null) {
            dialingFragment = new VoipDialingFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content_view, dialingFragment, VoipDialingFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Same reuse, remove and add steps as showDtmfInputFragment, applied to the feedback fragment.
     */
    private void showFeedbackFragment() {
        feedbackFragment = (VoipFeedbackFragment) getSupportFragmentManager().findFragmentByTag(VoipFeedbackFragment.class.getName());
        if (feedbackFragment != null && feedbackFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(feedbackFragment).commitAllowingStateLoss();
        }
        if (feedbackFragment == null) {
            feedbackFragment = new VoipFeedbackFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content_view, feedbackFragment, VoipFeedbackFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Shows the floating view for an outgoing call that is calling, connecting or talking, or for
     * an incoming call that is talking; nothing is shown after the user hung up here. Called from
     * onStop and right after finish() when the page is hidden, so it reads the call state from
     * VoipCallEngine rather than from the views.
     */
    private void showFloatView() {
        if (!hangupClicked
                && ((VoipCallEngine.getCallStatus() == CallStatus.TALKING || VoipCallEngine.getCallStatus() == CallStatus.CALLING || VoipCallEngine.getCallStatus() == CallStatus.CONNECTING)
                    && !VoipCallEngine.getInstance().isInComing())) {
            // The call is posted through ThreadUtils.runOnUiThread, and this activity is passed as
            // the Context.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VoipCallEngine.showDialingFloatView(VoipDialingActivity.this, sipId, nameString, avatarString, uiStyle);
                }
            });
        }
        if (!hangupClicked && VoipCallEngine.getInstance().isInComing() && VoipCallEngine.getCallStatus() == CallStatus.TALKING) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VoipCallEngine.showDialingFloatView(VoipDialingActivity.this, sipId, nameString, avatarString, uiStyle);
                }
            });
        }
    }

    /**
     * The icon is redrawn after every switch, and updateSpeakerIcon also re-applies the
     * headset-disabled look.
     */
    private void speakerSwitch() {
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.speakerSwitch();
            updateSpeakerIcon();
        }
    }

    /**
     * Reacts to ACTION_HEADSET_PLUG, whose "state" extra is 0 for unplugged and 1 for plugged.
     * Because that broadcast is sticky, registering the receiver can deliver the current headset
     * state at once.
     */
    private BroadcastReceiver headSetBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    // A disabled button means a headset was plugged in. If the speaker is on at
                    // unplug, it is switched off and a toast tells the user the sound now goes to
                    // the earpiece.
                    if(!im_speaker_switch.isEnabled()) {
                        if (null != iVoipDialingPresenter && iVoipDialingPresenter.isSpeakerOn()) {
                            iVoipDialingPresenter.speakerSwitch();
                        }
                        ToastUtil.showToast(context, "拔出耳机后，声音将通过听筒播放");
                    }
                    im_speaker_switch.setEnabled(true);
                    updateSpeakerIcon();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    // While a headset is plugged in, the speaker button cannot be used and shows
                    // the off look.
                    im_speaker_switch.setEnabled(false);
                    setSpeakerOff();
                }
            }
        }
    };

    private void startHeadSetBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetBroadcast, intentFilter);
    }

    /**
     * An empty style counts as the default and shows the icon, as do both DTMF menu styles; any
     * other value hides it.
     */
    private void updateSafeGuardIconVisibilityByUiStyle() {
        if (TextUtils.isEmpty(uiStyle)
                || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU.value)
                || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {
            im_service_safeguard.setVisibility(View.VISIBLE);
        } else {
            im_service_safeguard.setVisibility(View.GONE);
        }
    }

    /**
     * Only the TALKING state shows a running time; in other states the status text set by
     * updateUIByCallState is left alone.
     */
    private void updateTimeText() {
        if (VoipCallEngine.getCallStatus() == CallStatus.TALKING) {
            // StringUtil.getTalkTime formats the VoipTimer duration, and the keypad fragment, if
            // one was ever shown, is told to refresh its own time.
            tv_call_status.setText(StringUtil.getTalkTime(VoipTimer.instance().getDuration()));
            if (dialingFragment != null) {
                dialingFragment.updateCallTime();
            }
        }
    }

    /**
     * Maps each engine status to the status text, the floating view and the timer. Every active
     * state removes the floating view, because this page is now showing the call.
     */
    private void updateUIByCallState(CallStatus status) {
        switch (status) {
            case CONNECTING:
                tv_call_status.setText(CONNECTING_TEXT);
                VoIPFloatViewManager.getInstance().remove();
                // For an outgoing call, the timer started in CALLING is ended here.
                if (!VoipCallEngine.getInstance().isInComing()) {
                    VoipTimer.instance().endCount();
                }
                break;
            case TALKING:
                VoIPFloatViewManager.getInstance().remove();
                updateUIByCallType();
                updateTimeText();
                break;
            case CALLING:
                tv_call_status.setText(TRYING_TEXT);
                VoIPFloatViewManager.getInstance().remove();
                // Outgoing calls start VoipTimer with a one-second step and an empty callback;
                // incoming calls do not touch the timer here.
                if (!VoipCallEngine.getInstance().isInComing()) {
                    VoipTimer.instance().startCount(new VoipTimer.OnTimeCallback() {
                        @Override
                        public void onTime(int currentTime) {
                        }
                    }, 1000);
                }
                break;
            case NONE:
                tv_call_status.setText(TRYING_TEXT);
                break;
            case COMMING:
                // An incoming-call status closes this page.
                finish();
                break;
            case FINISHED:
                // The end reason is read from the engine, not from the observer argument, and it
                // selects the status text; any reason not listed shows FINISHED_TEXT.
                CallEndReason callEndReason = VoipCallEngine.getCallEndReason();
                if (callEndReason == CallEndReason.CALL_TIMEOUT) {
                    tv_call_status.setText(CALL_TIMEOUT_TEXT);
                } else if (callEndReason == CallEndReason.INTERRUPT) {
                    tv_call_status.setText(INTERRUPT_TEXT);
                } else if (callEndReason == CallEndReason.BUSY) {
                    tv_call_status.setText(CALL_REFUSE_TEXT);
                } else if (callEndReason == CallEndReason.DECLINE) {
                    tv_call_status.setText(FINISHED_TEXT);
                } else if (callEndReason == CallEndReason.CANCEL_WHEN_NET_ERROR) {
                    // The network-error case shows a modal alert whose OK button finishes the
                    // page. It returns early, so neither the feedback fragment nor finish() runs
                    // here.
                    this.showAudioStreamTimeoutAlert();
                    return;
                } else {
                    tv_call_status.setText(FINISHED_TEXT);
                }
                // When the user hung up here, hangup() has already chosen between feedback and a
                // delayed finish, so this branch does nothing more.
                if (!hangupClicked) {
                    if (VoipTimer.instance().getDuration() >= UikitCommonUtils.getCommentDuration() && showFeedbackDialog) {
                        showFeedbackFragment();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lays out the controls for the current status and ui style. While talking, the default style
     * and both DTMF menu styles place mute and speaker directly below im_wave with no top margin
     * and show the keypad button. UI_STYLE_HIDE_DTMF_MENU hides the keypad button and places mute
     * and speaker 20 dp below its slot. Any other non-empty style leaves the layout unchanged
     * while talking, and every other status shows only the wave view.
     */
    private void updateUIByCallType() {
        if (VoipCallEngine.getCallStatus() == CallStatus.TALKING) {
            if (TextUtils.isEmpty(uiStyle)
                    || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU.value)
                    || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {
                RelativeLayout.LayoutParams mute_params = (RelativeLayout.LayoutParams) ll_mute.getLayoutParams();
                mute_params.topMargin = 0;
                mute_params.addRule(RelativeLayout.BELOW, R.id.im_wave);
                ll_mute.setLayoutParams(mute_params);

                RelativeLayout.LayoutParams speaker_switch_params = (RelativeLayout.LayoutParams) ll_speaker_switch.getLayoutParams();
                speaker_switch_params.topMargin = 0;
                speaker_switch_params.addRule(RelativeLayout.BELOW, R.id.im_wave);
                ll_speaker_switch.setLayoutParams(speaker_switch_params);

                ll_mute.setVisibility(View.VISIBLE);
                ll_speaker_switch.setVisibility(View.VISIBLE);
                ll_dialing_menu.setVisibility(View.VISIBLE);
                im_wave.setVisibility(View.INVISIBLE);
            } else if (uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_HIDE_DTMF_MENU.value)) {
                RelativeLayout.LayoutParams mute_params = (RelativeLayout.LayoutParams) ll_mute.getLayoutParams();
                mute_params.topMargin = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 20);
                mute_params.addRule(RelativeLayout.BELOW, R.id.ll_dialing_menu);
                ll_mute.setLayoutParams(mute_params);

                RelativeLayout.LayoutParams speaker_switch_params = (RelativeLayout.LayoutParams) ll_speaker_switch.getLayoutParams();
                speaker_switch_params.topMargin = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 20);
                speaker_switch_params.addRule(RelativeLayout.BELOW, R.id.ll_dialing_menu);
                ll_speaker_switch.setLayoutParams(speaker_switch_params);

                ll_dialing_menu.setVisibility(View.INVISIBLE);
                ll_mute.setVisibility(View.VISIBLE);
                ll_speaker_switch.setVisibility(View.VISIBLE);
                im_wave.setVisibility(View.INVISIBLE);
            }
        } else {
            ll_dialing_menu.setVisibility(View.INVISIBLE);
            ll_mute.setVisibility(View.INVISIBLE);
            ll_speaker_switch.setVisibility(View.INVISIBLE);
            im_wave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the name and avatar to show. An empty name falls back to
     * StringUtil.encodeSipId(staffSipId), or to the localized customer-service label when the sip
     * id is also empty. Without a URL or without an image loader, the default service avatar is
     * used for both views.
     */
    private void updateUserInfo(String staffSipId, String avatorUrl, String name) {
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(staffSipId)) {
                name = VoIPSharkUtil.getString(R.string.uikit_key_voip_title_customerService, getString(R.string.uikit_ctrip_customer_name));
            } else {
                name = StringUtil.encodeSipId(staffSipId);
            }
        }
        tv_name.setText(name);
        IVoipImageLoader imageLoader = UikitCommonUtils.getVoipImageLoader();
        if (!TextUtils.isEmpty(avatorUrl) && null != imageLoader) {
            if (avatorUrl.startsWith("drawable://")) {
                try {
                    int resId = Integer.valueOf(avatorUrl.substring("drawable://".length()));
                    iv_avatar.setBackgroundResource(resId);
                    bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(this, BitmapFactory.decodeResource(getResources(), resId), BLUR_RADIUS));
                } catch (Exception e) {
                    // a malformed resource id is ignored
                }
            } else {
                imageLoader.loadImage(avatorUrl, new VoipImageLoaderListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {
                        iv_avatar.setImageBitmap(bitmap);
                        // The blur works on a mutable ARGB_8888 copy, not on the bitmap just set
                        // on iv_avatar.
                        Bitmap originBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap blur = RenderScriptUtil.rsBlur(VoipDialingActivity.this, originBitmap, BLUR_RADIUS);
                        bg_avatar.setImageBitmap(blur);
                    }

                    @Override
                    public void onLoadFailed(String failReason) {
                        // A failed load falls back to the same default avatar as the no-URL case.
                        iv_avatar.setImageResource(R.drawable.uikit_chat_service);
                        bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(VoipDialingActivity.this,
                                BitmapFactory.decodeResource(getResources(), R.drawable.uikit_chat_service), BLUR_RADIUS));
                    }
                });
            }
        } else {
            iv_avatar.setImageResource(R.drawable.uikit_chat_service);
            bg_avatar.setImageBitmap(RenderScriptUtil.rsBlur(this,
                    BitmapFactory.decodeResource(getResources(), R.drawable.uikit_chat_service), BLUR_RADIUS));
        }
    }

    /**
     * Dispatches by view id to the five controls registered in initView. Hiding the page finishes
     * it and then offers the floating view, which showFloatView decides from the engine state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_mute) {
            muteChange();
        } else if (id == R.id.im_dialing_menu) {
            showDtmfInputFragment();
        } else if (id == R.id.im_speaker_switch) {
            speakerSwitch();
        } else if (id == R.id.im_hangup) {
            hangup();
        } else if (id == R.id.iv_hide_dialing_page) {
            finish();
            showFloatView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_dialing);
        // initView must come first, because initData writes to the views it finds.
        initView();
        initData();
    }

    /**
     * Undoes the two registrations made in initData; onCreate always ran initData, so the receiver
     * is registered when it is unregistered here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VoipCallEngine.getInstance().removeObserver(actionAdapter);
        unregisterReceiver(headSetBroadcast);
    }

    /**
     * Consumes the back, headset-hook and volume keys; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When the keypad fragment is present, back is passed to it; otherwise the page is
            // hidden the same way as with the hide button.
            VoipDialingFragment inputFragment = (VoipDialingFragment) getSupportFragmentManager().findFragmentByTag(VoipDialingFragment.class.getName());
            if (inputFragment != null) {
                inputFragment.onBackPress();
            } else {
                finish();
                showFloatView();
            }
            return true;
        }
        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            // The status text equals TRYING_TEXT in the NONE and CALLING states. There the hook
            // hangs up, shows FINISHED_TEXT and closes the page after two seconds; otherwise it
            // calls VoipRing.closeSpeaker().
            if (tv_call_status.getText().toString().equals(TRYING_TEXT)) {
                hangupClicked = true;
                if (iVoipDialingPresenter != null) {
                    iVoipDialingPresenter.hangup();
                }
                tv_call_status.setText(FINISHED_TEXT);
                tv_call_status.postDelayed(finishRunnable, 2000);
            } else {
                VoipRing.instance().closeSpeaker();
            }
            return true;
        }
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            // Volume keys adjust the voice-call stream instead of the stream Android would pick by
            // default, showing the system volume UI and playing a feedback sound.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }

        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the presenter again, so one set in VoipPresenterManager after onCreate is picked up.
     * It then re-applies the layout and safeguard icon for the current state and removes any
     * floating view, since the page is visible again. Last, it closes the page if the microphone
     * permission is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        iVoipDialingPresenter = VoipPresenterManager.getInstance().getVoipDialingPresenter();
        updateUIByCallType();
        updateSafeGuardIconVisibilityByUiStyle();
        VoIPFloatViewManager.getInstance().remove();
        checkRecordPermission();
    }

    /**
     * Whenever the page leaves the screen during a live call, the floating view takes over.
     */
    @Override
    public void onStop() {
        super.onStop();
        showFloatView();
    }

    /**
     * Does nothing while there is no presenter; otherwise it picks one of four icon and background
     * pairs from the mute state and the UI style.
     */
    public void updateMuteIcon() {
        if (iVoipDialingPresenter != null) {
            if (iVoipDialingPresenter.isCallMute()) {
                if (UikitCommonUtils.tripUIStyle()) {
                    im_mute.setImageResource(R.drawable.uikit_trip_voip_mute);
                    im_mute.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_mute_button_background));
                } else {
                    im_mute.setImageResource(R.drawable.uikit_ctrip_voip_mute);
                    im_mute.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_mute_button_background));
                }
            } else {
                if (UikitCommonUtils.tripUIStyle()) {
                    im_mute.setImageResource(R.drawable.uikit_trip_voip_no_mute);
                    im_mute.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_no_mute_button_background));
                } else {
                    im_mute.setImageResource(R.drawable.uikit_ctrip_voip_no_mute);
                    im_mute.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_no_mute_button_background));
                }
            }
        }
    }

    /**
     * The presenter state sets the on or off look first, and the wired-headset check then
     * overrides it: with a headset, the button is disabled and drawn with the disabled background.
     * The headset check runs even without a presenter, so audioManager must already be set.
     */
    public void updateSpeakerIcon() {
        if (iVoipDialingPresenter != null) {
            if (iVoipDialingPresenter.isSpeakerOn()) {
                setSpeakerOn();
            } else {
                setSpeakerOff();
            }
        }
        if (!audioManager.isWiredHeadsetOn()) {
            im_speaker_switch.setEnabled(true);
        } else {
            im_speaker_switch.setEnabled(false);
            setSpeakerDisable();
        }
    }
}
