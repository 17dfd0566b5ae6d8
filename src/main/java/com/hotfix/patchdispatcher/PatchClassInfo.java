package com.hotfix.patchdispatcher;

/** One fixed class of a patch jar and the patch class that stands in for it. */
public class PatchClassInfo {

    private final String fixedClassName;
    private final String patchClassName;

    public PatchClassInfo(String fixedClassName, String patchClassName) {
        this.fixedClassName = fixedClassName;
        this.patchClassName = patchClassName;
    }

    public String getFixedClassName() {
        return fixedClassName;
    }

    public String getPatchClassName() {
        return patchClassName;
    }
}
