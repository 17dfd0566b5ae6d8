/*
 * Holds three strings, a title and two animation values, behind plain getters and setters that do
 * no checking; all three start as null. Each accessor first asks ASMUtils.getInterface for a
 * handler under this class key and the accessor's own index. When one is returned, the call goes
 * to its accessFunc and the field is neither read nor written.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class HomeTabConfig {
    private String title;
    private String normalAnim;
    private String selectAnim;

    public String getNormalAnim() {
        // Getters use odd indices and the matching setter uses the next even one (title 1/2,
        // normalAnim 3/4, selectAnim 5/6). The index in the check and the index passed to
        // accessFunc must stay equal.
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 3) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 3).accessFunc(3, new Object[0], this);
        }
        return normalAnim;
    }

    public String getSelectAnim() {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 5) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 5).accessFunc(5, new Object[0], this);
        }
        return selectAnim;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 1) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 1).accessFunc(1, new Object[0], this);
        }
        return title;
    }

    public void setNormalAnim(String normalAnim) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 4) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 4).accessFunc(4, new Object[]{normalAnim}, this);
            return;
        }
        this.normalAnim = normalAnim;
    }

    public void setSelectAnim(String selectAnim) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 6) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 6).accessFunc(6, new Object[]{selectAnim}, this);
            return;
        }
        this.selectAnim = selectAnim;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 2) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 2).accessFunc(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }
}
