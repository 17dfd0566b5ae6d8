/*
 * Groups three integer timing settings whose nonzero defaults hold until a setter replaces them.
 * Each accessor first checks ASMUtils for a delegate under this class's key, with getters on
 * indices 1, 3 and 5 and setters on 2, 4 and 6, in field order. When a delegate exists, the call
 * is forwarded to it and the field is left alone.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * <pre>
 *     desc   : 时间配置
 * </pre>
 */
public class SdkTimeConfig {

    /**
     * The defaults are registerExpire 3600, tcpKeepAliveInterval 50 and registerSignalTimeout 6.
     * The setters accept any int, including zero or negative values, with no range check.
     */
    private int registerExpire = 3600;

    private int tcpKeepAliveInterval = 50;

    private int registerSignalTimeout = 6;

    public int getRegisterExpire() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 1) != null) {
            // The delegate's result is unboxed with intValue, so it must be a non-null Integer.
            return ((Integer) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return registerExpire;
    }

    public void setRegisterExpire(int registerExpire) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 2) != null) {
            // When the call is forwarded, the field keeps its prior value, so a later getter with
            // no delegate still returns the old number, for example 3600.
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 2).accessFunc(2, new Object[]{new Integer(registerExpire)}, this);
        } else {
            this.registerExpire = registerExpire;
        }
    }

    public int getTcpKeepAliveInterval() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 3) != null) {
            return ((Integer) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return tcpKeepAliveInterval;
    }

    public void setTcpKeepAliveInterval(int tcpKeepAliveInterval) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 4) != null) {
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 4).accessFunc(4, new Object[]{new Integer(tcpKeepAliveInterval)}, this);
        } else {
            this.tcpKeepAliveInterval = tcpKeepAliveInterval;
        }
    }

    public int getRegisterSignalTimeout() {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 5) != null) {
            return ((Integer) ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return registerSignalTimeout;
    }

    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        if (ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 6) != null) {
            ASMUtils.getInterface("c7d76f435d4e1f98e28009dc3b3a8d5c", 6).accessFunc(6, new Object[]{new Integer(registerSignalTimeout)}, this);
        } else {
            this.registerSignalTimeout = registerSignalTimeout;
        }
    }

}
