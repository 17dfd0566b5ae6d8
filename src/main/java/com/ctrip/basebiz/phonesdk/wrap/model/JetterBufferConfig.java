/*
 * Holds four int jitter-buffer settings: an initial value, a lower and an upper pre value, and a
 * maximum. They are fixed at construction, since only getters are exposed. The constructor stores
 * the values as given, with no range or ordering check, and does not consult ASMUtils. Each getter
 * first defers to a handler found under this class's key and its own index: 1 initValue, 2
 * minPreValue, 3 maxPreValue and 4 maxValue.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class JetterBufferConfig {
    private int initValue ;
    private int minPreValue;
    private int maxPreValue ;
    private int maxValue;

    public JetterBufferConfig(int initValue, int minPreValue, int maxPreValue, int maxValue){
        this.initValue = initValue;
        this.minPreValue = minPreValue;
        this.maxPreValue = maxPreValue;
        this.maxValue = maxValue;
    }

    public int getInitValue() {

        if (ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 1) != null) {
            // The handler must return an Integer; a null result throws NullPointerException on
            // unboxing.
            return (Integer) ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 1).accessFunc(1, new Object[0], this);
        }
        return initValue;
    }

    public int getMaxPreValue() {

        if (ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 3) != null) {
            return (Integer) ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 3).accessFunc(3, new Object[0], this);
        }
        return maxPreValue;
    }

    public int getMaxValue() {

        if (ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 4) != null) {
            return (Integer) ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 4).accessFunc(4, new Object[0], this);
        }
        return maxValue;
    }

    public int getMinPreValue() {

        if (ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 2) != null) {
            return (Integer) ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 2).accessFunc(2, new Object[0], this);
        }
        return minPreValue;
    }
}
