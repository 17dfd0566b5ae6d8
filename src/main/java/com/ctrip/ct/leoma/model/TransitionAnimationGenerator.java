/*
 * Maps a navigation type to a pair of animation resource ids for a screen transition, through one
 * lazily created shared instance. getInstance builds that instance at most once, with an unlocked
 * check, a lock on the class and a second check on a volatile field. generateAnimation then reads
 * the global Config.Animated switch and the type's action to choose the pair. Both methods first
 * defer to an ASMUtils.getInterface handler under the class key when one is registered.
 */
package com.ctrip.ct.leoma.model;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.leoma.R;

public class TransitionAnimationGenerator {

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private volatile static TransitionAnimationGenerator instance;

    private TransitionAnimationGenerator() {
    }

    public static TransitionAnimationGenerator getInstance() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 1) != null) {
            return (TransitionAnimationGenerator) com.hotfix.patchdispatcher.ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {

            synchronized (TransitionAnimationGenerator.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {

                    instance = new TransitionAnimationGenerator();
                }
            }

        }
        return instance;
    }

    public int[] generateAnimation(NavigationType type) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 2) != null) {
            return (int[]) com.hotfix.patchdispatcher.ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 2).accessFunc(2, new Object[]{type}, this);
        }
        int[] animations = null;

        // When animations are off globally, the requested type is replaced by none, so the result
        // is null whatever was asked for.
        NavigationType navigationType = Config.Animated ? type : NavigationType.none;
        // Each case builds a two-element array in a fixed order; for example, push gives
        // from_right then to_left, while pushBack, pushReverse and pushToIndex all share from_left
        // then to_right.
        switch (navigationType.action()) {
            case none:
                // The array stays null here, so callers must handle a null result.
                break;
            case push:
                animations = new int[]{R.animator.frame_anim_from_right, R.animator.frame_anim_to_left};
                break;
            case modal:
                animations = new int[]{R.animator.frame_anim_from_bottom, R.anim.frame_anime_stay};
                break;
            case tab:
                animations = new int[]{R.anim.frame_anime_stay, R.anim.frame_anime_stay};
                break;
            case pushImmediately:
                animations = new int[]{R.animator.frame_anim_from_right_immediately, R.animator.frame_anim_to_left_immediately};
                break;
            case modalBack:
                animations = new int[]{R.anim.frame_anime_stay, R.animator.frame_anim_to_bottom};
                break;
            case pushBack:
                animations = new int[]{R.animator.frame_anim_from_left, R.animator.frame_anim_to_right};
                break;
            case pushReverse:
                animations = new int[]{R.animator.frame_anim_from_left, R.animator.frame_anim_to_right};
                break;
            case pushToIndex:
                animations = new int[]{R.animator.frame_anim_from_left, R.animator.frame_anim_to_right};
                break;
            default:
                // Any other action value falls back to the stay animation in both positions, the
                // same pair as tab.
                animations = new int[]{R.anim.frame_anime_stay, R.anim.frame_anime_stay};
                break;
        }
        return animations;
    }
}
