/*
 * Interpolates linearly between two CTImageEditHoming states as an Android TypeEvaluator. Each
 * frame is written into one cached instance instead of allocating a new one.
 */
package ctrip.business.pic.edit.homing;

import android.animation.TypeEvaluator;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTImageEditHomingEvaluator implements TypeEvaluator<CTImageEditHoming> {

    /**
     * Shared result object that evaluate returns on every call. A caller that needs to keep a
     * frame's values must copy them before the next evaluate.
     */
    private CTImageEditHoming homing;

    public CTImageEditHomingEvaluator() {
    }

    public CTImageEditHomingEvaluator(CTImageEditHoming homing) {
        this.homing = homing;
    }

    @Override
    public CTImageEditHoming evaluate(float fraction, CTImageEditHoming start, CTImageEditHoming end) {
        if (ASMUtils.getInterface("029740caa4cf5664e1e4e8d9ae8693c5", 1) != null) {
            return (CTImageEditHoming) ASMUtils.getInterface("029740caa4cf5664e1e4e8d9ae8693c5", 1).accessFunc(1, new Object[]{new Float(fraction), start, end}, this);
        } else {
            // Each field follows start + fraction * (end - start); for example, fraction 0.25 with
            // x going from 0 to 100 gives 25. Fractions outside 0..1 extrapolate past the
            // endpoints.
            float x = start.x + fraction * (end.x - start.x);
            float y = start.y + fraction * (end.y - start.y);
            float scale = start.scale + (end.scale - start.scale) * fraction;
            float rotate = start.rotate + (end.rotate - start.rotate) * fraction;
            // Created lazily on the first frame when the no-argument constructor was used; later
            // frames overwrite it through set.
            if (this.homing == null) {
                this.homing = new CTImageEditHoming(x, y, scale, rotate);
            } else {
                this.homing.set(x, y, scale, rotate);
            }

            return this.homing;
        }
    }
}
