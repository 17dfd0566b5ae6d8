/*
 * Drives a real CTVideoPlayer inside a Robolectric activity against two local sources: a port with
 * nothing listening on it, and a small in-process HTTP server that serves an HLS playlist and one
 * segment. openPlayer sets the player up with no cache and the simple control style, starts it,
 * and makes the surface callback by hand. Every state string the player reports is appended to the
 * shared states list. Each test then steps the main looper in a bounded loop until a final state
 * shows up, and checks the state counts and the views.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "embedded video player", its error path: a source that can't be reached is reopened by the
 * player four times on its own; then the retry tip shows on the player's black background, and
 * tapping retry opens it once more. An HLS playlist's address is prepared, not failed as an
 * unrecognized file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerRetryJobTest {

    /**
     * Holds every state string the player reports, in order; JUnit makes a new instance for each
     * test, so each test starts with it empty, and the synchronized wrapper keeps the callback's
     * adds and the test's contains and frequency reads from interleaving.
     */
    private final List<String> states = Collections.synchronizedList(new ArrayList<String>());

    /**
     * FoundationContextHolder.context is set before the player is constructed, and setContentView
     * attaches the player to the activity's window; params are given before play, and the surface
     * only after play.
     */
    private CTVideoPlayer openPlayer(String url) {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTVideoPlayer player = new CTVideoPlayer(activity);
        activity.setContentView(player);
        player.setPlayerParams(new CTVideoPlayerModel.Builder()
                .setVideoUrl(url)
                .setCacheTypeEnum(CTVideoPlayerModel.CacheTypeEnum.NO_CACHE)
                .setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_SIMPLE)
                .setCtVideoPlayerEvent(new CTVideoPlayerEvent() {
                    @Override
                    public void onPlayerStateChanged(String state) {
                        states.add(state);
                    }
                })
                .build());
        player.play();
        // Robolectric draws no TextureView, so the surface callback the view would make is made here.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        return player;
    }

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed on return, so nothing
     * listens there and the player's connection to it fails.
     */
    private static int unusedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void unreachableSourceIsRetriedFourTimesThenRetryTipReopensIt() throws Exception {
        CTVideoPlayer player = openPlayer("http://127.0.0.1:" + unusedPort() + "/v/clip.mp4");

        // Up to 15000 rounds of 50 ms looper time plus 2 ms of real sleep; the loop stops as soon
        // as "-1" has been reported, after which the player is expected to be in error.
        for (int i = 0; i < 15000 && !states.contains("-1"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        assertTrue(player.isError());
        assertEquals(5, Collections.frequency(states, "3")); // first open + 4 automatic reopens
        // Once the reopens are used up, the centre tips layout must be visible and must show the
        // play-error string.
        View tips = player.findViewById(R.id.videoplayer_center_tips_layout);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.videoplayer_play_erro),
                ((TextView) player.findViewById(R.id.videoplayer_center_tips_tv)).getText().toString());
        // the tip's white text stands on the player's black background
        GradientDrawable background = (GradientDrawable) player.findViewById(R.id.video_player_container_view_custid).getBackground();
        // getColor returns a ColorStateList, so its default colour is the one compared with black.
        assertEquals(Color.BLACK, background.getColor().getDefaultColor());

        // Tapping the tip's button must hide the tips within 30 ms of looper time and count one
        // more open.
        player.findViewById(R.id.videoplayer_center_tips_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        assertEquals(View.GONE, tips.getVisibility());
        // Six opens here are the five from before the tap plus the one the retry button makes.
        assertEquals(6, Collections.frequency(states, "3"));
        player.release();
    }

    @Test
    public void hlsPlaylistIsPreparedAsAdaptiveStream() throws Exception {
        // A finished playlist with one 1-second segment, seg0.aac, which resolves against
        // index.m3u8 to /v/seg0.aac on the same server.
        byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\nseg0.aac\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] segment = new byte[40 * 64]; // 40 ADTS frames (AAC LC, 44.1 kHz, stereo) of 64 bytes each
        // i steps by 64, so the 7-byte header is written at the start of each 64-byte slot and the
        // other 57 bytes of each slot stay zero.
        for (int i = 0; i < segment.length; i += 64) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x08, 0x1F, (byte) 0xFC}, 0, segment, i, 7);
        }
        // Port 0 makes the system choose a free port, which the test reads back from getAddress; a
        // backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/", exchange -> {
            // Any path under /v/ that does not end in .m3u8, including the segment's path, gets
            // the segment bytes.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".m3u8") ? playlist : segment;
            // The response length is sent as the exact body length, so the body is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            CTVideoPlayer player = openPlayer("http://127.0.0.1:" + server.getAddress().getPort() + "/v/index.m3u8");
            // Waits for whichever comes first: "8", which the existing comment below calls
            // prepared, or "-1".
            for (int i = 0; i < 15000 && !states.contains("8") && !states.contains("-1"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(2);
            }
            assertTrue(states.contains("8")); // prepared
            // The playlist address must not have ended in "-1".
            assertFalse(states.contains("-1"));
            player.release();
        } finally {
            // The server is stopped in finally, even when an assertion fails; 0 means no waiting
            // for exchanges still open.
            server.stop(0);
        }
    }
}
