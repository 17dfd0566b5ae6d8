/*
 * Mutable holder for a loaded image's size, its gif duration in milliseconds and its Animatable.
 * Each getter and setter first asks ASMUtils for a handler under its own index from 1 to 8. When
 * one exists, getters return the handler's result and setters leave the field unwritten.
 */
package ctrip.business.imageloader.view;

import android.graphics.drawable.Animatable;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripImageInfo {
    /**
     * Stays 0 until setGifDurationMs is called, and nothing here checks it against the animatable.
     */
    private int gifDurationMs;
    /**
     * Null until setAnimatable is called with a value.
     */
    private Animatable animatable;
    /**
     * Width and height default to 0 and are stored as given, with no check for negative values.
     */
    private int width;
    private int height;

    public int getGifDurationMs() {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 1) != null) {
            return (int) ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 1).accessFunc(1, new Object[0], this);
        }

        return gifDurationMs;
    }

    public Animatable getAnimatable() {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 7) != null) {
            return (Animatable) ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 7).accessFunc(7, new Object[0], this);
        }

        return animatable;
    }

    public void setGifDurationMs(int gifDurationMs) {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 2) != null) {
            ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 2).accessFunc(2, new Object[]{gifDurationMs}, this);
        } else {
            // Written only when no handler took the call, so a handled set leaves the previous
            // value in place and getGifDurationMs may still return it.
            this.gifDurationMs = gifDurationMs;
        }
    }

    public void setAnimatable(Animatable animatable) {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 8) != null) {
            ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 8).accessFunc(8, new Object[]{animatable}, this);
        } else {
            this.animatable = animatable;
        }
    }

    public int getWidth() {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 3) != null) {
            return (int) ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 3).accessFunc(3, new Object[0], this);
        }

        return width;
    }

    public void setWidth(int width) {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 4) != null) {
            ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 4).accessFunc(4, new Object[]{width}, this);
        } else {
            this.width = width;
        }
    }

    public int getHeight() {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 5) != null) {
            return (int) ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 5).accessFunc(5, new Object[0], this);
        }

        return height;
    }

    public void setHeight(int height) {
        if (ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 6) != null) {
            ASMUtils.getInterface("5d211e39bd055b29a0029e4ace5ce763", 6).accessFunc(6, new Object[]{height}, this);
        } else {
            this.height = height;
        }
    }

}
