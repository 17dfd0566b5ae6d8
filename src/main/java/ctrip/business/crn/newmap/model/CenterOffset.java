/*
 * Plain holder for an integer x and y shift of the map screen center. Getters and setters first
 * check ASMUtils.getInterface with their own index; when a handler exists, they box the value as
 * Integer for accessFunc. The constructors skip that check.
 */
package ctrip.business.crn.newmap.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 移动地图屏幕中心偏移位移
 *
 */

public class CenterOffset {

    private int x;//点的x位移
    /**
     * Shift on the second axis, paired with x. Both are 0 when the no-arg constructor is used.
     */
    private int y;

    public CenterOffset() {
    }

    public int getX() {

        if (ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 1) != null) {
            return (Integer) ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 1).accessFunc(1, new Object[0], this);
        }
        return x;
    }

    public int getY() {
        if (ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 3) != null) {
            return (Integer) ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 3).accessFunc(3, new Object[0], this);
        }
        return y;
    }

    public void setX(int x) {
        if (ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 2) != null) {
            ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 2).accessFunc(2, new Object[]{new Integer(x)}, this);
            return;
        }
        this.x = x;
    }

    public void setY(int y) {
        if (ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 4) != null) {
            ASMUtils.getInterface("ee3a14990efcc5ed9e95a211a461ceb9", 4).accessFunc(4, new Object[]{new Integer(y)}, this);
            return;
        }
        this.y = y;
    }

    /**
     * Assigns the fields directly, so any handler for the setters is not consulted here.
     */
    public CenterOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
