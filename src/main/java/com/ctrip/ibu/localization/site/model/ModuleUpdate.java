/*
 * Serializable holder for one locale's stored data version: a nullable Long id, the locale name,
 * the version string, and creation and update timestamps. Every getter and setter first asks
 * ASMUtils for a handler under its own index and, when one exists, forwards the call to it instead
 * of reading or writing the field.
 */
package com.ctrip.ibu.localization.site.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * ModuleUpdateService builds these with only localeName and localeVersion set, leaving id and both
 * dates null.
 */
public class ModuleUpdate implements Serializable {

    /**
     * 存储每一种locale数据对应的版本
     */


    private Long id;//主键
    private String localeName;//存储locale
    private String localeVersion;//存储数据的版本
    private Date createTime;//数据的创建时间
    private Date updateTime;//数据的更新时间

    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public ModuleUpdate() {
    }

    /**
     * Sets only the id; the name, version and dates stay null.
     */
    public ModuleUpdate(Long id) {
        this.id = id;
    }

    /**
     * Stores the arguments as given; the Date objects are kept by reference, so later changes to
     * them show through the getters.
     */
    public ModuleUpdate(Long id, String localeName, String localeVersion, Date createTime, Date updateTime) {
        this.id = id;
        this.localeName = localeName;
        this.localeVersion = localeVersion;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        // With a handler for index 7 the stored field is never read; the handler's value is cast
        // to Date and returned.
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 7) != null) return (Date) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 7).accessFunc(7, new Object[0], this);
        return createTime;
    }

    public Long getId() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 1) != null) return (Long) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 1).accessFunc(1, new Object[0], this);
        return id;
    }

    public String getLocaleName() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 3) != null) return (String) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 3).accessFunc(3, new Object[0], this);
        return localeName;
    }

    /**
     * ModuleUpdateService hands this string straight back to its callers as the locale's version.
     */
    public String getLocaleVersion() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 5) != null) return (String) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 5).accessFunc(5, new Object[0], this);
        return localeVersion;
    }

    public Date getUpdateTime() {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 9) != null) return (Date) ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 9).accessFunc(9, new Object[0], this);
        return updateTime;
    }

    public void setCreateTime(Date createTime) {
        // With a handler present the setter returns early, so the field assignment below only runs
        // when no handler exists; every setter here follows this pattern.
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 8) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 8).accessFunc(8, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 2) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 2).accessFunc(2, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public void setLocaleName(String localeName) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 4) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 4).accessFunc(4, new Object[]{localeName}, this);
            return;
        }
        this.localeName = localeName;
    }

    public void setLocaleVersion(String localeVersion) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 6) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 6).accessFunc(6, new Object[]{localeVersion}, this);
            return;
        }
        this.localeVersion = localeVersion;
    }

    public void setUpdateTime(Date updateTime) {
        if (ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 10) != null) {
            ASMUtils.getInterface("7fff9598c47bb09380ccd28923d17693", 10).accessFunc(10, new Object[]{updateTime}, this);
            return;
        }
        this.updateTime = updateTime;
    }
}
