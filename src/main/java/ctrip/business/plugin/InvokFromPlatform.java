/*
 * Lists the platforms that can open the album component; each constant carries a lowercase tag
 * that getName returns for log records, unless a registered ASMUtils handler supplies the value
 * instead.
 */
package ctrip.business.plugin;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

/**
 * 使用相册组件接入的平台，主要用于日志区分
 */
@ProguardKeep
public enum InvokFromPlatform {
    CRN("crn"),
    HYBRID("hybrid"),
    FLUTTER("flutter"),
    NATIVE("native");

    private String name;

    InvokFromPlatform(String name) {
        this.name = name;
    }

    public String getName() {
        if (ASMUtils.getInterface("31ffdec0effb42bc4823f98ea790cc3e", 3) != null) {
            return (String) ASMUtils.getInterface("31ffdec0effb42bc4823f98ea790cc3e", 3).accessFunc(3, new Object[0], this);
        }
        return name;
    }
}
