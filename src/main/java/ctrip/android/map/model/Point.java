/*
 * Mutable, serializable pair of double coordinates, with a converter from Android's integer
 * android.graphics.Point. Every method except the constructors first asks ASMUtils.getInterface
 * for a handler registered under its own slot number. When one is returned, its accessFunc result
 * is used and the local body is skipped.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class Point implements Serializable {
    public double x;
    public double y;
    
    public Point() {
        
    }
    
    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Widens the integer x and y of the Android point to doubles; a null argument yields null
     * rather than an exception.
     */
    public static Point createFromPoint(android.graphics.Point point) {
    	//hotfix
		if (ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 5) != null) {
			 return (Point)ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 5).accessFunc(5, new Object[]{point}, null);
		}
    	if (point != null) {
    		return new Point(point.x, point.y);
    	}
    	return null;
    }
    
	public double getX() {
		//hotfix
		if (ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 1) != null) {
			return (double)ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 1).accessFunc(1, new Object[0], this);
		}
		return x;
	}

	public double getY() {
		//hotfix
		if (ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 3) != null) {
			return (double)ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 3).accessFunc(3, new Object[0], this);
		}
		return y;
	}

	/**
	 * When a handler is present the field is left untouched, because the assignment sits in the
	 * else branch; setY follows the same rule.
	 */
	public void setX(double x) {
		//hotfix
		if (ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 2) != null) {
			 ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 2).accessFunc(2, new Object[]{x}, this);
		}else
		this.x = x;
	}

	public void setY(double y) {
		//hotfix
		if (ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 4) != null) {
			 ASMUtils.getInterface("1e57f0235794a85d0867464c6642e78f", 4).accessFunc(4, new Object[]{y}, this);
		}else
		this.y = y;
	}
}
