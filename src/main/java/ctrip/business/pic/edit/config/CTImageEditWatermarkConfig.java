/*
 * A Serializable pair of watermark strings, an icon reference and a text, with plain getters and
 * setters. Each accessor first looks up an ASMUtils handler for this class's key and its own
 * index. If one is present, the accessor returns through or forwards to accessFunc and does not
 * read or write the field. Unlike the other configs, it does not extend CTImageEditBaseConfig and
 * reports no mode.
 */
package ctrip.business.pic.edit.config;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CTImageEditWatermarkConfig implements Serializable {
    /**
     * Both fields stay null until they are set. Serialization carries them with the object.
     */
    private String watermarkIcon;
    private String watermarkText;

    public String getWatermarkIcon() {
        if (ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 3) != null) {
            return (String) ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 3).accessFunc(3, new Object[0], this);
        }
        return this.watermarkIcon;
    }

    public String getWatermarkText() {
        if (ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 1) != null) {
            return (String) ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 1).accessFunc(1, new Object[0], this);
        }
        return this.watermarkText;
    }

    public void setWatermarkIcon(String watermarkIcon) {
        if (ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 4) != null) {
            ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 4).accessFunc(4, new Object[]{watermarkIcon}, this);
            return;
        }
        this.watermarkIcon = watermarkIcon;
    }

    public void setWatermarkText(String watermarkText) {
        if (ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 2) != null) {
            ASMUtils.getInterface("5bb0a21732f7192715a4d85d1e52082d", 2).accessFunc(2, new Object[]{watermarkText}, this);
            return;
        }
        this.watermarkText = watermarkText;
    }
}
