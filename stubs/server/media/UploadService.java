/*
 * Stand-in for the file upload servers (upload.example and the other upload hosts of the hosts file), which
 * picupload's and imlib's CtripFileUploader call under <kind>/v1/api/ (image, voice, video, file): gettoken hands out
 * a token, upload takes the file's bytes from where the token's bytes end (offset) and answers the stored file's url
 * and name, getoffset tells how many bytes a token holds, and a stored file is served at its url.
 */
package server.media;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class UploadService implements StandInServer.Service {
    /** Where stored files are served. */
    public static final String FILES = "/uploaded/";

    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    /** Each stored file by its name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Registers the service for every kind's api path and the stored files. */
    public void register(StandInServer server) {
        for (String kind : new String[]{"image", "voice", "video", "file"}) {
            server.route("/" + kind + "/v1/api/", this);
        }
        server.route(FILES, this);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        String path = request.path;
        if (path.startsWith(FILES)) {
            byte[] file = files.get(path.substring(FILES.length()));
            return file == null ? text(404, "no file") : new StandInServer.Answer(200, "application/octet-stream", file);
        }
        String operation = path.substring(path.lastIndexOf('/') + 1);
        if (operation.equals("gettoken")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            uploads.put(token, new ByteArrayOutputStream());
            return text(200, token);
        }
        ByteArrayOutputStream upload = uploads.get(String.valueOf(request.queryParameter("token")));
        if (upload == null) {
            return text(403, "unknown token");
        }
        if (operation.equals("getoffset")) {
            return text(200, String.valueOf(upload.size()));
        }
        if (!operation.equals("upload")) {
            return text(404, "no operation " + operation);
        }
        synchronized (upload) {
            upload.write(request.body, 0, request.body.length);
        }
        String kind = path.substring(1, path.indexOf('/', 1));
        String name = request.queryParameter("channel") + "_" + request.queryParameter("token") + (kind.equals("image") ? ".jpg" : "." + kind);
        files.put(name, upload.toByteArray());
        JSONObject stored = new JSONObject();
        String host = request.header("host");
        stored.put("url", (host == null || host.contains(":") ? server.baseUrl() : "https://" + host) + FILES + name);
        stored.put("file_name", name);
        return StandInServer.Answer.json(stored);
    }

    private static StandInServer.Answer text(int status, String text) {
        return new StandInServer.Answer(status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }
}
