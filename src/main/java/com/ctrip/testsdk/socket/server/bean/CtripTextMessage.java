package com.ctrip.testsdk.socket.server.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A text message to the connected test clients: a key ("info", ...) and its JSON text. */
public class CtripTextMessage {
    public final String key;
    public final String json;

    public CtripTextMessage(String key, String json) {
        this.key = key;
        this.json = json;
    }

    /** One line: {"key": key, "data": json}. */
    public String toLine() {
        JSONObject line = new JSONObject();
        try {
            line.put("key", key);
            line.put("data", json);
        } catch (JSONException ignored) {
        }
        return line.toString();
    }
}
