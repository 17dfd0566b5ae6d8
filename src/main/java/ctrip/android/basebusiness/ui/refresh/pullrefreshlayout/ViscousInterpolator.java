/*
 * Maps animation progress through a viscous-fluid curve that is stretched eight times along x,
 * then scaled so that input 1 gives 1 and input 0 gives 0.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.view.animation.Interpolator;

/**
 * Viscous-fluid easing for the pull views' reset: fast at first, then settling slowly.
 */
public class ViscousInterpolator implements Interpolator {

    private static final float VISCOUS_FLUID_SCALE = 8.0f;
    private static final float VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
    /**
     * Absorbs the float rounding left after normalising; it is about zero, and getInterpolation
     * adds it only to positive results, so input 0 still returns exactly 0.
     */
    private static final float VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);

    private static float viscousFluid(float x) {
        x *= VISCOUS_FLUID_SCALE;
        // Below 1 the curve is x - (1 - e^-x), which reaches e^-1 at x = 1; the other branch
        // starts from that same e^-1 and rises towards 1, so the two pieces join without a jump.
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float input) {
        float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        return interpolated > 0 ? interpolated + VISCOUS_FLUID_OFFSET : interpolated;
    }
}
