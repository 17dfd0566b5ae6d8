/*
 * Describes one navigation bar item: a text name, an int type selecting its action, and an
 * optional array of child items of the same class, so items can nest. Each accessor first checks
 * ASMUtils for a dispatch target under one class key and its own index before touching its field.
 */
package com.ctrip.ct.leoma.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class NavigationBarItem implements Serializable {
    /**
     * The constants come in pairs with equal values: REFRESH equals CLOSE at 1, SHARE equals HOME
     * at 2, and OPEN_URL equals MORE at 3. A stored type therefore cannot tell the two names of a
     * pair apart.
     */
    public static final int CLOSE = 1;
    public static final int REFRESH = CLOSE;

    public static final int HOME = 2;
    public static final int SHARE = HOME;

    public static final int MORE = 3;
    public static final int OPEN_URL = MORE;

    /**
     * text mode
     */
    private String name;

    /**
     * 此字段支持的type有：  1closeH5(刷新)、2sharePage(分享)、3openUrl(更多)
     */
    private int type;

    /**
     * setSubItem stores the caller's array itself, and getSubItem hands back that same array, so
     * later changes to its elements show up in the item.
     */
    private NavigationBarItem[] subItem;

    public String getName() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 1) != null)
            return (String) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 1).accessFunc(1, new Object[0], this);
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 2) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public int getType() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 3) != null)
            return (int) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 3).accessFunc(3, new Object[0], this);
        return type;
    }

    public void setType(int type) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 4) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 4).accessFunc(4, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public NavigationBarItem[] getSubItem() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 5) != null)
            return (NavigationBarItem[]) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 5).accessFunc(5, new Object[0], this);
        return subItem;
    }

    public void setSubItem(NavigationBarItem[] subItem) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 6) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 6).accessFunc(6, new Object[]{subItem}, this);
            return;
        }
        this.subItem = subItem;
    }
}
