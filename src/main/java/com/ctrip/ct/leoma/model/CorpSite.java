/*
 * Holds the settings of one site entry: a manifest, a version, remote and local site strings, an
 * integer priority, a placeholder and a site name. It is a plain holder with no checks and no
 * derived values; every field keeps its default until its setter runs. Each accessor first asks
 * ASMUtils.getInterface for an object under this class's key and the method's index. When one
 * exists, the call goes to its accessFunc and the field access is skipped.
 */
package com.ctrip.ct.leoma.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class CorpSite {
    private String  manifest;
    private String  version;
    private String  remoteSite;
    private String  site;
    /**
     * This is the only primitive field, so it reads 0 when never set, while the String fields read
     * null.
     */
    private int priority;
    private String  placeHolder;
    private String  siteName;

    public String getManifest() {
        // Indices pair getter and setter in declaration order: 1/2 manifest, 3/4 version, 5/6
        // remoteSite, 7/8 site, 9/10 priority, 11/12 placeHolder and 13/14 siteName, with 15 for
        // toString. Two methods sharing an index would share one forwarded target.
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",1) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",1).accessFunc(1,new Object[]{},this);
        }
        return manifest;
    }

    public String getPlaceHolder() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",11) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",11).accessFunc(11,new Object[]{},this);
        }
        return placeHolder;
    }

    public int getPriority() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",9) != null) {
            // The forwarded result is cast to int, which unboxes it, so a null or non-Integer
            // result throws instead of returning a value.
            return (int) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",9).accessFunc(9,new Object[]{},this);
        }
        return priority;
    }

    public String getRemoteSite() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",5) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",5).accessFunc(5,new Object[]{},this);
        }
        return remoteSite;
    }

    public String getSite() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",7) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",7).accessFunc(7,new Object[]{},this);
        }
        return site;
    }

    public String getSiteName() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",13) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",13).accessFunc(13,new Object[]{},this);
        }
        return siteName;
    }

    public String getVersion() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",3) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",3).accessFunc(3,new Object[]{},this);
        }
        return version;
    }

    public void setManifest(String manifest) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",2) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",2).accessFunc(2,new Object[]{manifest},this);
            return;
        }
        this.manifest = manifest;
    }

    public void setPlaceHolder(String placeHolder) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",12) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",12).accessFunc(12,new Object[]{placeHolder},this);
            return;
        }
        this.placeHolder = placeHolder;
    }

    public void setPriority(int priority) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",10) != null) {
            // priority is autoboxed to Integer when forwarded.
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",10).accessFunc(10,new Object[]{priority},this);
            return;
        }
        this.priority = priority;
    }

    public void setRemoteSite(String remoteSite) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",6) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",6).accessFunc(6,new Object[]{remoteSite},this);
            return;
        }
        this.remoteSite = remoteSite;
    }

    public void setSite(String site) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",8) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",8).accessFunc(8,new Object[]{site},this);
            return;
        }
        this.site = site;
    }

    public void setSiteName(String siteName) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",14) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",14).accessFunc(14,new Object[]{siteName},this);
            return;
        }
        this.siteName = siteName;
    }

    public void setVersion(String version) {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",4) != null) {
            ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",4).accessFunc(4,new Object[]{version},this);
            return;
        }
        this.version = version;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",15) != null) {
            return (String) ASMUtils.getInterface("0470e57dd4cad9cd578f320f33f77015",15).accessFunc(15,new Object[]{},this);
        }
        // String fields are wrapped in single quotes and priority is not, and a null String prints
        // as 'null'. For example, site "x" and priority 2 appear as site='x' and priority=2.
        final StringBuilder sb = new StringBuilder("CorpSite{");
        sb.append("manifest='").append(manifest).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", remoteSite='").append(remoteSite).append('\'');
        sb.append(", site='").append(site).append('\'');
        sb.append(", priority=").append(priority);
        sb.append(", placeHolder='").append(placeHolder).append('\'');
        sb.append(", siteName='").append(siteName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
