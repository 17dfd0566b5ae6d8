/*
 * Holds the code, message, stack and fatal flag of a processing error behind plain getters and
 * setters. Warn is not stored but derived as the inverse of fatal, so every result is exactly one
 * of the two. Each accessor first hands its call to ASMUtils when an interface exists for its
 * index, and then skips its own body.
 */
package ctrip.android.reactnative;

import com.hotfix.patchdispatcher.ASMUtils;

public class CRNProcessErrResult {
    /**
     * The code defaults to 0, and the message and stack to null, until their setters run.
     */
    private int mErrCode;
    private String mErrMessage;
    private String mErrStack;
    /**
     * Defaults to false, so a fresh result reports as a warning until setFatalFlag(true) is
     * called.
     */
    private boolean isFatal;

    public int getCode() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 5) != null) {
            return (Integer) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return this.mErrCode;
    }

    public void setCode(int code) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 1) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 1)
                    .accessFunc(1, new Object[]{Integer.valueOf(code)}, this);
            return;
        }
        this.mErrCode = code;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 6) != null) {
            return (String) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return this.mErrMessage;
    }

    public void setMessage(String message) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 2) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        this.mErrMessage = message;
    }

    public String getStack() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 7) != null) {
            return (String) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return this.mErrStack;
    }

    public void setStack(String stack) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 3) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 3).accessFunc(3, new Object[]{stack}, this);
            return;
        }
        this.mErrStack = stack;
    }

    public boolean isFatal() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 8) != null) {
            return (Boolean) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 8)
                    .accessFunc(8, new Object[0], this);
        }
        return this.isFatal;
    }

    public void setFatalFlag(boolean isFatal) {
        // The boolean is passed to the ASMUtils interface boxed as a Byte, 1 for true and 0 for
        // false.
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 4) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 4)
                    .accessFunc(4, new Object[]{Byte.valueOf(isFatal ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isFatal = isFatal;
    }

    public boolean isWarn() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 9) != null) {
            return (Boolean) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // For example, after setFatalFlag(false), isFatal returns false and isWarn returns true.
        return !this.isFatal;
    }
}
