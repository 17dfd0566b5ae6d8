/*
 * Holds two strings and a show flag behind plain getters and setters. Every accessor first asks
 * ASMUtils.getInterface for a handler under the class key and the accessor's own index, from 1 to
 * 6. When a handler is returned, the call and its arguments go to that handler's accessFunc, and
 * the field is neither read nor written here. Only when no handler exists does the accessor touch
 * its field, so a value set through a handled setter never reaches the field.
 */
package com.ctrip.ct.debug;

import com.hotfix.patchdispatcher.ASMUtils;

public class FrameParams {
    private String frame;
    private String frameSite;
    private boolean show;

    public String getFrame() {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 3) != null) {
            return (String) ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return frame;
    }

    public String getFrameSite() {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 1) != null) {
            return (String) ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return frameSite;
    }

    public boolean isShow() {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 5) != null) {
            return (Boolean) ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return show;
    }

    public void setFrame(String frame) {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 4) != null) {
            ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 4).accessFunc(4, new Object[]{frame}, this);
            return;
        }
        this.frame = frame;
    }

    public void setFrameSite(String frameSite) {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 2) != null) {
            ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 2).accessFunc(2, new Object[]{frameSite}, this);
            return;
        }
        this.frameSite = frameSite;
    }

    public void setShow(boolean show) {
        if (ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 6) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("57116c140d1b11799601b7387fba6d59", 6)
                    .accessFunc(6, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.show = show;
    }
}
