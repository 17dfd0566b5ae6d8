/*
 * Holds one log entry as it passes between the loggers and LogUtils: level, title, the message
 * value, and a timestamp-free copy of the value used for duplicate checks. It also holds several
 * tag fields. Most fields carry Gson @SerializedName keys, so when Gson serializes an entry the
 * title goes out as PgId and the numbered tags as tag1 to tag5. Every accessor first asks ASMUtils
 * for a handler under this class's key and its own index, returning or storing through it when one
 * exists. The nested Title, Type and Level types supply the constants and enum values that the
 * loggers hand to LogUtils.buildLog.
 */
package com.ctrip.ct.model.log;

import com.google.gson.annotations.SerializedName;
import com.hotfix.patchdispatcher.ASMUtils;

public class LogInfo {

    /**
     * Compared with equals in the duplicate checks of IMLogger and LocationLogInfo; the string
     * placed here is decided by LogUtils.buildLog.
     */
    private String level;

    /**
     * Receives one of the Title constants in the loggers shown and is serialized under the key
     * PgId.
     */
    @SerializedName("PgId")
    private String title;

    /**
     * The full message text including its timestamp; IMLogger compares this field for duplicates.
     */
    private String value;

    /**
     * Set by LocationLogInfo right after buildLog and compared there instead of value, so entries
     * that differ only in time count as repeats.
     */
    private String valueWithoutTimeStamp;

    @SerializedName("tag1")
    private String tag_platform;

    private String tag_session;

    /**
     * Compared in both loggers' duplicate checks and serialized as tag2.
     */
    @SerializedName("tag2")
    private String tag_type;

    @SerializedName("tag3")
    private String tag_device;

    @SerializedName("tag4")
    private String tag_v;

    @SerializedName("tag5")
    private String tag_cid;

    /**
     * All fields start null until a setter or LogUtils fills them.
     */
    public LogInfo() {
    }

    /**
     * Getters and setters use handler indexes 1 to 20 in declaration order, and toString uses 21.
     * A handler present for an index replaces the whole body.
     */
    public String getLevel() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 1) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 1).accessFunc(1, new Object[0], this);
        }

        return level;
    }

    /**
     * When forwarded, the field is not written here at all; only the handler's action takes
     * effect.
     */
    public void setLevel(String level) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 2) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 2).accessFunc(2, new Object[]{level}, this);
            return;
        }
        this.level = level;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 3) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 3).accessFunc(3, new Object[0], this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 4) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 4).accessFunc(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getValue() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 5) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 5).accessFunc(5, new Object[0], this);
        }

        return value;
    }

    public void setValue(String value) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 6) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    /**
     * Read by LocationLogInfo from both the new entry and lastLog with equals, so that class
     * always sets it before storing an entry.
     */
    public String getValueWithoutTimeStamp() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 7) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 7).accessFunc(7, new Object[0], this);
        }

        return valueWithoutTimeStamp;
    }

    public void setValueWithoutTimeStamp(String valueWithoutTimeStamp) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 8) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 8).accessFunc(8, new Object[]{valueWithoutTimeStamp}, this);
            return;
        }
        this.valueWithoutTimeStamp = valueWithoutTimeStamp;
    }

    public String getTag_platform() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 9) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 9).accessFunc(9, new Object[0], this);
        }

        return tag_platform;
    }

    public void setTag_platform(String tag_platform) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 10) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 10).accessFunc(10, new Object[]{tag_platform}, this);
            return;
        }
        this.tag_platform = tag_platform;
    }

    public String getTag_type() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 11) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 11).accessFunc(11, new Object[0], this);
        }

        return tag_type;
    }

    public void setTag_type(String tag_type) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 12) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 12).accessFunc(12, new Object[]{tag_type}, this);
            return;
        }
        this.tag_type = tag_type;
    }

    public String getTag_device() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 13) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 13).accessFunc(13, new Object[0], this);
        }

        return tag_device;
    }

    public void setTag_device(String tag_device) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 14) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 14).accessFunc(14, new Object[]{tag_device}, this);
            return;
        }
        this.tag_device = tag_device;
    }

    public String getTag_session() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 15) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 15).accessFunc(15, new Object[0], this);
        }

        return tag_session;
    }

    public void setTag_session(String tag_session) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 16) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 16).accessFunc(16, new Object[]{tag_session}, this);
            return;
        }
        this.tag_session = tag_session;
    }

    public String getTag_v() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 17) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 17).accessFunc(17, new Object[0], this);
        }

        return tag_v;
    }

    public void setTag_v(String tag_v) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 18) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 18).accessFunc(18, new Object[]{tag_v}, this);
            return;
        }
        this.tag_v = tag_v;
    }

    public String getTag_cid() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 19) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 19).accessFunc(19, new Object[0], this);
        }

        return tag_cid;
    }

    public void setTag_cid(String tag_cid) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 20) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 20).accessFunc(20, new Object[]{tag_cid}, this);
            return;
        }
        this.tag_cid = tag_cid;
    }

    /**
     * Joins only the six tag fields with commas in a fixed order, leaving out level, title and
     * both values. An unset tag prints as "null", so a fresh entry gives
     * "null,null,null,null,null,null".
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 21) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 21).accessFunc(21, new Object[0], this);
        }

        return tag_platform + "," + tag_session + "," + tag_type + "," + tag_device + "," + tag_v + "," + tag_cid;
    }

    /**
     * String constants passed as an entry's title; the loggers here use imPush, locateInfo and
     * webViewError.
     */
    public static class Title {
        public static final String imPush = "o_im_push";
        public static final String locateInfo = "o_corp_locate";
        public static final String webViewError = "o_webview_error";
        public static final String pushSuccess = "o_push_receiver_success";
        public static final String pushError = "o_push_receiver_error";
        public static final String appCrash = "o_corp_app_crash";
    }

    /**
     * toString returns the capitalized display name, so MESSAGE gives "Message"; every logger here
     * passes MESSAGE.
     */
    public enum Type {
        LEOMA("Leoma"),
        HTTP("Http"),
        EXCEPTION("Exception"),
        MESSAGE("Message");

        private String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("41c78f78b46184298d3c2c2c11a6de87", 3) != null) {
                return (String) ASMUtils.getInterface("41c78f78b46184298d3c2c2c11a6de87", 3).accessFunc(3, new Object[0], this);
            }

            return name;
        }
    }

    /**
     * toString returns the numeric id rather than the name, so ERROR gives "3" and INFO gives "1".
     * Any text built from toString therefore carries the digit.
     */
    public enum Level {
        DEBUG("DEBUG", 0), INFO("INFO", 1), WARNING("WARNING", 2), ERROR("ERROR", 3), FATAL("FATAL", 4);

        private String name;

        private int id;

        Level(String name, int id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("25de5d7a6e06cea97f348d3439f4e673", 3) != null) {
                return (String) ASMUtils.getInterface("25de5d7a6e06cea97f348d3439f4e673", 3).accessFunc(3, new Object[0], this);
            }

            return "" + id;
        }
    }
}
