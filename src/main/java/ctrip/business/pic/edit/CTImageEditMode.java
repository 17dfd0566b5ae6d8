/*
 * Defines the image editor's tool modes, each pairing a drawable icon, a language model for its
 * localized title and a short log code; NONE has no icon (0) and no title or log data. Every
 * accessor first asks ASMUtils for a handler registered under this enum's key and its own index.
 * If one exists, the call is forwarded and that result is returned; otherwise the stored field is
 * used.
 */
package ctrip.business.pic.edit;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.language.ComponentLanguageModel;

public enum CTImageEditMode {

    NONE(0, null, null),

    DOODLE(R.drawable.common_icon_image_edit_doodle, ComponentLanguageData.getDoodleTextData(), "doodling"),

    MOSAIC(R.drawable.common_icon_image_edit_mosaic, ComponentLanguageData.getMosaicTextData(), "mosaic"),

    TEXT(R.drawable.common_icon_image_edit_text, ComponentLanguageData.getTextTextData(), "word"),

    CLIP(R.drawable.common_icon_image_edit_clip, ComponentLanguageData.getClipTextData(), "trim"),

    ROTATE(R.drawable.common_icon_image_edit_rotate, null, "rotate"),

    FILTER(R.drawable.common_icon_image_edit_filter, ComponentLanguageData.getFilterTextData(), "filter"),

    TAG(R.drawable.common_icon_image_edit_tag, ComponentLanguageData.getTagTextData(), "tag");

    /**
     * values() is cached once here, so fromOrdinal does not build a fresh array on every call.
     */
    private static CTImageEditMode[] allTypes = CTImageEditMode.values();

    /**
     * Maps an ordinal back to its constant through the cached array, so 4 gives CLIP. Values
     * outside 0 to 7 throw ArrayIndexOutOfBoundsException, and the declaration order above fixes
     * these numbers, so reordering constants changes what any stored ordinal means.
     */
    public static CTImageEditMode fromOrdinal(int ordinal) {
        if (ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 6) != null) {
            return (CTImageEditMode) ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 6).accessFunc(6, new Object[]{new Integer(ordinal)}, null);
        }
        return allTypes[ordinal];
    }

    private int mIconRes;

    private ComponentLanguageModel mLanguageData;

    private String mLogCode;

    CTImageEditMode(int iconRes, ComponentLanguageModel titleRes, String logCode) {
        mIconRes = iconRes;
        mLanguageData = titleRes;
        mLogCode = logCode;
    }

    public int getIconRes() {
        if (ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 3) != null) {
            return (Integer) ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 3).accessFunc(3, new Object[0], this);
        }
        return mIconRes;
    }

    public String getLogCode() {
        if (ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 5) != null) {
            return (String) ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 5).accessFunc(5, new Object[0], this);
        }
        return mLogCode;
    }

    /**
     * The title is looked up through ComponentLanguageManager on every call rather than stored as
     * a string, so it follows the language in effect at call time; NONE and ROTATE pass a null
     * model, so their result depends on getLanguageText.
     */
    public String getTitleRes() {
        if (ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 4) != null) {
            return (String) ASMUtils.getInterface("a9c8e3f07b67dfe363ccc3ede9406cd4", 4).accessFunc(4, new Object[0], this);
        }
        return ComponentLanguageManager.getLanguageText(mLanguageData);
    }
}
