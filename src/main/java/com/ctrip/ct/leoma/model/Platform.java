/*
 * Holds three integer settings, core, async and sync, as a Serializable value object with getters,
 * setters and a toString. Every method first asks ASMUtils.getInterface for a handler under this
 * class's fixed key and the method's own index, 1 to 7. When a handler is returned, the call goes
 * to its accessFunc with the arguments boxed in an Object array plus the receiver, and the field
 * code below is skipped.
 */
package com.ctrip.ct.leoma.model;

import java.io.Serializable;

public class Platform implements Serializable {
    private int core;
    /**
     * Starts at 1, while core and sync start at 0, so a new instance reports async=1 until
     * setAsync is called.
     */
    private int async = 1;
    private int sync;

    public int getAsync() {
        // The handler's result is cast to Integer and unboxed, so a handler that returns any other
        // type fails here with a ClassCastException.
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 3) != null) {
            return ((Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return async;
    }

    public int getCore() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 1) != null) {
            return ((Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return core;
    }

    public int getSync() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 5) != null) {
            return ((Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return sync;
    }

    public void setAsync(int async) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 4) != null) {
            // The int is boxed into an Integer for accessFunc; when the handler runs, the async
            // field is left unchanged.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 4).accessFunc(4, new Object[]{new Integer(async)}, this);
            return;
        }
        this.async = async;
    }

    public void setCore(int core) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 2) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 2).accessFunc(2, new Object[]{new Integer(core)}, this);
            return;
        }
        this.core = core;
    }

    public void setSync(int sync) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 6) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 6).accessFunc(6, new Object[]{new Integer(sync)}, this);
            return;
        }
        this.sync = sync;
    }

    @Override
    public String toString() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 7) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("92c871b0738795da385e1894d8fc9ca2", 7).accessFunc(7, new Object[0], this);
        }
        // For a new instance this gives Platform{core=0, async=1, sync=0}.
        return "Platform{core=" + core + ", async=" + async + ", sync=" + sync + '}';
    }
}
