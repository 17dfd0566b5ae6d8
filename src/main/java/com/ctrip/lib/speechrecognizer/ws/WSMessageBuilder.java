/*
 * Serializes one voice-segment request into a JSON string. bizType and uid are read from
 * CommonUtils at call time, not taken from the arguments, so those settings must be made before
 * any segment is built.
 */
package com.ctrip.lib.speechrecognizer.ws;

import org.json.JSONObject;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;

/**
 * Builds the JSON messages sent to the recognition server.
 */
public class WSMessageBuilder {

    /**
     * One voice segment: {"reqType":"voice","messageId","taskId","sequence","isSuspend",
     * "bizType","uid","voice":<Base64 PCM>,"ext":{...}}; isSuspend marks the session's last one.
     */
    public String createVoiceMsg(String messageId, String taskId, String content, int sequence, boolean isSuspend, String extJson) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("reqType", "voice");
            msg.put("messageId", messageId);
            msg.put("taskId", taskId);
            msg.put("sequence", sequence);
            msg.put("isSuspend", isSuspend);
            // If bizType or uid is still null, JSONObject.put leaves that key out of the message.
            msg.put("bizType", CommonUtils.getBizType());
            msg.put("uid", CommonUtils.getUid());
            // A null content is sent as an empty voice string, not left out.
            msg.put("voice", content == null ? "" : content);
            if (extJson != null && extJson.length() > 0) {
                // extJson must be the text of a JSON object. Invalid text throws, and the catch
                // below then makes the whole method return null instead of sending the message
                // without ext.
                msg.put("ext", new JSONObject(extJson));
            }
            return msg.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
