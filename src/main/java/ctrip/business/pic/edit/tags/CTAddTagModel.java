/*
 * Serializable data holder for one tag placed on an edited image: its text, a poi string, a side
 * flag, and an anchor point stored as fractions of the image rect. Every accessor first asks
 * ASMUtils for a dispatcher under this class's key and the accessor's own index (1 to 10). If one
 * is returned, the call goes to accessFunc and the field is neither read nor written; otherwise
 * the field is used directly. CTImageEditLableMoveHelper reads isRight and writes both percentages
 * when a drag ends inside the image.
 */
package ctrip.business.pic.edit.tags;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CTAddTagModel implements Serializable {

    /**
     * Chooses the edge the anchor X is measured from when a drag ends: true uses the view's right
     * end minus circleradius, false uses its left end plus circleradius.
     */
    private boolean isRight;

    public String getITag() {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 3) != null) {
            return (String) ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 3).accessFunc(3, new Object[0], this);
        }
        return iTag;
    }

    private String iTag;
    /**
     * -1 marks an anchor not yet computed; CTImageEditLableMoveHelper stores positions as
     * fractions of the image rect, for example 0.25 for a quarter of its width.
     */
    private float pointPercentX = -1.0f;
    private float pointPercentY = -1.0f;
    private String poi;

    public String getPoi() {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 9) != null) {
            return (String) ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 9).accessFunc(9, new Object[0], this);
        }
        return poi;
    }

    public float getPointPercentX() {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 5) != null) {
            // The boxed result is cast and unboxed, so a dispatcher returning null here throws
            // NullPointerException.
            return (Float) ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 5).accessFunc(5, new Object[0], this);
        }
        return pointPercentX;
    }

    public float getPointPercentY() {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 7) != null) {
            return (Float) ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 7).accessFunc(7, new Object[0], this);
        }
        return pointPercentY;
    }

    public boolean isRight() {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 1) != null) {
            return (Boolean) ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 1).accessFunc(1, new Object[0], this);
        }
        return isRight;
    }

    public void setITag(String iTag) {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 4) != null) {
            ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 4).accessFunc(4, new Object[]{iTag}, this);
            return;
        }
        this.iTag = iTag;
    }

    public void setPoi(String poi) {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 10) != null) {
            ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 10).accessFunc(10, new Object[]{poi}, this);
            return;
        }
        this.poi = poi;
    }

    public void setPointPercentX(float pointPercentX) {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 6) != null) {
            // The float is boxed because accessFunc takes an Object array.
            ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 6).accessFunc(6, new Object[]{new Float(pointPercentX)}, this);
            return;
        }
        this.pointPercentX = pointPercentX;
    }

    public void setPointPercentY(float pointPercentY) {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 8) != null) {
            ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 8).accessFunc(8, new Object[]{new Float(pointPercentY)}, this);
            return;
        }
        this.pointPercentY = pointPercentY;
    }

    public void setRight(boolean right) {
        if (ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 2) != null) {
            // the patch dispatcher receives the flag as a byte (1 or 0)
            ASMUtils.getInterface("1b5094434e9fb8114cf7cb2c06588e07", 2).accessFunc(2, new Object[]{new Byte(right ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isRight = right;
    }
}
