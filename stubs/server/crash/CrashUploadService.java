/*
 * Stand-in for the crash service's upload (11600/uploadCrash.json, which CrashReport posts
 * {"appId", "fileName", "crashType", "content"} to, the content being the tombstone gzipped and
 * Base64-encoded), which can't be had. It keeps each upload with its tombstone text unpacked and
 * accepts it, after which the app deletes the file; an upload without a file name or readable
 * content is refused with Ack Failure, and the app keeps the file for a later report.
 */
package server.crash;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import server.StandInServer;
import server.soa.Soa;

public class CrashUploadService implements StandInServer.Service {
    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    /** The uploads accepted, oldest first, each as posted with its "content" replaced by the tombstone's text. */
    public List<JSONObject> uploads() {
        return new ArrayList<>(uploads);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject upload = request.json();
        String fileName = upload.getString("fileName");
        String content = upload.getString("content");
        if (fileName == null || fileName.isEmpty() || content == null) {
            return Soa.failure("105", "fileName and content are required");
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(content)))) {
            upload.put("content", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Soa.failure("106", "content is not a gzipped tombstone: " + e);
        }
        uploads.add(upload);
        return Soa.success(new JSONObject());
    }
}
