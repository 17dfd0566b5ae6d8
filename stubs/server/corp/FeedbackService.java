/*
 * Stand-in for the corporate site's feedback services, which can't be had: the picture upload
 * (Upload/UploadImage, a multipart form with one "file" part, answered {"Result":true,"Response":
 * [{"filename","url"}]}) and the feedback REST method (mobileFeedService4j/submitFeedback behind
 * restapi/restapi, see register). It keeps what it received: each uploaded picture under the url it
 * handed out, and each feedback's params. A feedback needs a contact (mobilePhone or email), and its
 * pictures (imageUrl, images) must be urls this service handed out; anything else is refused.
 * CorpMobileIMService/judgeCanUseIm (the screenshot offer's question) answers whether the site
 * offers a customer-service chat beside feedback: only when it was given one (chatUrl), whose page
 * it names as imJumpUrl.
 */
package server.corp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

public class FeedbackService implements StandInServer.Service {
    public static final String UPLOAD_PATH = "Upload/UploadImage";
    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    /** Uploaded pictures' sizes in bytes, by the url handed out for them. */
    public final Map<String, Integer> uploads = new ConcurrentHashMap<>();
    /** The params of every feedback accepted, oldest first. */
    public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<>();
    /** The customer-service chat page the site offers beside feedback; null: none offered. */
    public volatile String chatUrl;

    /** Adds mobileFeedService4j.submitFeedback and CorpMobileIMService.judgeCanUseIm to the site's REST gateway. */
    public FeedbackService register(RestApiService restApi) {
        restApi.operation("CorpMobileIMService", "judgeCanUseIm", params -> {
            JSONObject answer = new JSONObject();
            answer.put("canUseIm", chatUrl != null);
            answer.put("imJumpUrl", chatUrl);
            return answer;
        });
        restApi.operation("mobileFeedService4j", "submitFeedback", params -> {
            boolean contact = !empty(params.getString("mobilePhone")) || !empty(params.getString("email"));
            List<String> images = new java.util.ArrayList<>();
            if (!empty(params.getString("imageUrl"))) images.add(params.getString("imageUrl"));
            if (params.getJSONArray("images") != null) images.addAll(params.getJSONArray("images").toJavaList(String.class));
            if (!contact || !uploads.keySet().containsAll(images)) {
                throw new IllegalArgumentException("no contact or unknown image");
            }
            feedbacks.add(params);
            JSONObject answer = new JSONObject();
            answer.put("feedbackNo", feedbacks.size());
            return answer;
        });
        return this;
    }

    /** The upload: the "file" part's name and size are kept; a form without one is refused. */
    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        Matcher name = FILE_NAME.matcher(new String(request.body, StandardCharsets.ISO_8859_1));
        JSONObject reply = new JSONObject();
        if (!name.find()) {
            reply.put("Result", false);
            return StandInServer.Answer.json(reply);
        }
        String url = server.baseUrl() + "/images/feedback/" + (uploads.size() + 1) + "-" + name.group(1);
        uploads.put(url, request.body.length);
        JSONObject item = new JSONObject();
        item.put("filename", name.group(1));
        item.put("url", url);
        JSONArray items = new JSONArray();
        items.add(item);
        reply.put("Result", true);
        reply.put("Response", items);
        return StandInServer.Answer.json(reply);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
