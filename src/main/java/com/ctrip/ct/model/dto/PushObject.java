/*
 * Models a push notification payload: alert text, badge count, sound, id, a JSON params object and
 * title. toBean builds it from JSON text through Gson, which fills the private fields directly by
 * their names. Each accessor first looks for a handler under this class's key string and its own
 * index and forwards to it when one is found; only otherwise does the local body run. Params can
 * be set either as a ready JsonObject or as JSON text that is parsed on the spot.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.ctrip.ct.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 推送参数封装
 */
public class PushObject {

    private String alert;

    private int badge;

    private String sound;

    private int id;

    private JsonObject params;

    private String title;

    /**
     * Returns null when parsing fails for any reason, such as malformed JSON or a string where
     * badge expects a number, because the exception is printed and then swallowed. Gson also
     * yields null for null input, so callers must check the result. Numeric fields absent from the
     * JSON stay 0 and object fields stay null. The method is static, so the handler receives null
     * as the receiver.
     */
    public static PushObject toBean(String json) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 14) != null) {
            return (PushObject) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 14).accessFunc(14, new Object[]{json}, null);
        }

        PushObject pushObject = null;
        try {
            Gson gson = new Gson();
            pushObject = gson.fromJson(json, PushObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushObject;
    }

    public String getAlert() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 1) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 1).accessFunc(1, new Object[0], this);
        }

        // Replaces a null or empty alert with "" and keeps it, so this getter never returns null
        // and the field itself holds "" after the first call; toString then prints alert=''
        // instead of alert='null'.
        if (TextUtils.isEmpty(alert)) {
            alert = "";
        }
        return alert;
    }

    public int getBadge() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 3) != null) {
            // badge and id are boxed to Integer on the way to and from a handler; the cast back
            // unboxes, so the handler must return a non-null Integer.
            return (Integer) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 3).accessFunc(3, new Object[0], this);
        }

        return badge;
    }

    public int getId() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 10) != null) {
            return (Integer) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 10).accessFunc(10, new Object[0], this);
        }

        return id;
    }

    public JsonObject getParams() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 7) != null) {
            return (JsonObject) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 7).accessFunc(7, new Object[0], this);
        }

        return params;
    }

    public String getSound() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 5) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 5).accessFunc(5, new Object[0], this);
        }

        return sound;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 12) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 12).accessFunc(12, new Object[0], this);
        }

        return title;
    }

    public void setAlert(String alert) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 2) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 2).accessFunc(2, new Object[]{alert}, this);
            return;
        }

        this.alert = alert;
    }

    public void setBadge(int badge) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 4) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 4).accessFunc(4, new Object[]{badge}, this);
            return;
        }

        this.badge = badge;
    }

    public void setId(int id) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 11) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 11).accessFunc(11, new Object[]{id}, this);
            return;
        }

        this.id = id;
    }

    /**
     * Stores the given object as is, unlike the String overload below, which parses text; the two
     * overloads use separate handler indices, 8 here and 9 there.
     */
    public void setParams(JsonObject params) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 8) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 8).accessFunc(8, new Object[]{params}, this);
            return;
        }

        this.params = params;
    }

    public void setSound(String sound) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 6) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 6).accessFunc(6, new Object[]{sound}, this);
            return;
        }

        this.sound = sound;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 13) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 13).accessFunc(13, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 15) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 15).accessFunc(15, new Object[0], this);
        }

        // Prints the fields as they currently stand, so alert shows null unless getAlert has
        // already run, and params appears as its JSON text.
        return "PushObject{" +
                "alert='" + alert + '\'' +
                ", badge=" + badge +
                ", sound='" + sound + '\'' +
                ", id=" + id +
                ", params=" + params +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Parses the text into a JsonObject, and null text gives null params. Text that is not a JSON
     * object, such as an array, a bare number or malformed input, throws. The exception is logged
     * through LogUtils.logE and the previous params value is left unchanged.
     */
    public void setParams(String params) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 9) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 9).accessFunc(9, new Object[]{params}, this);
            return;
        }
        try {
            this.params = new Gson().fromJson(params, JsonObject.class);
        } catch (Exception e) {
            LogUtils.logE(e);
        }
    }
}
