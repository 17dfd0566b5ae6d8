/*
 * Runs a JDK HttpServer on loopback as the video origin, serving the same 20000 bytes for every
 * path. The tests ask AndroidMediaPlayer which address to load for several sources. The first
 * reads an mp4 through the proxy address, then polls until the same url resolves to a local file
 * with identical bytes. The second checks the sources that keep their address. The third stops
 * caching for a url and opens a raw socket to the proxy. It watches the partial download appear,
 * then vanish once the socket closes.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.player.core.RealLoadVideoSourceModel;
import ctrip.base.ui.videoplayer.player.core.androidmedia.AndroidMediaPlayer;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.MD5;

/**
 * Job "embedded video player", its disk cache: the engine asks AbstractPlayer which address to
 * load. An online mp4 goes through the local cache proxy, which hands the bytes on and keeps the
 * whole file; the next load reads that file. Local files, HLS and uncached sources stay as given.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheJobTest {

    private HttpServer origin;
    /**
     * Filled in setUp with i*7 cut to a byte, so the content varies and a shifted or truncated
     * copy fails the array comparison.
     */
    private final byte[] video = new byte[20000];

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port; the tests read it back with
        // getAddress().getPort().
        origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // The body length is sent up front, so the client knows where the body ends.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        origin.start();
    }

    @After
    public void tearDown() {
        origin.stop(0);
    }

    /**
     * Reads the whole body in 4 KB chunks; an error status makes getInputStream throw and fails
     * the test.
     */
    private static byte[] read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void onlineMp4IsServedThroughProxyThenFromCompleteCacheFile() throws Exception {
        AndroidMediaPlayer player = new AndroidMediaPlayer(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + origin.getAddress().getPort() + "/v/clip.mp4";

        RealLoadVideoSourceModel first = player.getVideoSourcePathModel(url, true);
        assertFalse(first.isLocalPath);
        // The origin is also on loopback, so the next check, that the address differs from the
        // url, is what shows the proxy is in use.
        assertTrue(first.relLoadUrl.startsWith("http://127.0.0.1:"));
        assertFalse(url.equals(first.relLoadUrl));
        assertArrayEquals(video, read(first.relLoadUrl));

        RealLoadVideoSourceModel second = null;
        // At most 1500 tries 20 ms apart; the loop stops once the url resolves to a local path.
        for (int i = 0; i < 1500 && (second == null || !second.isLocalPath); i++) {
            Thread.sleep(20); // the proxy moves the finished download into place after the last byte
            second = player.getVideoSourcePathModel(url, true);
        }
        assertTrue(second.isLocalPath);
        // The cached file holds all 20000 bytes as served.
        assertArrayEquals(video, Files.readAllBytes(new File(second.relLoadUrl).toPath()));
    }

    @Test
    public void localFilesHlsAndUncachedSourcesKeepTheirAddress() throws Exception {
        AndroidMediaPlayer player = new AndroidMediaPlayer(RuntimeEnvironment.getApplication());
        File local = File.createTempFile("clip", ".mp4");
        String online = "http://127.0.0.1:" + origin.getAddress().getPort() + "/other.mp4";
        String hls = "http://127.0.0.1:" + origin.getAddress().getPort() + "/live/index.m3u8";

        // A file path counts as local even though createTempFile left the file empty.
        RealLoadVideoSourceModel localModel = player.getVideoSourcePathModel(local.getAbsolutePath(), true);
        assertTrue(localModel.isLocalPath);
        assertEquals(local.getAbsolutePath(), localModel.relLoadUrl);
        // With false passed, the online url comes back unchanged.
        assertEquals(online, player.getVideoSourcePathModel(online, false).relLoadUrl);
        // An .m3u8 playlist keeps its address even with true passed.
        assertEquals(hls, player.getVideoSourcePathModel(hls, true).relLoadUrl);
    }

    /**
     * True if the folder has a file named with the url's MD5 hex as prefix and .download as
     * suffix. A missing folder makes listFiles return null, and so gives false.
     */
    private static boolean hasDownload(File dir, String url) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(MD5.hex(url)) && files[i].getName().endsWith(".download")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playerLeavingWhileCacheIsStoppedEndsTheProxyRequest() throws Exception {
        String url = "http://127.0.0.1:" + origin.getAddress().getPort() + "/v/paused.mp4";
        // The proxy address is taken before caching for this url is stopped.
        String proxyUrl = new AndroidMediaPlayer(RuntimeEnvironment.getApplication()).getVideoSourcePathModel(url, true).relLoadUrl;
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache");
        // Stopped for this url only; finally resumes it so later tests find caching on.
        CTVideoCacheManager.getInstance().stopLoadCache(url);
        try {
            URL proxy = new URL(proxyUrl);
            try (Socket player = new Socket(proxy.getHost(), proxy.getPort())) {
                // A bare HTTP/1.1 GET for the proxy path, sent by hand so the request can be
                // dropped mid-transfer by closing the socket.
                player.getOutputStream().write(("GET " + proxy.getPath() + " HTTP/1.1\r\n\r\n").getBytes("UTF-8"));
                // At most 250 tries 20 ms apart, about 5 s, for the partial download to appear.
                for (int i = 0; i < 250 && !hasDownload(dir, url); i++) {
                    Thread.sleep(20);
                }
                assertTrue(hasDownload(dir, url));
            }
            // The socket is closed by now; within about 5 s the .download file must be gone.
            for (int i = 0; i < 250 && hasDownload(dir, url); i++) {
                Thread.sleep(20); // the proxy deletes its partial download when the request ends
            }
            assertFalse(hasDownload(dir, url));
        } finally {
            CTVideoCacheManager.getInstance().continueLoadCache(url);
        }
    }
}
