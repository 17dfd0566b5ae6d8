/*
 * Mutable pair of flags, isBlank and isErrorLoad, with getters and setters. Each method first
 * checks ASMUtils.getInterface with its own index: 1 and 2 for isBlank, 3 and 4 for isErrorLoad.
 * When a handler exists, the call goes to its accessFunc and the field read or write is skipped.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class EditImageAttribute {
    private boolean isBlank;
    private boolean isErrorLoad;

    public boolean isBlank() {
        if (ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return this.isBlank;
    }

    public boolean isErrorLoad() {
        if (ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        return this.isErrorLoad;
    }

    public void setBlank(boolean isBlank) {
        if (ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 2) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false, not as
            // a Boolean.
            ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 2).accessFunc(2, new Object[]{new Byte(isBlank ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isBlank = isBlank;
        }
    }

    public void setErrorLoad(boolean isErrorLoad) {
        if (ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 4) != null) {
            ASMUtils.getInterface("8589cbc9822f9589fda3521e8d6c4747", 4).accessFunc(4, new Object[]{new Byte(isErrorLoad ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isErrorLoad = isErrorLoad;
        }
    }
}
