/*
 * Holder for a tag and a name, with the same shape as CMapModel but without nullability
 * annotations. Each accessor first offers the call to an ASMUtils handler and uses the field only
 * when none is returned.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * desc: map相关数据模型
 */

public class MapModel {

    /** 地图上使用的tag */
    private String tag;
    /** 地图上显示的Name */
    private String name;

    /**
     * Returns null until setTag runs, since no default tag is assigned.
     */
    public String getTag() {
        if (ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 1) != null) {
            return (String) ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 1).accessFunc(1, new Object[]{}, this);
        }

        return tag;
    }

    public void setTag(String tag) {
        if (ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 2) != null) {
            ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }

        this.tag = tag;
    }

    /**
     * Likewise null until setName has been called.
     */
    public String getName() {
        if (ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 3) != null) {
            return (String) ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 3).accessFunc(3, new Object[]{}, this);
        }

        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 4) != null) {
            ASMUtils.getInterface("4efc2cd0f28e8d79f82c507a389bd6d5", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }

        this.name = name;
    }
}
