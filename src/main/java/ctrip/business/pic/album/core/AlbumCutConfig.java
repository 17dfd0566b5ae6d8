/*
 * Holds the avatar-crop settings (image path, entry source, crop type, finish-button text, aspect
 * ratio) in static fields. The instance setters return this for chaining but write the shared
 * static state, so a setting made through any instance is seen by every reader until it is set
 * again. Most getters replace a null or empty value with a default and store that default back:
 * FROM_OTHER, RATIO_1_1, the empty string, or the localized finish text. getAspectRatio has no
 * default and can return null.
 */
package ctrip.business.pic.album.core;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;

import java.io.Serializable;

/**
 * Descript: 头像裁剪相关功能
 */
public class AlbumCutConfig implements Serializable {


    /**
     * Read once when the class loads. It is declared before finishText, whose initializer reads
     * it, so finishText starts with this text and not null.
     */
    public static String DEFAULT_FINISH_TEXT = ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCompleteData());

    //裁剪文件所在地址
    private static String imagePath = "";

    //进入来源
    private static FROM_TYPE from = null;

    //裁剪类型
    private static SCALE_TYPE scale = null;

    //完成文字
    private static String finishText = AlbumCutConfig.DEFAULT_FINISH_TEXT;

    //裁剪长宽比
    private static Double aspectRatio;



    //获取裁剪长宽比
    public static Double getAspectRatio(){
        // A non-null interface from ASMUtils.getInterface for index 9 takes over the call; the
        // other accessors follow the same pattern with their own index.
        if(ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 9) != null) {
            return (Double)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 9).accessFunc(9, new Object[0], (Object)null);
        } else {
            // Unlike the other getters there is no default, so callers must handle null when no
            // ratio was set.
            return aspectRatio;
        }
    }

    //获取完成文字
    public static String getFinishText() {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 8) != null) {
            return (String)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 8).accessFunc(8, new Object[0], (Object)null);
        } else {
            // Null or empty text falls back to the default and is stored, so after
            // setFinishText("") this returns DEFAULT_FINISH_TEXT.
            if (TextUtils.isEmpty(finishText)) {
                finishText = AlbumCutConfig.DEFAULT_FINISH_TEXT;
            }
            return finishText;
        }
    }

    //获取进入来源
    public static FROM_TYPE getFromType() {
        if(ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 6) != null) {
            return (FROM_TYPE)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 6).accessFunc(6, new Object[0], (Object)null);
        } else {
            // The default is written back, so later reads return FROM_OTHER until setFromType
            // changes it.
            if (from == null) {
                from = AlbumCutConfig.FROM_TYPE.FROM_OTHER;
            }
            return from;
        }
    }

    //获取裁剪文件所在地址
    public static String getImagePath() {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 5) != null) {
            return (String)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 5).accessFunc(5, new Object[0], (Object)null);
        } else {
            // Callers always get a non-null string, but it may be empty when no path was set.
            if (imagePath == null) {
                imagePath = "";
            }
            return imagePath;
        }
    }

    //获取裁剪类型
    public static SCALE_TYPE getScaleType() {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 7) != null) {
            return (SCALE_TYPE)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 7).accessFunc(7, new Object[0], (Object)null);
        } else {
            // With no crop type set, the square ratio is chosen and kept.
            if (scale == null) {
                scale = AlbumCutConfig.SCALE_TYPE.RATIO_1_1;
            }
            return scale;
        }
    }

    //设置裁剪文件所在地址
    public AlbumCutConfig setImagePath(String imagePath) {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 1) != null) {
            return (AlbumCutConfig)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 1).accessFunc(1, new Object[]{imagePath}, this);
        } else {
            // Writes the static field, so every AlbumCutConfig instance and the static getter see
            // this path.
            AlbumCutConfig.imagePath = imagePath;
            return this;
        }
    }

    //设置进入来源
    public AlbumCutConfig setFromType(FROM_TYPE fromType) {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 2) != null) {
            return (AlbumCutConfig)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 2).accessFunc(2, new Object[]{fromType}, this);
        } else {
            // A null value is allowed here; getFromType turns it back into FROM_OTHER.
            AlbumCutConfig.from = fromType;
            return this;
        }
    }

    //设置裁剪类型
    public AlbumCutConfig setScaleType(SCALE_TYPE scaleType) {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 3) != null) {
            return (AlbumCutConfig)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 3).accessFunc(3, new Object[]{scaleType}, this);
        } else {
            AlbumCutConfig.scale = scaleType;
            return this;
        }
    }

    //设置完成文字
    public AlbumCutConfig setFinishText(String finishText) {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 4) != null) {
            return (AlbumCutConfig)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 4).accessFunc(4, new Object[]{finishText}, this);
        } else {
            // An empty or null value is stored as given; only getFinishText restores the default.
            AlbumCutConfig.finishText = finishText;
            return this;
        }
    }

    //设置裁剪长宽比
    public AlbumCutConfig setAspectRatio(Double aspectRatio) {
        if (ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 10) != null) {
            return (AlbumCutConfig)ASMUtils.getInterface("e8617627f0687dd60b19d83217c3a783", 10).accessFunc(10, new Object[]{aspectRatio}, this);
        } else {
            // A null value is stored as given and clears an earlier ratio, because getAspectRatio
            // has no fallback.
            AlbumCutConfig.aspectRatio = aspectRatio;
            return this;
        }
    }




    //进入来源
    public enum FROM_TYPE {
        /**
         * FROM_OTHER is also the value getFromType returns when none was set.
         */
        FROM_OTHER,
        FROM_PHOTO,
        FROM_CAMERA;

        private FROM_TYPE() {
        }
    }

    //裁剪类型
    public enum SCALE_TYPE {
        /**
         * RATIO_1_1 is also the value getScaleType returns when none was set.
         */
        RATIO_1_1,
        RATIO_4_3;

        private SCALE_TYPE() {
        }
    }
}
