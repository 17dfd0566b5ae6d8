/*
 * Lists four map providers, each carrying a display name and an int value fixed in its
 * constructor, with getters and setters that go through the same ASMUtils dispatcher check as the
 * other model classes. The int value is separate from the ordinal: GOOGLE is declared first but
 * carries 1, and BAIDU carries 0. Because enum constants are single shared instances, setName or
 * setValue changes that constant for every user in the process.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * map type enum
 */

public enum MapType {
    GOOGLE("Google", 1),
    BAIDU("Baidu", 0),
    GAODE("Gaode", 2),
    TENCENT("Tencent", 3);

    private String name;
    private int value;

     /**
      * Enum constructors run once per constant when the enum is first loaded.
      */
     MapType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 3) != null) {
            return (String) ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 3).accessFunc(3, new Object[0], this);
        }
        return this.name;
    }

    public int getValue() {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 5) != null) {
            return ((Integer) ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this.value;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 4) != null) {
            ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    /**
     * Writes straight into the shared constant, so later getValue calls on it anywhere return the
     * new number.
     */
    public void setValue(int value) {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 6) != null) {
            ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 6).accessFunc(6, new Object[]{Integer.valueOf(value)}, this);
            return;
        }
        this.value = value;
    }
}
