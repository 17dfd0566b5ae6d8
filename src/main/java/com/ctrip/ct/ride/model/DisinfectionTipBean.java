/*
 * Read-only bean pairing a general tip string, a nested DisinfectInfoBean and a boolean result; no
 * method here assigns any field. Each getter and toString first checks ASMUtils for a handler
 * under this class's key and forwards the call if one is found.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class DisinfectionTipBean {
    private String GeneralTip;
    private DisinfectInfoBean DisinfectInfo;
    private boolean Result;

    public DisinfectionTipBean() {
    }

    public String getGeneralTip() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 2) != null) {
            return (String) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 2).accessFunc(2, new Object[0], this);
        } else {
            return this.GeneralTip;
        }
    }

    public DisinfectInfoBean getDisinfectInfo() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 3) != null) {
            return (DisinfectInfoBean) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.DisinfectInfo;
        }
    }

    public boolean isResult() {
        // Indices here do not follow source order: isResult uses 1, getGeneralTip 2,
        // getDisinfectInfo 3 and toString 4.
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 1) != null) {
            return (boolean) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 1).accessFunc(1, new Object[0], this);
        } else {
            return this.Result;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 4) != null) {
            return (String) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 4).accessFunc(4, new Object[0], this);
        } else {
            // Result is not printed. The nested DisinfectInfo appears through its own toString, or
            // as null when it is unset.
            return "DisinfectionTipBean{GeneralTip='" + this.GeneralTip + '\'' + ", DisinfectInfo=" + this.DisinfectInfo + '}';
        }
    }
}
