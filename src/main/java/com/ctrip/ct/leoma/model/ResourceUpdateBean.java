/*
 * Carries a force flag and two strings, api and ver, through getters and setters that do no
 * validation; the strings start as null and force as false. Each accessor first checks
 * ASMUtils.getInterface with the class key and its own index, 1 to 6. If a handler exists, the
 * call is handed to accessFunc and returns without touching the field.
 */
package com.ctrip.ct.leoma.model;

public class ResourceUpdateBean {

    private boolean force;
    private String api;
    private String ver;

    public boolean isForce() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 1) != null) {
            // The handler's result must be a Boolean, because it is cast and unboxed here.
            return ((Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return force;
    }

    public void setForce(boolean force) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 2) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 2).accessFunc(2, new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.force = force;
    }

    public String getApi() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 3) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 3).accessFunc(3, new Object[0], this);
        }
        return api;
    }

    public void setApi(String api) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 4) != null) {
            // A null api is passed through unchanged, both to the handler and to the field.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 4).accessFunc(4, new Object[]{api}, this);
            return;
        }
        this.api = api;
    }

    public String getVer() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 5) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 5).accessFunc(5, new Object[0], this);
        }
        return ver;
    }

    public void setVer(String ver) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 6) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("457cfe97e08decd701c9b6af06fab674", 6).accessFunc(6, new Object[]{ver}, this);
            return;
        }
        this.ver = ver;
    }
}
