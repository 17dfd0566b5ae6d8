/*
 * Carries the settings a recognizer is initialized with: environment, two log flags, bizType, uid
 * and auth. All six are set together by the constructor and can be replaced one at a time through
 * setters; no value is checked, so any of them may be null. As in the other model class, every
 * accessor and toString first asks ASMUtils.getInterface for a handler under this class's string
 * and its own index, and forwards to accessFunc when one is found, skipping the plain field
 * access.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;
import com.hotfix.patchdispatcher.ASMUtils;

public class SRConfig {
    private SDKEnvironment environment;
    private boolean isEnablePrintLog;
    private boolean isEnableSaveLog;
    private String bizType;
    private String uid;
    private String auth;

    /**
     * Stores every argument unchanged, with no null or empty checks.
     */
    public SRConfig(SDKEnvironment environment, String bizType, String uid, String auth, boolean isEnablePrintLog, boolean isEnableSaveLog) {
        this.isEnablePrintLog = false;
        this.isEnableSaveLog = false;
        this.environment = environment;
        this.bizType = bizType;
        this.uid = uid;
        this.auth = auth;
        this.isEnablePrintLog = isEnablePrintLog;
        this.isEnableSaveLog = isEnableSaveLog;
    }

    /**
     * Getter indices are the odd numbers 1 to 11 and each setter uses the index one above its
     * getter, for example getUid 5 and setUid 6, while toString uses 13.
     */
    public String getAuth() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 1) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 1).accessFunc(1, new Object[0], this);
        }
        return auth;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 3) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 3).accessFunc(3, new Object[0], this);
        }
        return bizType;
    }

    public SDKEnvironment getEnvironment() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 11) != null) {
            return (SDKEnvironment) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 11).accessFunc(11, new Object[0], this);
        }
        return environment;
    }

    public String getUid() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 5) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 5).accessFunc(5, new Object[0], this);
        }
        return uid;
    }

    /**
     * With no handler the stored flag is returned directly; with one, the handler's result is cast
     * to Boolean and unboxed to the primitive return value.
     */
    public boolean isEnablePrintLog() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        return isEnablePrintLog;
    }

    public boolean isEnableSaveLog() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        return isEnableSaveLog;
    }

    public void setAuth(String auth) {
        // When a handler is found the new value goes only to it, and this.auth stays as it was.
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 2) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 2).accessFunc(2, new Object[]{auth}, this);
        } else {
            this.auth = auth;
        }
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 4) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 4).accessFunc(4, new Object[]{bizType}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public void setEnablePrintLog(boolean isEnablePrintLog) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 8) != null) {
            // The flag reaches the forwarded call as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 8).accessFunc(8, new Object[]{new Byte(isEnablePrintLog ? (byte) 1 : 0)}, this);
        } else {
            this.isEnablePrintLog = isEnablePrintLog;
        }
    }

    public void setEnableSaveLog(boolean isEnableSaveLog) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 10) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 10).accessFunc(10, new Object[]{new Byte(isEnableSaveLog ? (byte) 1 : 0)}, this);
        } else {
            this.isEnableSaveLog = isEnableSaveLog;
        }
    }

    public void setEnvironment(SDKEnvironment environment) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 12) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 12).accessFunc(12, new Object[]{environment}, this);
        } else {
            this.environment = environment;
        }
    }

    public void setUid(String uid) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 6) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 6).accessFunc(6, new Object[]{uid}, this);
        } else {
            this.uid = uid;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 13) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 13).accessFunc(13, new Object[0], this);
        }
        // Builds a one-line dump of all six fields; string fields are wrapped in single quotes and
        // a null one prints as null, so bizType "hotel" with uid null gives ", bizType='hotel',
        // uid='null'", and a null environment prints as environment=null.
        StringBuilder sb = new StringBuilder();
        sb.append("SRConfig{");
        sb.append("environment=").append(this.environment);
        sb.append(", isEnablePrintLog=").append(this.isEnablePrintLog);
        sb.append(", isEnableSaveLog=").append(this.isEnableSaveLog);
        sb.append(", bizType='").append(this.bizType).append('\'');
        sb.append(", uid='").append(this.uid).append('\'');
        sb.append(", auth='").append(this.auth).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
