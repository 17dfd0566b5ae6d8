/*
 * Counts consecutive playback errors for one player. Each error reported while a network exists
 * and the count is below the limit schedules one restart on the UI thread a second later,
 * replacing any restart still pending. A user retry or a release cancels the pending restart and
 * zeros the count, while the once-per-session error log flag is cleared only through resetLogErro.
 */
package ctrip.base.ui.videoplayer.player.helper;

import java.util.Map;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 播放出错时的自动重试：出错后在重试次数内延时重新打开，超过次数或无网络时交给界面显示错误
 */
public class CTVideoPlayerErroRetryHelper {

    private static final long RETRY_DELAY = 1000;

    private final CTVideoPlayer videoPlayer;
    /**
     * Starts at 0, so no automatic retry happens until a limit is set.
     */
    private int maxRetryCount;
    private int erroCount;
    private boolean hasLogErro; // 每次setPlayerParams只记录一次错误日志

    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Skipped when the player left the error state during the delay.
            if (videoPlayer.isError()) {
                videoPlayer.restart();
            }
        }
    };

    public CTVideoPlayerErroRetryHelper(CTVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * 出错回调时调用，返回true表示已安排自动重试，界面不显示错误
     */
    public boolean needContinueRetryWhenErro(String errorMsg, String url) {
        if (!hasLogErro) {
            hasLogErro = true;
            Map<String, Object> logData = videoPlayer.getLogBaseMap();
            logData.put("msg", errorMsg);
            logData.put("retryCount", erroCount);
            UBTLogUtil.logDevTrace("o_platform_video_play_erro", logData);
        }
        // Example: with maxRetryCount 2, the first two errors return true and schedule restarts,
        // and the third returns false so the error shows.
        if (CTVideoPlayerNetworkManger.isNoneNetwork() || erroCount >= maxRetryCount) {
            return false;
        }
        erroCount++;
        // Removing first keeps at most one restart pending.
        ThreadUtils.removeCallback(retryTask);
        ThreadUtils.runOnUiThread(retryTask, RETRY_DELAY);
        return true;
    }

    /**
     * 用户点击重试：取消等待中的自动重试，重新计数
     */
    public boolean handleErro(String headMsg, String urlContent) {
        ThreadUtils.removeCallback(retryTask);
        erroCount = 0;
        Map<String, Object> logData = videoPlayer.getLogBaseMap();
        logData.put("from", headMsg);
        UBTLogUtil.logAction("c_platform_video_retry", logData);
        return true;
    }

    public void resetErroCount() {
        erroCount = 0;
    }

    public void resetLogErro() {
        hasLogErro = false;
    }

    public void onPlayerRelease() {
        ThreadUtils.removeCallback(retryTask);
        erroCount = 0;
    }
}
