package com.hotfix.patchdispatcher.model;

/** One row of a patch's class-map file: a class name and the index its methods dispatch under. */
public class ClassIndexMappingModel {

    private String className;
    private String classIndex;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(String classIndex) {
        this.classIndex = classIndex;
    }
}
