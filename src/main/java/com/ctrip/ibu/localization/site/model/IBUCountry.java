/*
 * Holds a country's code and short name as Gson reads them, with each field bound to the JSON key
 * named in its @SerializedName. Each getter and setter first checks ASMUtils for a handler in its
 * own slot and hands the call to it when one is present.
 */
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hotfix.patchdispatcher.ASMUtils;

public class IBUCountry {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("shortName")
    @Expose
    private String shortName;

    public String getCode() {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 2) != null) {
            return (String) ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 2).accessFunc(2, new Object[0], this);
        }
        return code;
    }

    public String getShortName() {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 3) != null) {
            return (String) ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 3).accessFunc(3, new Object[0], this);
        }
        return shortName;
    }

    public void setCode(String code) {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 1) != null) {
            ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 1).accessFunc(1, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public void setShortName(String shortName) {
        if (ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 4) != null) {
            ASMUtils.getInterface("d0358b74a9af88a3724b0e03b3632913", 4).accessFunc(4, new Object[]{shortName}, this);
            return;
        }
        this.shortName = shortName;
    }
}
