/*
 * Serves video bytes to a local player over a loopback HTTP endpoint and can cache them on the
 * way. The player is given a proxy url whose path is the encoded origin url. A daemon thread
 * accepts connections and hands each one to a pool of eight workers. Each worker opens the origin
 * with the player's Range header, relays the status and a few headers, then copies the body. When
 * the origin answers 200 and no complete copy exists, the body is also written to a temp file,
 * which the cache manager takes over only if every announced byte arrived; between chunks the
 * worker may be held while loading for that url is stopped.
 */
package ctrip.base.ui.videoplayer.cache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;

/**
 * 本机视频缓存代理：播放器请求代理地址，代理从原地址读取数据转给播放器，同时把完整下载的视频写入缓存
 */
public class VideoCacheServerProxy {

    /**
     * Shared by every worker: it supplies the completeness check, the temp files, the pause gate
     * and the takeover of finished downloads.
     */
    private final CTVideoCacheManager cacheManager;
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    public VideoCacheServerProxy(CTVideoCacheManager cacheManager) throws IOException {
        this.cacheManager = cacheManager;
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                waitForRequest();
            }
        }, "video-cache-proxy");
        // A daemon thread, so the accept loop does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public String getProxyUrl(String url) {
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            // If encoding fails the origin url is returned, so the player loads it directly and
            // nothing is cached.
            return url;
        }
    }

    private void waitForRequest() {
        // Runs until the server socket is closed; any accept failure ends the thread for good.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                // Each connection runs on the pool, so at most eight are served at once and later
                // ones wait in the queue.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        processSocket(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads one header line byte by byte, dropping CR and stopping at LF or end of stream; each
     * byte is cast to a char, so only single-byte text comes through exactly. An empty result ends
     * the header loop, also at end of stream.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private void processSocket(Socket socket) {
        File tempFile = null;
        HttpURLConnection connection = null;
        try {
            InputStream clientIn = new BufferedInputStream(socket.getInputStream());
            // "GET /<encoded> HTTP/1.1" splits into method, path and version, so index 1 is the
            // path.
            String[] requestLine = readLine(clientIn).split(" ");
            // The path must be a slash plus at least one character, or the connection is closed
            // without a reply.
            if (requestLine.length < 2 || requestLine[1].length() < 2) {
                return;
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            String range = null;
            // Reads headers up to the blank line and keeps only Range, e.g. "Range: bytes=100-"
            // gives "bytes=100-"; a later Range line replaces an earlier one.
            for (String line = readLine(clientIn); line.length() > 0; line = readLine(clientIn)) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            int code = connection.getResponseCode();
            long length = connection.getContentLengthLong();
            // The status code is copied from the origin; the reason phrase is "Partial Content"
            // for 206 and "OK" for every other code.
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 206 ? " Partial Content" : " OK").append("\r\n");
            if (connection.getContentType() != null) {
                head.append("Content-Type: ").append(connection.getContentType()).append("\r\n");
            }
            // Content-Length is passed on only when the origin reported one; -1 means unknown.
            if (length >= 0) {
                head.append("Content-Length: ").append(length).append("\r\n");
            }
            if (connection.getHeaderField("Content-Range") != null) {
                head.append("Content-Range: ").append(connection.getHeaderField("Content-Range")).append("\r\n");
            }
            // The reply advertises byte ranges and closes after the body, since each socket
            // carries a single request.
            head.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
            OutputStream clientOut = socket.getOutputStream();
            clientOut.write(head.toString().getBytes("UTF-8"));

            // 只有从头开始的完整响应才写入缓存
            boolean cacheIt = code == 200 && !cacheManager.isCompleted(url);
            // The nanosecond stamp in the temp name lets concurrent full downloads of one url
            // write separate files.
            tempFile = cacheIt ? cacheManager.getTempFile(url) : null;
            // For codes 400 and up the error body is relayed instead; if that stream is null, only
            // the headers are sent.
            InputStream originIn = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            OutputStream fileOut = tempFile != null ? new FileOutputStream(tempFile) : null;
            long written = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (originIn != null && (n = originIn.read(buffer)) != -1) {
                    // Waits before writing each chunk while the url is stopped; the chunk has
                    // already been read from the origin, so it is held rather than lost.
                    cacheManager.waitWhileLoadStopped(url, socket);
                    clientOut.write(buffer, 0, n);
                    if (fileOut != null) {
                        fileOut.write(buffer, 0, n);
                    }
                    // Counts relayed bytes for the completeness check below.
                    written += n;
                }
                clientOut.flush();
            } finally {
                // The file stream is closed even when a write to the player fails, before the
                // outer finally deletes the temp file.
                if (fileOut != null) {
                    fileOut.close();
                }
            }
            // Hands over the file only when every announced byte arrived, e.g. Content-Length 1000
            // and 1000 written; with unknown length (-1) any end of stream counts. Clearing
            // tempFile keeps the finally block from deleting it.
            if (tempFile != null && (length < 0 || written == length)) {
                cacheManager.onCacheCompleted(url, tempFile);
                tempFile = null;
            }
        } catch (Exception e) {
            // 播放器断开或源地址出错时结束本次请求
        } finally {
            // A partial or failed download is removed here.
            if (tempFile != null) {
                tempFile.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
            try {
                // Closing the socket ends the response, as the "Connection: close" header
                // promised.
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
