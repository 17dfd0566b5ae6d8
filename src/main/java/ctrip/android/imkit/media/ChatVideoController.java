/*
 * The controls of the chat video screen: play / pause, the played time against the length and a
 * seek bar. A tap on the screen shows or hides them (OnVisibleChangeListener hears it); after an
 * error the play button asks the screen to play the video again.
 */
package ctrip.android.imkit.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import ctrip.android.imkit.utils.DensityUtils;

public class ChatVideoController extends LinearLayout {

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }

    /**
     * Refresh period of the time text and seek bar in milliseconds; the ticker below re-posts
     * itself at this pace.
     */
    private static final long TICK = 500L;

    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private MediaPlayer player;
    private int durationSecs;
    /**
     * Set by the screen through setError. While it is true, a tap on the play button asks playCall
     * to play again instead of touching the player, and playFinish leaves the seek bar where
     * playback stopped.
     */
    private boolean error;
    private ChatVideoPlayCall playCall;
    private OnVisibleChangeListener visibleChangeListener;

    /**
     * The ticker keeps its loop going only while a player is bound and still reports playing, so a
     * pause, the end of the video or reset stops it without a separate stop call.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (player != null && isPlaying()) {
                postDelayed(this, TICK);
            }
        }
    };

    public ChatVideoController(Context context) {
        this(context, null);
    }

    public ChatVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);
        playButton = new TextView(context);
        playButton.setPadding(padding, 0, padding, 0);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls in showProgress and
                // playFinish also reach this listener, with fromUser false, and must not seek the
                // player back to the position just read.
                if (fromUser && player != null) {
                    try {
                        player.seekTo(progress);
                    } catch (IllegalStateException ignored) {
                        // the player is being released
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Width 0 with weight 1 lets the seek bar take all the width that the button and the time
        // text leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        addView(timeView);
        // reset must run after all three views exist, since it writes to each of them;
        // durationSecs is still 0 here, so the first text is "00:00/00:00".
        reset();
    }

    public void setDownLoadVideoCall(ChatVideoPlayCall call) {
        this.playCall = call;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }

    /**
     * The player is prepared and about to start; durationSecs is the length the message gave.
     */
    public void bind(View root, MediaPlayer player, int durationSecs) {
        this.player = player;
        this.durationSecs = durationSecs;
        this.error = false;
        // The player's own duration is preferred; when it reports 0 or less, the message's length
        // is used, e.g. a 15-second message gives a seek bar max of 15000.
        int durationMs = player.getDuration() > 0 ? player.getDuration() : durationSecs * 1000;
        seekBar.setMax(Math.max(0, durationMs));
        playButton.setText("||");
        // Removing any pending tick first keeps a single ticker loop when bind is called again for
        // a replay.
        removeCallbacks(ticker);
        postDelayed(ticker, TICK);
    }

    public void playFinish() {
        removeCallbacks(ticker);
        playButton.setText(">");
        if (!error) {
            // A normal end fills the bar; after an error the bar keeps its last position.
            seekBar.setProgress(seekBar.getMax());
        }
        // The controls come back at the end even if the user had hidden them, so the play button
        // is there for a replay.
        setControllerVisible(true);
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void reset() {
        removeCallbacks(ticker);
        // Without a player, later ticks and seeks do nothing, and the next play tap becomes a
        // playCall request.
        player = null;
        playButton.setText(">");
        seekBar.setProgress(0);
        timeView.setText(format(0) + "/" + format(durationSecs));
    }

    private boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void togglePlay() {
        // With no player, or after an error, the controller can't resume by itself: it clears
        // error and leaves the restart to the screen. Without a playCall the tap does nothing and
        // error stays set.
        if (player == null || error) {
            if (playCall != null) {
                error = false;
                playCall.playVideo();
            }
            return;
        }
        try {
            if (player.isPlaying()) {
                player.pause();
                playButton.setText(">");
            } else {
                player.start();
                playButton.setText("||");
                removeCallbacks(ticker);
                // post rather than postDelayed, so the time text updates at once on resume and not
                // half a second later.
                post(ticker);
            }
        } catch (IllegalStateException ignored) {
            // the player is being released
        }
    }

    private void showProgress() {
        if (player == null) {
            return;
        }
        try {
            int position = player.getCurrentPosition();
            seekBar.setProgress(position);
            // Times are shown in whole seconds, and the total comes from the seek bar max, e.g. a
            // position of 65400 with a max of 125000 shows "01:05/02:05".
            timeView.setText(format(position / 1000) + "/" + format(seekBar.getMax() / 1000));
        } catch (IllegalStateException ignored) {
            // the player is being released
        }
    }

    private static String format(int secs) {
        // Minutes are not capped at 59, so 3700 seconds shows "61:40".
        return String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60);
    }

    private void setControllerVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibleChange(visible);
        }
    }

    /**
     * A tap anywhere on the screen shows or hides the controls.
     */
    public void processOnTouch(MotionEvent ev) {
        // Only the finger-up of a gesture toggles, so one tap flips the visibility once and move
        // events don't flip it.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            setControllerVisible(getVisibility() != VISIBLE);
        }
    }
}
