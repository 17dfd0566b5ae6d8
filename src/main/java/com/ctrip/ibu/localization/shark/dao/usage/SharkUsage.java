/*
 * Entity for one usage record, identified by an app id, a locale and a key, plus a nullable
 * isRecentlySended flag; SharkUsageDao stores it in the "Usage" table. The three-string
 * constructor derives the id from hashCode, which XORs the hashes of the same three fields that
 * equals compares. Two records with the same triple therefore get the same id and compare equal,
 * whatever their id or flag. Each accessor, equals and hashCode first check ASMUtils for a handler
 * under this class's key and the method's index, and return that handler's result when one exists.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Usage使用情况表
 **/

public class SharkUsage {
    private Long id;
    private String appId;
    private String locale;
    private String key;
    /**
     * Boxed, so it can be null; SharkUsageDao stores it as 1, 0 or NULL.
     */
    private Boolean isRecentlySended;

    public SharkUsage() {
    }

    public SharkUsage(Long id) {
        this.id = id;
    }

    /**
     * Full-row constructor used by SharkUsageDao.readEntity; it takes the id as given instead of
     * deriving it.
     */
    public SharkUsage(Long id, String appId, String locale, String key, Boolean isRecentlySended) {
        this.id = id;
        this.appId = appId;
        this.locale = locale;
        this.key = key;
        this.isRecentlySended = isRecentlySended;
    }

    public SharkUsage(String appId, String locale, String key) {
        this.appId = appId;
        this.locale = locale;
        this.key = key;
        // The three fields must be assigned before this call, because hashCode dereferences each
        // of them, so a null appId, locale or key throws NullPointerException here. The int hash
        // is widened to long with its sign kept: a hash of -7 gives id -7L.
        this.id = this.hashCode() + 0L;
        // New usages from this constructor start as false, while the no-argument and id-only
        // constructors leave the flag null.
        this.isRecentlySended = false;
    }

    public Long getId() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 1) != null) {
            return (Long) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 1).accessFunc(1, new Object[0], this);
        }
        return id;
    }

    public String getAppId() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 3) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 3).accessFunc(3, new Object[0], this);
        }
        return appId;
    }

    public String getLocale() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 5) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 5).accessFunc(5, new Object[0], this);
        }
        return locale;
    }

    public String getKey() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 7) != null) {
            return (String) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 7).accessFunc(7, new Object[0], this);
        }
        return key;
    }

    public Boolean getIsRecentlySended() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 9) != null) {
            return (Boolean) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 9).accessFunc(9, new Object[0], this);
        }
        return isRecentlySended;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 2) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 2).accessFunc(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public void setAppId(String appId) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 4) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 4).accessFunc(4, new Object[]{appId}, this);
        } else {
            this.appId = appId;
        }
    }

    public void setLocale(String locale) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 6) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 6).accessFunc(6, new Object[]{locale}, this);
        } else {
            this.locale = locale;
        }
    }

    public void setKey(String key) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 8) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 8).accessFunc(8, new Object[]{key}, this);
        } else {
            this.key = key;
        }
    }

    public void setIsRecentlySended(Boolean isRecentlySended) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 10) != null) {
            ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 10).accessFunc(10, new Object[]{isRecentlySended}, this);
        } else {
            this.isRecentlySended = isRecentlySended;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 11) != null) {
            return (Boolean) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 11).accessFunc(11, new Object[]{o}, this);
        }
        if (o == this) return true;
        // Because of the getClass comparison, an instance of a subclass never equals a SharkUsage.
        if (o == null || getClass() != o.getClass()) return false;
        SharkUsage sharkUsage = (SharkUsage) o;
        // Only the triple is compared, so id and the flag are ignored. This side's fields are read
        // directly and must be non-null, while the other side's values come through its getters.
        return (appId.equals(sharkUsage.getAppId())
                && locale.equals(sharkUsage.getLocale())
                && key.equals(sharkUsage.getKey()));
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 12) != null) {
            return (Integer) ASMUtils.getInterface("1eed4e2542697e01c821ef0f0a9957db", 12).accessFunc(12, new Object[0], this);
        }
        // Uses exactly the three fields that equals compares, so equal objects always get equal
        // hashes, and so equal derived ids.
        return appId.hashCode()
                ^ locale.hashCode()
                ^ key.hashCode();
    }
}
