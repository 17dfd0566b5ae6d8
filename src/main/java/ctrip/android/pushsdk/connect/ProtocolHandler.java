/*
 * Builds the JSON text sent up to the push server and turns received bytes back into typed
 * packages. Every encoder starts from newPushJson, which adds protocol version 1, then sets the
 * svc number that tells the server which request this is, plus any ids, and returns the JSON as a
 * string. decodePackage reads svc from the incoming JSON to pick the BasePackage subtype. Each
 * method first asks ASMUtils.getInterface for a replacement under its own index; if one exists,
 * its accessFunc result is returned and the body is skipped.
 */
package ctrip.android.pushsdk.connect;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信协议处理。上行数据包与下行数据包处理。
 * 
 */
public final class ProtocolHandler {
    /**
     * JSON KEY
     */
    public static final String KEY_VERSION = "ver";
    public static final String KEY_ACID = "acid";
    public static final String KEY_KEEP_ALIVE = "alive";
    public static final String KEY_EXPIRED_TIME = "expired";
    public static final String KEY_MESSAGEID = "mid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_EXTENSION = "ext";
    public static final String KEY_SERVICE = "svc";
    public static final String KEY_CACHE_ID_EXPIRE = "cacheIdExpire";
    public static final String KEY_CACHE_BODY_EXPIRE = "cacheBodyExpire";

    /**
     * Produces a request with svc 1 carrying the acid; for acid "a1" the text holds ver 1, svc 1
     * and acid "a1". A null acid is dropped by JSONObject.put rather than written.
     */
    public static String encodeLoginRequest(String acid) {
        if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 2) != null) {
            return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 2).accessFunc(2, new Object[]{acid}, null);
        }
        JSONObject json = null;
        try {
            json = newPushJson();
            json.put(ProtocolHandler.KEY_SERVICE, 1);
            json.put(ProtocolHandler.KEY_ACID, acid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Acknowledges one received push with svc 7, naming both the acid and the message id under
     * mid.
     */
    public static String encodePushMsgAct(String acid, String messageId) {
        if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 4) != null) {
            return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 4).accessFunc(4, new Object[]{acid, messageId}, null);
        }
        JSONObject json = null;
        try {
            json = newPushJson();
            json.put(ProtocolHandler.KEY_SERVICE, 7);
            json.put(ProtocolHandler.KEY_ACID, acid);
            json.put(ProtocolHandler.KEY_MESSAGEID, messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A heartbeat carries only ver and svc 4; the same svc value marks a heartbeat reply in
     * decodePackage.
     */
    public static String encodeHeartBeatRequest() {
        if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 3) != null) {
            return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 3).accessFunc(3, new Object[0], null);
        }
        JSONObject json = null;
        try {
            json = newPushJson();
            json.put(ProtocolHandler.KEY_SERVICE, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Shared base for every outbound packet. The key is a non-null constant, so put cannot fail
     * here, and the body below always hands the encoders a non-null object to fill.
     */
    private static JSONObject newPushJson() {
        if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 1).accessFunc(1, new Object[0], null);
        }
        JSONObject json = new JSONObject();
        try {
            json.put(ProtocolHandler.KEY_VERSION, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static BasePackage decodePackage(byte[] content) throws ProtocolException {
        if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 5) != null) {
            return (BasePackage) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 5).accessFunc(5, new Object[]{content}, null);
        }
        String jsonStr = "";
        try {
            // The bytes are read as UTF-8; if that charset were unsupported, the platform default
            // charset is used instead.
            jsonStr = new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            jsonStr = new String(content);
        }

        BasePackage basePackage = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing or non-numeric svc raises JSONException, which becomes the
            // ProtocolException below; so does text that is not a JSON object.
            int service = json.getInt(ProtocolHandler.KEY_SERVICE);
            // Only svc 2, 3, 6 and 4 map to a package. Any other value, such as 7, leaves
            // basePackage null, and that null is returned, so callers must handle it.
            switch (service) {
                case 2:
                    basePackage = new LoginResponse(json);
                    break;
                case 3:
                    basePackage = new NoMessageResponse(json);
                    break;
                case 6:
                    basePackage = new PushMessage(json);
                    break;
                case 4:
                    basePackage = new HeartbeatResponse();
                    break;
            }
            return basePackage;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ProtocolException(e);
        }
    }
}
