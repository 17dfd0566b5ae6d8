/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

/** Several animations run together; the set ends once, with every member's end state applied. */
public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet() {
    }

    public AnimationSet(boolean shareInterpolator) {
    }

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    public void setAnimatorSetMode(int mode) {
    }

    @Override
    public long getTotalDuration() {
        long max = super.getTotalDuration();
        for (Animation a : animations) {
            max = Math.max(max, a.getTotalDuration());
        }
        return max;
    }

    @Override
    protected void applyEnd(Marker marker) {
        for (Animation a : animations) {
            a.applyEnd(marker);
        }
    }
}
