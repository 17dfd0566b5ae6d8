/*
 * Starts a local HTTP server that answers every path with the same PDF bytes, installs
 * ChatFileDownloader as the IM file-download helper, and drives IMFileDownloader with a recording
 * callback. download() keeps idling the main looper and sleeping until a callback fires, then
 * returns the saved path or an error text. The tests check that the file lands under the IM folder
 * with the served bytes, and that generateFilePath names that same path. Setup sets both contexts
 * before the helper is installed; teardown removes the helper and stops the server.
 */
package ctrip.android.chat.helper.filedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMDownloadCallback;
import ctrip.android.imkit.widget.IMFileDownloader;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "download a chat file": the chat asks IMFileDownloader for a file, which the host's
 * ChatFileDownloader fetches through FileDownloader into the IM file folder and reports its path.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFileDownloaderTest {
    private HttpServer files;
    /**
     * Every request receives these bytes, and the stored file is compared against them.
     */
    private final byte[] pdf = "%PDF-1.4 chat file".getBytes();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS choose a free port, which the tests read back with
        // getAddress().getPort().
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so the file name and query string in a URL do not
        // change the response.
        files.createContext("/", exchange -> {
            // The declared length is the exact byte count, so the client knows where the body
            // ends.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        files.start();
        CTIMHelperHolder.setFileDownloadHelper(new ChatFileDownloader());
    }

    @After
    public void tearDown() {
        // The helper holder is static, so leaving the helper set would carry it into other tests.
        CTIMHelperHolder.setFileDownloadHelper(null);
        files.stop(0);
    }

    private String download(String url) throws InterruptedException {
        final AtomicReference<String> done = new AtomicReference<>();
        // The file id is the URL's hash code as a string. namedPathIsWhereTheFileIsStored derives
        // the same id for generateFilePath, so the two must be built the same way.
        IMFileDownloader.getInstance().downloadFile(url, String.valueOf(url.hashCode()), pdf.length, new CTIMDownloadCallback() {
            @Override
            public void onProgress(long total, long current) {
            }

            @Override
            public void onError(Exception e) {
                // An error is stored as text so the wait ends and the later path checks fail with
                // the exception visible.
                done.set("error: " + e);
            }

            @Override
            public void onSuccess(String filePath) {
                done.set(filePath);
            }
        });
        // Runs at most 1500 rounds of idle plus a 20 ms sleep, about 30 s, and stops as soon as
        // either callback fills done.
        for (int i = 0; i < 1500 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", done.get());
        return done.get();
    }

    @Test
    public void fileIsDownloadedIntoTheImFolder() throws Exception {
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/f/report.pdf?t=1";

        String path = download(url);
        // The path is the assertion message, so a wrong folder shows where the file actually went.
        assertTrue(path, path.startsWith(FileUtil.IM_SAVE_FILE_FOLDER));
        assertArrayEquals(pdf, Files.readAllBytes(new File(path).toPath()));
    }

    /** The path the helper names for a download is where that download's file is stored. */
    @Test
    public void namedPathIsWhereTheFileIsStored() throws Exception {
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/f/plan.pdf";

        String path = download(url);
        // generateFilePath is called on a fresh instance, so the path it names must depend only on
        // the url and the id.
        assertEquals(path, new ChatFileDownloader().generateFilePath(url, String.valueOf(url.hashCode())));
    }
}
