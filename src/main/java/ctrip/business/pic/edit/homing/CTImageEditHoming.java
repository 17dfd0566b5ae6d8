/*
 * Holds a translation (x, y), a scale factor and a rotation angle as plain mutable floats, and
 * offers in-place ways to overwrite or combine them. Every method first asks ASMUtils.getInterface
 * for a handler keyed by this class's string and a method index. If one is returned, the call goes
 * to its accessFunc and the local body is skipped.
 */
package ctrip.business.pic.edit.homing;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTImageEditHoming {

    /**
     * Uses Float.compare rather than !=, so two NaN rotations count as equal while 0.0f against
     * -0.0f counts as different. For example, 90 and 90 give false, and 90 and 0 give true.
     */
    public static boolean isRotate(CTImageEditHoming homing, CTImageEditHoming other) {
        return ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 4) != null ? (Boolean) ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 4).accessFunc(4, new Object[]{homing, other}, (Object) null) : Float.compare(homing.rotate, other.rotate) != 0;
    }

    public float x;
    public float y;
    public float scale;
    public float rotate;

    public CTImageEditHoming(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    /**
     * Multiplies the scales and adds the offsets, leaving rotate untouched. For example, (10, 5,
     * scale 2) combined with (3, -1, scale 1.5) becomes (13, 4, scale 3). The argument must be
     * non-null.
     */
    public void concat(CTImageEditHoming homing) {
        if (ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 2) != null) {
            ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 2).accessFunc(2, new Object[]{homing}, this);
        } else {
            this.scale = this.scale * homing.scale;
            this.x += homing.x;
            this.y += homing.y;
        }

    }

    /**
     * Subtracts the argument's offsets but still multiplies the scale, and rotate is untouched.
     * For example, (13, 4, scale 3) with (3, -1, scale 1.5) gives (10, 5, scale 4.5).
     */
    public void rConcat(CTImageEditHoming homing) {
        if (ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 3) != null) {
            ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 3).accessFunc(3, new Object[]{homing}, this);
        } else {
            this.scale = this.scale * homing.scale;
            this.x -= homing.x;
            this.y -= homing.y;
        }

    }

    /**
     * Overwrites all four fields in place; the evaluator relies on this to reuse one instance for
     * every frame.
     */
    public void set(float x, float y, float scale, float rotate) {
        if (ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 1) != null) {
            ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 1).accessFunc(1, new Object[]{new Float(x), new Float(y), new Float(scale), new Float(rotate)}, this);
        } else {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.rotate = rotate;
        }

    }

    @Override
    public String toString() {
        return ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 5) != null ? (String) ASMUtils.getInterface("5caeac0fb6c38a985d6581d656abeb47", 5).accessFunc(5, new Object[0], this) : "EditImageHoming{x=" + this.x + ", y=" + this.y + ", scale=" + this.scale + ", rotate=" + this.rotate + '}';
    }
}
