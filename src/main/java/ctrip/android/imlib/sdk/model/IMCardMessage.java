/*
 * Holds a card message's title, content, image url, Base64 image string and click url, and carries
 * them across an Android Parcel. Instances come from three constructors, a Parcel constructor and
 * obtain, which just calls the five-argument constructor. clickUrl starts as an empty string, and
 * the three-argument and no-argument constructors keep that value; the five-argument constructor
 * replaces it, even with null. writeToParcel and the Parcel constructor share one order: title,
 * content, imageUrl, imageBase64, clickUrl. Accessors and parcel methods first consult
 * ASMUtils.getInterface with this class's key and an index, forwarding to accessFunc when an
 * object is returned.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMCardMessage extends IMMessageContent {
    //标题
    private String title;
    private String content;
    private String imageUrl;
    /**
     * The string is only stored and parceled; this class never encodes or decodes it.
     */
    private String imageBase64;
    //点击跳转URL
    private String clickUrl = "";

    /**
     * This constructor leaves imageBase64 null and keeps clickUrl at its initial empty string.
     */
    public IMCardMessage(String title, String content, String imageUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    /**
     * obtain adds nothing beyond the five-argument constructor except the forwarding check.
     * Passing null for clickUrl stores null, not the empty default.
     */
    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 1) != null) {
            return (IMCardMessage) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 1).accessFunc(1, new Object[]{title, content, imageUrl, clickUrl, imageBase64}, null);
        }
        return new IMCardMessage(title, content, imageUrl, clickUrl, imageBase64);
    }

    /**
     * Each argument is stored as given, with no null check. A null clickUrl here replaces the
     * empty-string default, so getClickUrl can then return null.
     */
    public IMCardMessage(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.imageBase64 = imageBase64;
    }

    /**
     * Returns "" for cards built by the three-argument or no-argument constructor, unless
     * setClickUrl changed it.
     */
    public String getClickUrl() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 8) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 8).accessFunc(8, new Object[0], this);
        }
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 9) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 9).accessFunc(9, new Object[]{clickUrl}, this);
            return;
        }
        this.clickUrl = clickUrl;
    }

    public String getContent() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 6) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 6).accessFunc(6, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 7) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 7).accessFunc(7, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }


    /**
     * Returns null when the card came from the three-argument or no-argument constructor and no
     * setter was called.
     */
    public String getImageBase64() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 12) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 12).accessFunc(12, new Object[0], this);
        }
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 13) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 13).accessFunc(13, new Object[]{imageBase64}, this);
            return;
        }
        this.imageBase64 = imageBase64;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 10) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 10).accessFunc(10, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 11) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 11).accessFunc(11, new Object[]{imageUrl}, this);
            return;
        }
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 4) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 4).accessFunc(4, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 5) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 5).accessFunc(5, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    public int describeContents() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 2) != null) {
            return (int) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 2).accessFunc(2, new Object[0], this);
        }
        return 0;
    }

    /**
     * flags are not used by the local body. All five fields are strings, written in the order the
     * Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 3) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 3).accessFunc(3, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Example: a card with title "A", content "B", imageUrl "C", a null Base64 string and an
        // empty clickUrl is written as those five values in this order, and the Parcel constructor
        // gets the same five back by position.
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, imageUrl);
        ParcelUtil.writeToParcel(dest, imageBase64);
        ParcelUtil.writeToParcel(dest, clickUrl);
    }

    /**
     * Fields are assigned directly, not through the setters, so forwarded setters play no part
     * when unparceling. The field initializer runs first, but clickUrl is then overwritten by the
     * value read.
     */
    public IMCardMessage(Parcel in) {
        title = ParcelUtil.readFromParcel(in);
        content = ParcelUtil.readFromParcel(in);
        imageUrl = ParcelUtil.readFromParcel(in);
        imageBase64 = ParcelUtil.readFromParcel(in);
        clickUrl = ParcelUtil.readFromParcel(in);
    }

    /**
     * Leaves title, content, imageUrl and imageBase64 null, and clickUrl as "".
     */
    public IMCardMessage() {
    }

    /**
     * The Parcelable machinery looks up this static CREATOR to rebuild IMCardMessage objects.
     * createFromParcel calls the Parcel constructor, and newArray returns an array of nulls of the
     * given size, each after its own forwarding check.
     */
    public static final Parcelable.Creator<IMCardMessage> CREATOR = new Parcelable.Creator<IMCardMessage>() {
        public IMCardMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 1) != null) {
                return (IMCardMessage) ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMCardMessage(source);
        }

        public IMCardMessage[] newArray(int size) {
            if (ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 2) != null) {
                return (IMCardMessage[]) ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMCardMessage[size];
        }
    };
}
