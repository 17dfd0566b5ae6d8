/*
 * Full-screen video page that reads serialized player parameters from the intent extra "params",
 * builds a model flagged as a full-screen embed with rotation, and starts playback at once. The
 * activity lifecycle drives the player: it pauses in the background on stop, resumes on restart
 * and is released on destroy. Back is offered to the player first, and the player's embedded back
 * button finishes the page.
 */
package ctrip.base.ui.videoplayer.page;

import android.os.Bundle;
import android.view.KeyEvent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

public class CTVideoPlayerActivity extends CtripBaseActivity {
    private CTVideoPlayer mCtVideoPlayer;
    private boolean isTransparentStatusBar;

    /**
     * The returned model's back-button event finishes this activity, so leaving the embedded
     * window also closes the page.
     */
    private CTVideoPlayerModel buildCTVideoPlayerModel(CTVideoPlayerPagerParams params) {
        CTVideoPlayerModel.Builder builder = CTVideoPlayerPagerParams.buildBuilder(params);
        builder.setIsFullScreenEmbed(true);
        builder.setIsSupportRotateFullScreenEmbed(true);
        // isTransparentStatusBar is set in onCreate before this method runs, so the status bar
        // offset matches whether the window was made transparent.
        builder.setIsOffsetStatusBarInFullScreen(isTransparentStatusBar);
        builder.setCtVideoPlayerEvent(new CTVideoPlayerEvent() {
            @Override
            public void onEmbedWindowBackBtnClick() {
                super.onEmbedWindowBackBtnClick();
                CTVideoPlayerActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
            isTransparentStatusBar = true;
        }
        isSlideSwitch = false;
        setContentView(R.layout.common_activity_video_player);
        CTVideoPlayerPagerParams params = (CTVideoPlayerPagerParams) getIntent().getSerializableExtra("params");
        // Without params the page closes before the player view is looked up, leaving
        // mCtVideoPlayer null; onDestroy checks for that.
        if (params == null) {
            finish();
            return;
        }
        mCtVideoPlayer = (CTVideoPlayer) findViewById(R.id.commmo_video_player);
        mCtVideoPlayer.setPlayerParams(buildCTVideoPlayerModel(params));
        mCtVideoPlayer.play();
    }

    @Override
    public void onDestroy() {
        if (mCtVideoPlayer != null) {
            // The player is released before the base teardown, while the view still exists.
            mCtVideoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player's onBackPressed returns true, the key is consumed; otherwise the default
        // handling runs and can close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCtVideoPlayer.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Pairs with onStop: playback paused when the page left the foreground is resumed when it
        // returns.
        mCtVideoPlayer.switchToForeground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        mCtVideoPlayer.switchToBackgroundPause(null);
    }
}
