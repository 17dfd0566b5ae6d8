/*
 * Stores the distance and duration of a path as floats, set together through the only constructor
 * and changeable later. Each accessor checks for an ASMUtils dispatcher under this class's own key
 * first; indexes run 1/2 for distance and 3/4 for duration, getter then setter.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class PathInfo {
    private float distance;
    private float duration;

    /**
     * No no-arg constructor exists, so every PathInfo starts with both values given; neither is
     * checked for sign or NaN.
     */
    public PathInfo(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 1) != null) {
            // The dispatcher's result is unboxed through Float, so it must be a non-null Float.
            return ((Float) ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 1).accessFunc(1, new Object[0], this)).floatValue();
        }
        return this.distance;
    }

    public float getDuration() {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 3) != null) {
            return ((Float) ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 3).accessFunc(3, new Object[0], this)).floatValue();
        }
        return this.duration;
    }

    public void setDistance(float distance) {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 2) != null) {
            // The float is boxed with Float.valueOf because accessFunc takes an Object array.
            ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 2).accessFunc(2, new Object[]{Float.valueOf(distance)}, this);
            return;
        }
        this.distance = distance;
    }

    public void setDuration(float duration) {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 4) != null) {
            ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 4).accessFunc(4, new Object[]{Float.valueOf(duration)}, this);
            return;
        }
        this.duration = duration;
    }
}
