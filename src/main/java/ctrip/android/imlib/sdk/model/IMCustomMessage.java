/*
 * Holds a custom chat message whose raw text is kept in content. When it is built through obtain,
 * that text is parsed as JSON to fill see, sid and action. Every method first asks
 * ASMUtils.getInterface for a handler under this class's key and the method's own index. When a
 * handler is returned, its accessFunc result replaces the method body; otherwise the plain body
 * runs. Only content, see and sid pass through a Parcel, written and read in that same order.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

import org.json.JSONObject;

/**
 * Implements the session-content interface through getSee and getSessionId; getSid returns the
 * same sid field under a different dispatch index (4 instead of 9).
 */
public class IMCustomMessage extends IMMessageContent implements IMSessionMessageContent {
    private String content;
    private String see;
    private String sid;
    /**
     * Set only by the JSON-parsing constructor and read only by canTranslate; no setter assigns it
     * and writeToParcel does not write it.
     */
    private String action;

    /**
     * Static, so the dispatch call gets null as its receiver; otherwise the private constructor
     * stores content and parses it into see, sid and action.
     */
    public static IMCustomMessage obtain(String content) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 6) != null) {
            return (IMCustomMessage)
                    ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 6).accessFunc(6, new Object[]{
                            content
                    }, null);
        }

        return new IMCustomMessage(content);
    }

    @Override
    public boolean canTranslate() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 11)
                    .accessFunc(11, new Object[0], this)).booleanValue();
        }

        // TextUtils.equals accepts null, so an action left null (no-arg or Parcel constructor, or
        // a failed parse) gives false, while content {"action":"CBZ19"} gives true.
        return TextUtils.equals("CBZ19", action) ? true : false;
    }

    public String getContent() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 1) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 1).accessFunc(1, new Object[0], this);
        }

        return content;
    }

    @Override
    public String getSee() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 10) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 10).accessFunc(10, new Object[0],
                    this);
        }

        return see;
    }

    @Override
    public String getSessionId() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 9) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 9).accessFunc(9, new Object[0],
                    this);
        }

        return sid;
    }

    public String getSid() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 4) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 4).accessFunc(4, new Object[0],
                    this);
        }

        return sid;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 2) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 2).accessFunc(2, new Object[]{
                    content
            }, this);
            return;
        }

        this.content = content;
    }

    public void setSee(String see) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 3) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 3).accessFunc(3, new Object[]{
                    see
            }, this);
            return;
        }

        this.see = see;
    }

    public void setSid(String sid) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 5) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 5).accessFunc(5, new Object[]{
                    sid
            }, this);
            return;
        }

        this.sid = sid;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public IMCustomMessage() {}

    /**
     * Content is stored as given even when the parse below fails.
     */
    private IMCustomMessage(String content) {
        this.content = content;

        try {
            // optString returns an empty string for a missing key, so valid JSON without "sid"
            // yields sid "" rather than null; content that is not a JSON object throws, the
            // exception is printed, and see, sid and action stay null.
            JSONObject jsonObject = new JSONObject(content);
            this.see = jsonObject.optString("see");
            this.sid = jsonObject.optString("sid");
            this.action = jsonObject.optString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds messages from a Parcel under a dispatch key of its own, separate from the message's
     * key.
     */
    public static final Parcelable.Creator<IMCustomMessage> CREATOR = new Parcelable.Creator<IMCustomMessage>() {
        @Override
        public IMCustomMessage createFromParcel(Parcel parcel) {
            if (ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 1) != null) {
                return (IMCustomMessage)
                        ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 1).accessFunc(
                                1, new Object[]{
                                        parcel
                                }, this);
            }

            return new IMCustomMessage(parcel);
        }

        @Override
        public IMCustomMessage[] newArray(int size) {
            if (ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 2) != null) {
                return (IMCustomMessage[])
                        ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 2).accessFunc(2, new
                                Object[]{
                                new Integer(size)
                        }, this);
            }

            // Returns size null slots for the caller to fill.
            return new IMCustomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 7) != null) {
            return ((Integer) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 7).accessFunc(7, new
                    Object[0], this)).intValue();
        }

        // 0 means no file descriptors are among the parcelled fields.
        return 0;
    }

    /**
     * Reads three strings in the order writeToParcel writes them. Going through the setters lets
     * each setter's dispatch handler intercept the assignment.
     */
    public IMCustomMessage(Parcel in) {
        setContent(ParcelUtil.readFromParcel(in));
        setSee(ParcelUtil.readFromParcel(in));
        setSid(ParcelUtil.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 8) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 8).accessFunc(8, new Object[]{
                    dest, new Integer(flags)
            }, this);

            return;
        }

        // The order must stay content, see, sid to match the Parcel constructor; reordering would
        // make the reader assign each value to the wrong field.
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, see);
        ParcelUtil.writeToParcel(dest, sid);
    }
}
