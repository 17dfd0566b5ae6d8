/*
 * Serves the files under one root directory over HTTP with the WebDAV verbs a desktop client needs
 * to mount and edit a folder. Every request first goes through resolve, which maps the request
 * path to a canonical file and answers 403 for anything outside the root, whatever the method.
 * serve then branches on the method and hands PUT and PROPFIND to helpers. The root is the only
 * shared state, and errors come back as short plain-text bodies built by text.
 */
package ctrip.android.webdav.webdav;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import fi.iki.elonen.NanoHTTPD;

/**
 * A small WebDAV server over one directory, so a desktop can browse and edit the app's files over
 * Wi-Fi: PROPFIND lists (depth 0 or 1), GET/HEAD download, PUT uploads, MKCOL creates a
 * directory, DELETE removes, MOVE renames; paths outside the root are refused.
 */
public class WebDavServer extends NanoHTTPD {

    private final File root;

    public WebDavServer(String host, int port, File root) {
        super(host, port);
        this.root = root;
    }

    public void startServer() throws IOException {
        // Uses NanoHTTPD's default socket read timeout, and false runs the listener on a
        // non-daemon thread.
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public void stopServer() {
        stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = resolve(session.getUri());
        if (file == null) {
            return text(Response.Status.FORBIDDEN, "forbidden");
        }
        try {
            switch (session.getMethod()) {
                case OPTIONS: {
                    Response response = text(Response.Status.OK, "");
                    response.addHeader("DAV", "1");
                    response.addHeader("Allow", "OPTIONS, PROPFIND, GET, HEAD, PUT, MKCOL, DELETE, MOVE");
                    return response;
                }
                case PROPFIND:
                    return propfind(session, file);
                case GET:
                case HEAD:
                    // Directories and missing paths both answer 404; a file is streamed with its
                    // length, so the client knows its size up front.
                    if (!file.isFile()) {
                        return text(Response.Status.NOT_FOUND, "not found");
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                            new FileInputStream(file), file.length());
                case PUT:
                    return put(session, file);
                case MKCOL:
                    // mkdir creates one level only, so a missing parent gives 409 Conflict, while
                    // an existing name gives 405.
                    if (file.exists()) {
                        return text(Response.Status.METHOD_NOT_ALLOWED, "exists");
                    }
                    return file.mkdir() ? text(Response.Status.CREATED, "") : text(Response.Status.CONFLICT, "cannot create");
                case DELETE:
                    if (!file.exists()) {
                        return text(Response.Status.NOT_FOUND, "not found");
                    }
                    // Removes a directory together with its contents; answers 403 when the final
                    // delete of the requested path fails.
                    return delete(file) ? text(Response.Status.NO_CONTENT, "") : text(Response.Status.FORBIDDEN, "cannot delete");
                case MOVE: {
                    // The Destination header passes the same root check as the request path;
                    // whether an existing target is replaced is left to renameTo.
                    File target = resolve(destinationPath(session));
                    if (target == null || !file.exists()) {
                        return text(Response.Status.BAD_REQUEST, "bad destination");
                    }
                    return file.renameTo(target) ? text(Response.Status.CREATED, "") : text(Response.Status.CONFLICT, "cannot move");
                }
                default:
                    return text(Response.Status.METHOD_NOT_ALLOWED, "not supported");
            }
        } catch (IOException e) {
            // Reached when a file cannot be opened for reading or a PUT stream fails; the
            // exception message becomes the 500 body.
            return text(Response.Status.INTERNAL_ERROR, e.getMessage());
        }
    }

    private Response put(IHTTPSession session, File file) throws IOException {
        if (file.isDirectory()) {
            return text(Response.Status.CONFLICT, "is a directory");
        }
        boolean existed = file.exists();
        long length = 0;
        // NanoHTTPD stores header names in lower case. A missing or unparsable length counts as 0,
        // so a body with neither a length nor chunking leaves an empty file.
        String contentLength = session.getHeaders().get("content-length");
        if (contentLength != null) {
            try {
                length = Long.parseLong(contentLength);
            } catch (NumberFormatException ignored) {
            }
        }
        boolean chunked = "chunked".equalsIgnoreCase(session.getHeaders().get("transfer-encoding"));
        InputStream in = session.getInputStream();
        // Opening the stream truncates an existing file before any byte is read.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // remaining counts the bytes still owed by the current chunk or by the whole body;
            // e.g. a 20000-byte body is copied as 8192, 8192 and 3616.
            long remaining = chunked ? nextChunkSize(in) : length;
            while (remaining > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                remaining -= read;
                if (remaining == 0 && chunked) {
                    readLine(in);  // the CRLF that ends the chunk
                    remaining = nextChunkSize(in);
                }
            }
        } finally {
            out.close();
        }
        return text(existed ? Response.Status.NO_CONTENT : Response.Status.CREATED, "");
    }

    /** Reads the size line of the next chunk of a chunked body; after the last chunk (0) it skips the trailer. */
    private static long nextChunkSize(InputStream in) throws IOException {
        String line = readLine(in);
        int extension = line.indexOf(';');
        long size;
        try {
            // The size is hexadecimal and may carry extensions after ';': "1a;name=v" gives 26.
            size = Long.parseLong((extension < 0 ? line : line.substring(0, extension)).trim(), 16);
        } catch (NumberFormatException e) {
            throw new IOException("bad chunk size: " + line);
        }
        // A zero-size chunk ends the body; the optional trailer lines that follow are read up to
        // the blank line and dropped.
        if (size == 0) {
            while (readLine(in).length() > 0) {
            }
        }
        return size;
    }

    /**
     * Reads byte by byte, dropping CRs and stopping at LF or end of stream; each byte becomes one
     * char, which is enough for the ASCII size and trailer lines.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private Response propfind(IHTTPSession session, File file) {
        if (!file.exists()) {
            return text(Response.Status.NOT_FOUND, "not found");
        }
        // Depth 0 lists only the requested resource; a missing header, 1 or infinity all list it
        // and its direct children, never deeper.
        String depth = session.getHeaders().get("depth");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">\n");
        appendEntry(xml, file);
        if (file.isDirectory() && !"0".equals(depth)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    appendEntry(xml, child);
                }
            }
        }
        xml.append("</D:multistatus>\n");
        return newFixedLengthResponse(Response.Status.MULTI_STATUS, "application/xml; charset=utf-8", xml.toString());
    }

    private void appendEntry(StringBuilder xml, File file) {
        // Dates take the HTTP form, in GMT with English day and month names; a new formatter is
        // made for each entry.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        xml.append("<D:response><D:href>").append(hrefOf(file)).append("</D:href><D:propstat><D:prop>")
                .append("<D:displayname>").append(escape(file.getName())).append("</D:displayname>")
                .append("<D:getlastmodified>").append(format.format(new Date(file.lastModified()))).append("</D:getlastmodified>");
        if (file.isDirectory()) {
            xml.append("<D:resourcetype><D:collection/></D:resourcetype>");
        } else {
            xml.append("<D:resourcetype/><D:getcontentlength>").append(file.length()).append("</D:getcontentlength>");
        }
        xml.append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n");
    }

    private String hrefOf(File file) {
        String rootPath;
        try {
            rootPath = root.getCanonicalPath();  // the files listed are canonical (resolve), the root may be a link
        } catch (IOException e) {
            rootPath = root.getAbsolutePath();
        }
        // Cuts off the root prefix and turns the rest into a URL path; e.g. root /r and file /r/My
        // Docs/a+b.txt give /My%20Docs/a%2Bb.txt, and the root itself gives /.
        String relative = file.getAbsolutePath().substring(rootPath.length()).replace(File.separatorChar, '/');
        StringBuilder href = new StringBuilder();
        for (String part : relative.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            try {
                // URLEncoder writes a space as '+', which a path would read literally; a literal
                // '+' is already encoded as %2B, so the swap cannot confuse the two.
                href.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                href.append('/').append(part);
            }
        }
        if (file.isDirectory()) {
            href.append('/');
        }
        return href.length() == 0 ? "/" : href.toString();
    }

    private String destinationPath(IHTTPSession session) {
        String destination = session.getHeaders().get("destination");
        if (destination == null) {
            return null;
        }
        int schemeEnd = destination.indexOf("://");
        if (schemeEnd >= 0) {
            int pathStart = destination.indexOf('/', schemeEnd + 3);
            destination = pathStart >= 0 ? destination.substring(pathStart) : "/";
        }
        try {
            return URLDecoder.decode(destination, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            // A malformed escape such as a lone % throws IllegalArgumentException; null then makes
            // MOVE answer 400.
            return null;
        }
    }

    /** The file under the root for a request path, or null when the path leaves the root. */
    private File resolve(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            // Canonicalizing folds '..' and links, so /../x lands outside the root and is refused.
            File file = new File(root, uri).getCanonicalFile();
            String rootPath = root.getCanonicalPath();
            // The separator in the prefix test keeps a sibling such as /data/files2 from passing
            // for root /data/files.
            if (file.getPath().equals(rootPath) || file.getPath().startsWith(rootPath + File.separator)) {
                return file;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Children go first because File.delete removes only empty directories; only the result of the
     * last delete is returned.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Response text(Response.IStatus status, String body) {
        return newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT, body);
    }
}
