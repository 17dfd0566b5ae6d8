/*
 * Holds a rectangle as a float origin (left, top) and a size (width, height), with no derived
 * edges and no checks on the values. Accessors go through an ASMUtils handler when one is
 * registered for this class's key and their index. The float is boxed for the call and the reply
 * is unboxed.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class Rect {
    private float left = 0f;
    private float top = 0f;
    /**
     * A Rect built with no arguments is 100 by 100 at the origin; the four-argument constructor
     * replaces all four values at once.
     */
    private float width = 100f;
    private float height = 100f;

    /**
     * Constructors are never routed to a handler; only the getters and setters are.
     */
    public Rect() {
    }

    /**
     * Accepts any floats, including negative, zero or NaN sizes; for example, Rect(10, 20, 50, 30)
     * stores width 50, and no right edge of 60 is kept or computed.
     */
    public Rect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 7) != null) {
            // The handler must return a non-null Float, because the cast unboxes it and a null
            // would throw NullPointerException.
            return (Float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 7).accessFunc(7, new Object[0], this);
        }
        return height;
    }

    public float getLeft() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 1) != null) {
            return (Float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 1).accessFunc(1, new Object[0], this);
        }
        return left;
    }

    public float getTop() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 3) != null) {
            return (Float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 3).accessFunc(3, new Object[0], this);
        }
        return top;
    }

    public float getWidth() {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 5) != null) {
            return (Float) ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 5).accessFunc(5, new Object[0], this);
        }
        return width;
    }

    public void setHeight(float height) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 8) != null) {
            // The float is wrapped with new Float so it can travel in the Object array; from then
            // on the handler alone decides what, if anything, is stored.
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 8).accessFunc(8, new Object[]{new Float(height)}, this);
            return;
        }
        this.height = height;
    }

    public void setLeft(float left) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 2) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 2).accessFunc(2, new Object[]{new Float(left)}, this);
            return;
        }
        this.left = left;
    }

    public void setTop(float top) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 4) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 4).accessFunc(4, new Object[]{new Float(top)}, this);
            return;
        }
        this.top = top;
    }

    public void setWidth(float width) {
        if (ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 6) != null) {
            ASMUtils.getInterface("23978a5e030c18ca39c7d768492d561f", 6).accessFunc(6, new Object[]{new Float(width)}, this);
            return;
        }
        this.width = width;
    }
}
