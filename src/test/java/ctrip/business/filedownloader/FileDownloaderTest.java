package ctrip.business.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.foundation.FoundationContextHolder;
import server.StandInServer;

/**
 * The resumable download job: a file is fetched in byte ranges on several threads and put together
 * at its path when its MD5 matches (and not fetched again while it is there); a file whose MD5 doesn't match is reported as an error and not kept.
 * A download stopped half way resumes from its record: only the ranges not yet written are asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private final byte[] content = new byte[20000];
    private final Set<String> ranges = ConcurrentHashMap.newKeySet();
    private StandInServer server;
    /** While set, the second half's range waits for it (a stalled connection). */
    private volatile java.util.concurrent.CountDownLatch stall;

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = new StandInServer(0);
        server.route("/files/", (request, s) -> {
            if ("HEAD".equals(request.method)) {
                StandInServer.Answer head = new StandInServer.Answer(200, "application/octet-stream", new byte[0]);
                head.headers.put("Content-Length", String.valueOf(content.length));
                return head;
            }
            String range = request.header("Range");
            if (range == null) {
                return new StandInServer.Answer(200, "application/octet-stream", content);
            }
            ranges.add(range);
            if (stall != null && range.startsWith("bytes=10000")) {
                stall.await(30, java.util.concurrent.TimeUnit.SECONDS);
            }
            String[] bounds = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(bounds[0]);
            int to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : content.length - 1;
            return new StandInServer.Answer(206, "application/octet-stream", Arrays.copyOfRange(content, from, to + 1));
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Object download(String name, String md5) throws Exception {
        return download(name, md5, content.length);
    }

    private Object download(String name, String md5, long size) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        FileDownloader.getInstance().enqueue(config(name, md5, size, result));
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    private DefaultDownloadConfig config(String name, String md5, long size, AtomicReference<Object> result) {
        DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder();
        if (size > 0) {
            builder.setRemoteSize(size);
        }
        return builder
                .setUrl(server.baseUrl() + "/files/" + name)
                .setConcurrentThread(2)
                .setFileMD5(md5)
                .setCallback(new DownloadCallback() {
                    public void onSuccess(String filePath) { result.set(filePath); }
                    public void onError(DownloadException e) { result.set(e); }
                    public void onProgress(long downloadedSize, long totalSize) { }
                })
                .build();
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void rangesAreJoinedIntoTheFileWhenMd5Matches() throws Exception {
        Object ok = download("a.bin", md5Hex(content));
        assertTrue(String.valueOf(ok), ok instanceof String);
        assertArrayEquals(content, Files.readAllBytes(new File((String) ok).toPath()));
        assertEquals(2, ranges.size());
        // asked again, the file already there with that MD5 is the answer: nothing is fetched
        ranges.clear();
        assertEquals(ok, download("a.bin", md5Hex(content)));
        assertTrue(ranges.isEmpty());

        Object bad = download("b.bin", "0123456789abcdef0123456789abcdef");
        assertTrue(String.valueOf(bad), bad instanceof DownloadException);
        assertFalse(new File(new FileTypePolicy().generateFilePath(server.baseUrl() + "/files/b.bin")).exists());
    }

    /** A caller that doesn't know the size (an IM file without one): it is asked of the server first. */
    @Test
    public void sizeTheCallerLacksIsAskedOfTheServer() throws Exception {
        Object ok = download("d.bin", md5Hex(content), -1);
        assertTrue(String.valueOf(ok), ok instanceof String);
        assertArrayEquals(content, Files.readAllBytes(new File((String) ok).toPath()));
    }

    /** A download task given no range asks for the whole file and, once it has all of it, finishes. */
    @Test
    public void taskWithoutARangeTakesTheWholeFileAndFinishes() throws Exception {
        DefaultDownloadCall call = FileDownloader.getInstance().create(config("f.bin", md5Hex(content), -1, new AtomicReference<>()));
        java.util.concurrent.BlockingQueue<Message> queue = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread worker = new Thread(new DownloadTask(call, 0, "0", queue));
        worker.start();
        long received = 0;
        Message last = null;
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            last = queue.poll(deadline - System.currentTimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
            if (!(last instanceof DownloadDataMessage)) {
                break;
            }
            received += ((DownloadDataMessage) last).getLength();
        }
        worker.interrupt();
        assertTrue(String.valueOf(last), last instanceof FinishMessage);
        assertEquals(content.length, received);
    }

    /** A download whose worker is interrupted half way ends as an error, not as a finished file. */
    @Test
    public void interruptedDownloadEndsAsAnError() throws Exception {
        stall = new java.util.concurrent.CountDownLatch(1);
        DefaultDownloadCall call = FileDownloader.getInstance().create(config("e.bin", md5Hex(content), content.length, new AtomicReference<>()));
        AtomicReference<Object> outcome = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                call.execute2();
                outcome.set("returned");
            } catch (Exception e) {
                outcome.set(e);
            }
        });
        worker.start();
        for (int i = 0; i < 1500 && ranges.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Interrupted until it ends, as a store write on the way may take an interrupt for itself.
        for (int i = 0; i < 1500 && worker.isAlive(); i++) {
            worker.interrupt();
            worker.join(20);
        }
        stall.countDown();
        stall = null;
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof DownloadException);
    }

    @Test
    public void stoppedDownloadResumesFromItsRecordAskingOnlyWhatIsMissing() throws Exception {
        stall = new java.util.concurrent.CountDownLatch(1);
        DefaultDownloadConfig first = config("c.bin", md5Hex(content), content.length, new AtomicReference<>());
        FileDownloader.getInstance().enqueue(first);
        for (int i = 0; i < 1500 && ranges.size() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);   // the first half is written and recorded
        FileDownloader.getInstance().cancelCall(first.getKey());
        for (int i = 0; i < 1500 && FileDownloader.getInstance().getStatus(first.getKey()) != -1; i++) {
            Thread.sleep(20);
        }
        stall.countDown();
        stall = null;

        ranges.clear();
        Object ok = download("c.bin", md5Hex(content));
        assertTrue(String.valueOf(ok), ok instanceof String);
        assertArrayEquals(content, Files.readAllBytes(new File((String) ok).toPath()));
        assertEquals(java.util.Collections.singleton("bytes=10000-19999"), ranges);
    }
}
