/*
 * Starts the WebDAV server on a free loopback port over a temporary folder before each test, stops
 * it after, and talks to it over real HTTP through OkHttp. The call helper sends any method,
 * WebDAV verbs included, and gives PROPFIND a Depth of 1 so listings cover a collection and its
 * direct children. Tests cover the create, upload, list, download and delete cycle, chunked
 * uploads, a root reached through a symbolic link, and refusal of paths that climb out of the
 * root.
 */
package ctrip.android.webdav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import ctrip.android.webdav.webdav.WebDavServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The WebDAV file server of the developer tools, reached on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private WebDavServer server;
    private String base;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so the real one is read back with
        // getListeningPort to build the base URL.
        server = new WebDavServer("127.0.0.1", 0, folder.getRoot());
        server.startServer();
        base = "http://127.0.0.1:" + server.getListeningPort();
    }

    @After
    public void stop() {
        server.stopServer();
    }

    private Response call(String method, String path, String body) throws Exception {
        // OkHttp forbids a body on GET, so null is passed when there is none.
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse("text/plain"), body);
        Request.Builder builder = new Request.Builder().url(base + path).method(method, requestBody);
        if ("PROPFIND".equals(method)) {
            builder.header("Depth", "1");
        }
        return client.newCall(builder.build()).execute();
    }

    @Test
    public void uploadListDownloadAndDeleteAFile() throws Exception {
        assertEquals(201, call("MKCOL", "/logs", null).code());
        assertEquals(201, call("PUT", "/logs/a.txt", "hello").code());
        assertEquals("hello", call("GET", "/logs/a.txt", null).body().string());

        Response listing = call("PROPFIND", "/logs", "");
        assertEquals(207, listing.code());
        String xml = listing.body().string();
        assertTrue(xml.contains("<D:href>/logs/a.txt</D:href>"));
        // The length 5 is the byte count of "hello".
        assertTrue(xml.contains("<D:getcontentlength>5</D:getcontentlength>"));

        assertEquals(204, call("DELETE", "/logs", null).code());
        assertFalse(new File(folder.getRoot(), "logs").exists());
    }

    @Test
    public void uploadOfUnknownLengthIsSavedWhole() throws Exception {
        RequestBody streamed = new RequestBody() {  // no length: sent in chunks
            public MediaType contentType() { return MediaType.parse("text/plain"); }
            public void writeTo(okio.BufferedSink sink) throws java.io.IOException {
                // The flush sends the first part before the rest, so the server must join separate
                // chunks into the 12-byte file.
                sink.writeUtf8("hello, ").flush();
                sink.writeUtf8("world");
            }
        };
        assertEquals(201, client.newCall(new Request.Builder().url(base + "/b.txt").put(streamed).build()).execute().code());
        assertEquals("hello, world", call("GET", "/b.txt", null).body().string());
    }

    /** On a phone the served root (the app's data dir) is reached through a link (/data/user/0 -> /data/data). */
    @Test
    public void listingOfALinkedRootNamesFilesFromTheRoot() throws Exception {
        File data = folder.newFolder("data", "app");
        assertTrue(new File(data, "a.txt").createNewFile());
        File link = new File(folder.getRoot(), "user0");
        java.nio.file.Files.createSymbolicLink(link.toPath(), data.toPath());
        // The setup's server is replaced by one rooted at the link; the teardown still stops it
        // because it reads the field.
        server.stopServer();
        server = new WebDavServer("127.0.0.1", 0, link);
        server.startServer();
        base = "http://127.0.0.1:" + server.getListeningPort();

        String xml = call("PROPFIND", "/", "").body().string();
        // Both the root and its file must be named by paths under the served root, not under the
        // link's target.
        assertTrue(xml, xml.contains("<D:href>/</D:href>") && xml.contains("<D:href>/a.txt</D:href>"));
    }

    @Test
    public void pathsOutsideTheRootAreRefused() throws Exception {
        // The parent of the temporary folder, which a PUT of /../outside.txt would reach if the ..
        // were followed.
        File outside = new File(folder.getRoot().getParentFile(), "outside.txt");
        // Sent raw, since HTTP clients drop ".." segments themselves.
        Socket socket = new Socket("127.0.0.1", server.getListeningPort());
        OutputStream out = socket.getOutputStream();
        out.write("PUT /../outside.txt HTTP/1.1\r\nHost: x\r\nContent-Length: 1\r\nConnection: close\r\n\r\nx"
                .getBytes(StandardCharsets.US_ASCII));
        out.flush();
        String statusLine = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
        socket.close();
        assertTrue(statusLine, statusLine.contains(" 403 "));
        assertFalse(outside.exists());
        // A missing file inside the root gets 404, unlike the refusal above.
        assertEquals(404, call("GET", "/missing.txt", null).code());
    }
}
