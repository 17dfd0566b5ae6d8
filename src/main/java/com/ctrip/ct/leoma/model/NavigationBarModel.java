/*
 * Holds the settings for a page's navigation bar: a style code, the left label, the title, a
 * separate preTitle, the right-hand items, and whether the left button is hidden. Fields start at
 * 0, null and false. NavigationData.getNavigationBarModel fills left, style and title when it
 * builds a default instance. Every accessor first checks ASMUtils for a dispatch target under one
 * class key before using its field.
 */
package com.ctrip.ct.leoma.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class NavigationBarModel implements Serializable {

    /**
     * A fixed serialVersionUID lets Java deserialization keep accepting stored streams after
     * compatible changes to the class; changing this value makes older streams fail to read.
     */
    private static final long serialVersionUID = 3823834977877944683L;

    /**
     * 0:废弃
     * 1.标题居中 2.标题居左 3.不显示标题 4.不显示导航栏
     */
    private int style;

    /**
     * 返回FilterKey：key.corp.base.back
     */
    private String left;

    /**
     * 页面的名称
     */
    private String title;

    /**
     * 如果返回上级不想使用title，则单独更换Left后的名称
     */
    private String preTitle;

    /**
     * 右侧文字
     */
    private NavigationBarItem[] right;

    /**
     * 是否隐藏navigationBar左边按钮
     */
    private boolean hideLeft;

    /**
     * Dispatch indices follow field order, not the order of methods in the file: style 1 and 2,
     * left 3 and 4, title 5 and 6, right 7 and 8, preTitle 9 and 10, hideLeft 11 and 12. Moving a
     * method therefore keeps its number.
     */
    public String getLeft() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 3) != null)
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 3).accessFunc(3, new Object[0], this);
        return left;
    }

    public String getPreTitle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 9) != null)
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 9).accessFunc(9, new Object[0], this);
        return preTitle;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes the model.
     */
    public NavigationBarItem[] getRight() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 7) != null)
            return (NavigationBarItem[]) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 7).accessFunc(7, new Object[0], this);
        return right;
    }

    /**
     * Returns 0 until setStyle is called; the default model built by NavigationData sets 2.
     */
    public int getStyle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 1) != null)
            return (int) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 1).accessFunc(1, new Object[0], this);
        return style;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 5) != null)
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 5).accessFunc(5, new Object[0], this);
        return title;
    }

    public boolean isHideLeft() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 11) != null)
            return (boolean) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 11).accessFunc(11, new Object[0], this);
        return hideLeft;
    }

    public void setHideLeft(boolean hideLeft) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 12) != null) {
            // The boolean reaches accessFunc as a Byte, 1 for true and 0 for false, rather than as
            // a Boolean, so any dispatch target receives that Byte.
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 12).accessFunc(12, new Object[]{new Byte(hideLeft ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hideLeft = hideLeft;
    }

    public void setLeft(String left) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 4) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 4).accessFunc(4, new Object[]{left}, this);
            return;
        }
        this.left = left;
    }

    public void setPreTitle(String preTitle) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 10) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 10).accessFunc(10, new Object[]{preTitle}, this);
            return;
        }
        this.preTitle = preTitle;
    }

    public void setRight(NavigationBarItem[] right) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 8) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 8).accessFunc(8, new Object[]{right}, this);
            return;
        }
        this.right = right;
    }

    public void setStyle(int style) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 2) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 2).accessFunc(2, new Object[]{style}, this);
            return;
        }
        this.style = style;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 6) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 6).accessFunc(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }
}
