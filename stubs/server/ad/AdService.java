/*
 * Stand-in for the ad service (the ad SDK's tripAds, SOA service 13916), which can't be had: a plain ad server. For
 * each slot (imps[].impid) a request names, it serves the creative a test taught it for that slot, as the SDK reads
 * an answer (code 200, message SUCCESS, seats[].creativeMaterial); a slot nothing was taught gets no seat. The
 * creative's picture or video is served from FILES on the image CDN host (ranges too, as the SDK's downloader asks),
 * and its impression and click pings land at TRACK on the tracker host, where they are kept (pings()).
 */
package server.ad;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

public class AdService implements StandInServer.Service {
    public static final String PATH = "13916/json/tripAds";
    public static final String FILES = "/ad/file/";
    public static final String TRACK = "/ad/track/";

    private final Map<String, JSONObject> creatives = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> pings = new CopyOnWriteArrayList<>();

    /** Teaches the slot impId one creative: a picture (type 1) or video (type 2) of the given bytes, opening linkUrl. */
    public void teach(String impId, String creativeId, int type, byte[] file, String linkUrl) throws Exception {
        String name = creativeId + (type == 2 ? ".mp4" : ".png");
        files.put(name, file);
        JSONObject creative = new JSONObject();
        creative.put("creativeId", creativeId);
        creative.put("type", type);
        creative.put("isShow", true);
        creative.put("clickabled", true);
        creative.put("url", "http://dimg04.imgcdn.example" + FILES + name);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
            md5.append(String.format("%02x", b));
        }
        creative.put("md5", md5.toString());
        creative.put("linkUrl", linkUrl);
        String track = "http://s.tracker.example" + TRACK;
        creative.put("impTrackUrl", new JSONArray(Arrays.asList(track + "imp?c=" + creativeId)));
        creative.put("clickTrackUrl", new JSONArray(Arrays.asList(track + "click?c=" + creativeId)));
        creatives.put(impId, creative);
    }

    /** The impression and click pings received ("imp?c=..." / "click?c=..." with the SDK's additions), oldest first. */
    public List<String> pings() {
        return new ArrayList<>(pings);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        if (request.path.startsWith(TRACK)) {
            pings.add(request.path.substring(TRACK.length()) + (request.query == null ? "" : "?" + request.query));
            return new StandInServer.Answer(200, "image/gif", new byte[0]);
        }
        if (request.path.startsWith(FILES)) {
            byte[] file = files.get(request.path.substring(FILES.length()));
            if (file == null) {
                return new StandInServer.Answer(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            if ("HEAD".equals(request.method)) { // the downloader asks the size first
                StandInServer.Answer size = new StandInServer.Answer(200, "application/octet-stream", new byte[0]);
                size.headers.put("Content-Length", String.valueOf(file.length));
                return size;
            }
            String range = request.header("range"); // "bytes=from-" or "bytes=from-to"
            String[] bounds = range == null ? new String[]{"0", ""} : range.substring(range.indexOf('=') + 1).split("-", -1);
            int from = Integer.parseInt(bounds[0].trim());
            int to = bounds[1].trim().isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), file.length - 1);
            StandInServer.Answer answer = new StandInServer.Answer(range == null ? 200 : 206, "application/octet-stream",
                    Arrays.copyOfRange(file, from, to + 1));
            answer.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            return answer;
        }
        JSONObject ask = request.json();
        JSONArray seats = new JSONArray();
        JSONArray imps = ask.getJSONArray("imps");
        for (int i = 0; imps != null && i < imps.size(); i++) {
            JSONObject creative = creatives.get(imps.getJSONObject(i).getString("impid"));
            if (creative != null) {
                JSONObject seat = new JSONObject();
                seat.put("impId", imps.getJSONObject(i).getString("impid"));
                seat.put("creativeMaterial", creative);
                seats.add(seat);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("message", "SUCCESS");
        reply.put("trackingid", ask.getString("id"));
        reply.put("seats", seats);
        return StandInServer.Answer.json(reply);
    }
}
