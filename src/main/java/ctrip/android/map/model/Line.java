/*
 * Describes a line to draw on a map: its list of points, color, width, dashed flag, priority and
 * an identifier. It only carries values, through getters and setters. Each of them first asks
 * ASMUtils.getInterface for a handler and, if one exists, forwards to accessFunc with its own
 * index instead of using the field. Nothing here checks values, so an unset Line has null points,
 * color 0, width 0, no dash and priority 0.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.UUID;

/**
 * desc: 直线
 */

public class Line {

    /** 定义直线的经纬度点 */
    private List<CtripMapLatLng> points;

    /** 设置直线颜色 */
    private int lineColor;

    /** 设置线宽度 */
    private int width;

    /** 设置是否绘制成虚线 */
    private boolean isDash;

    /** 设置直线唯一标识 */
    private String identify;

    private int priority;

    /**
     * When StringUtil.emptyOrNull reports the identifier unset, a fresh random UUID is made on
     * every call, so two calls on the same Line return different strings. Set an identifier
     * whenever the value must match across calls.
     */
    public String getIdentify() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 9) != null) {
            return (String) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 9).accessFunc(9, new Object[]{}, this);
        }

        // 未设置标识时返回一个随机标识
        return StringUtil.emptyOrNull(identify) ? UUID.randomUUID().toString() : identify;
    }

    public int getLineColor() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 3) != null) {
            return (int) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 3).accessFunc(3, new Object[]{}, this);
        }

        return lineColor;
    }

    /**
     * Returns the stored list itself, or null if setPoints was never called.
     */
    public List<CtripMapLatLng> getPoints() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 1) != null) {
            return (List<CtripMapLatLng>) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 1).accessFunc(1, new Object[]{}, this);
        }

        return points;
    }

    public int getPriority() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 11) != null) {
            return (int) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 11).accessFunc(11, new Object[]{}, this);
        }

        return priority;
    }

    public int getWidth() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 5) != null) {
            return (int) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 5).accessFunc(5, new Object[]{}, this);
        }

        return width;
    }

    public boolean isDash() {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 7) != null) {
            return (boolean) ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 7).accessFunc(7, new Object[]{}, this);
        }

        return isDash;
    }

    public void setDash(boolean dash) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 8) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 8).accessFunc(8, new Object[]{new Byte(dash ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        isDash = dash;
    }

    public void setIdentify(String identify) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 10) != null) {
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 10).accessFunc(10, new Object[]{identify}, this);
            return;
        }

        // Any value that StringUtil.emptyOrNull treats as unset makes getIdentify fall back to a
        // random UUID.
        this.identify = identify;
    }

    public void setLineColor(int lineColor) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 4) != null) {
            // lineColor is autoboxed to an Integer for the Object array; width and priority are
            // passed the same way below.
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 4).accessFunc(4, new Object[]{lineColor}, this);
            return;
        }

        this.lineColor = lineColor;
    }

    public void setPoints(List<CtripMapLatLng> points) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 2) != null) {
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 2).accessFunc(2, new Object[]{points}, this);
            return;
        }

        // Keeps the caller's list by reference, so later edits to that list are visible through
        // getPoints.
        this.points = points;
    }

    public void setPriority(int priority) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 12) != null) {
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 12).accessFunc(12, new Object[]{priority}, this);
            return;
        }

        this.priority = priority;
    }

    public void setWidth(int width) {
        if (ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 6) != null) {
            ASMUtils.getInterface("190e2bed4f5c32277734980f9d595f3f", 6).accessFunc(6, new Object[]{width}, this);
            return;
        }

        this.width = width;
    }
}
