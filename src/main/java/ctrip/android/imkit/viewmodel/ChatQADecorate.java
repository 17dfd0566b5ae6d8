/*
 * One part of a robot answer as the server decorates it: plain text, a link or command
 * (clickUrl with clickType 1 web, 2 mail, 3 phone, 4 hotel action, 5 business command, 6 phone
 * with confirm), a highlight colour, an image or a button, or nested parts.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatQADecorate {

    public enum DCType {
        TEXT,
        IMAGE,
        BTN;

        static DCType fromString(String type) {
            if ("image".equalsIgnoreCase(type) || "img".equalsIgnoreCase(type)) {
                return IMAGE;
            }
            if ("btn".equalsIgnoreCase(type) || "button".equalsIgnoreCase(type)) {
                return BTN;
            }
            return TEXT;
        }
    }

    public DCType dcType = DCType.TEXT;
    public String text = "";
    public String clickUrl;
    public int clickType;
    public String clickParam;
    public String highLightColor;
    public String btnType;
    public String cmdType;
    public String cmdMsg;
    public String cmdOK;
    public String cmdCancel;
    public String cmdSOAUrl;
    public boolean cmdCheckOrder;
    public List<ChatQADecorate> decorates;

    private static ChatQADecorate parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ChatQADecorate dc = new ChatQADecorate();
        dc.dcType = DCType.fromString(obj.optString("type"));
        dc.text = obj.optString("text", "");
        dc.clickUrl = obj.optString("url", null);
        dc.clickType = obj.optInt("clickType");
        dc.clickParam = obj.optString("clickParam", null);
        dc.highLightColor = obj.optString("color", null);
        dc.btnType = obj.optString("btnType", null);
        JSONObject cmd = obj.optJSONObject("cmd");
        if (cmd != null) {
            dc.cmdType = cmd.optString("type", null);
            dc.cmdMsg = cmd.optString("msg", null);
            dc.cmdOK = cmd.optString("ok", null);
            dc.cmdCancel = cmd.optString("cancel", null);
            dc.cmdSOAUrl = cmd.optString("prompt", null);
            dc.cmdCheckOrder = cmd.optBoolean("checkOrder");
        }
        JSONArray children = obj.optJSONArray("decorates");
        if (children != null && children.length() > 0) {
            dc.decorates = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                ChatQADecorate child = parse(children.optJSONObject(i));
                if (child != null) {
                    dc.decorates.add(child);
                }
            }
        }
        return dc;
    }

    /**
     * Top-level parts of the answer, in order. Images and buttons inside a text part are lifted
     * out as parts of their own (the text part keeps its text), so each renders on its own row.
     * Null for a missing array.
     */
    public static List<ChatQADecorate> flattenAndSeparateAnswers(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<ChatQADecorate> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ChatQADecorate dc = parse(array.optJSONObject(i));
            if (dc == null) {
                continue;
            }
            result.add(dc);
            if (dc.dcType == DCType.TEXT && dc.decorates != null) {
                List<ChatQADecorate> kept = new ArrayList<>();
                for (ChatQADecorate child : dc.decorates) {
                    if (child.dcType == DCType.TEXT) {
                        kept.add(child);
                    } else {
                        result.add(child);
                    }
                }
                dc.decorates = kept;
            }
        }
        return result;
    }

}
