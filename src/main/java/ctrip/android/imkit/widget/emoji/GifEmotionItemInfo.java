/*
 * Describes one GIF emoticon: its name, description text and type, plus the local file paths and
 * remote URLs derived from them once in the constructor. The getters only return these stored
 * values unless ASMUtils supplies a handler, which then answers instead.
 */
package ctrip.android.imkit.widget.emoji;

import com.hotfix.patchdispatcher.ASMUtils;

public class GifEmotionItemInfo {

    private String name;
    private String des;
    private String type;
    private String gifPath;
    private String coverPath;
    private String gifUrl;
    private String coverUrl;


    /**
     * The name is the key for every derived location. Local paths come from EmoUtils using both
     * the name and the type. The URLs use only the name: the GIF URL appends ".gif" and the cover
     * URL appends "_cover.png".
     */
    public GifEmotionItemInfo(String name, String des, String type) {
        this.name = name;
        this.des = des;
        this.type = type;
        // Computed once here, so later changes that EmoUtils might make to its path rules do not
        // reach existing items.
        gifPath = EmoUtils.getEmotionPath(name, type);
        coverPath = EmoUtils.getEmotionCoverPath(name, type);
        gifUrl = "http://pic.images.example/platform/h5/im/imyoyogif220x220/" + name + ".gif";
        coverUrl = "http://pic.images.example/platform/h5/im/" + name + "_cover.png";
    }

    public String getName() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 1) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    public String getDes() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 4) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 4).accessFunc(4, new Object[0], this);
        }
        return des;
    }


    public String getGifPath() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 2) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 2).accessFunc(2, new Object[0], this);
        }
        return gifPath;
    }

    public String getCoverPath() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 3) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 3).accessFunc(3, new Object[0], this);
        }
        return coverPath;
    }

    public String getGifUrl() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 6) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 6).accessFunc(6, new Object[0], this);
        }
        return gifUrl;
    }

    public String getCoverUrl() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 7) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 7).accessFunc(7, new Object[0], this);
        }
        return coverUrl;
    }

    public String getType() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 5) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 5).accessFunc(5, new Object[0], this);
        }
        return type;
    }
}
