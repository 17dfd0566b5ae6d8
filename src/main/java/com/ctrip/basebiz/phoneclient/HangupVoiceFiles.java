/*
 * Wraps a native structure holding three strings for the busy, no-answer and reject outcomes. The
 * native address sits in swigCPtr and whether this wrapper must free it in swigCMemOwn. Getters
 * and setters forward that address to PhoneClientJNI, so they depend on delete() not having run
 * yet. delete() frees the native structure at most once and zeroes the address, and finalize()
 * calls it when the wrapper is collected. Every method first defers to a handler from
 * ASMUtils.getInterface when one is registered for its index.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class HangupVoiceFiles {

    /**
     * With cMemoryOwn false, delete() only forgets the address and leaves the native memory to
     * whoever else holds it.
     */
    public HangupVoiceFiles(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(HangupVoiceFiles obj) {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 1) != null)
            return ((Long) ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 1).accessFunc(1, new Object[]{obj}, null)).longValue();

        // A null wrapper yields 0, the same value a deleted wrapper holds.
        return (obj == null) ? 0L : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 3) != null) {
            ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        // Clearing the flag before the native free and zeroing the address afterwards make any
        // second call, from user code or from finalize(), do nothing; synchronized stops two
        // threads from both freeing.
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                PhoneClientJNI.delete_HangupVoiceFiles(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    @Override
    public void finalize() {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 2) != null) {
            ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        delete();
    }

    public String getBusy() {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 5) != null)
            return (String) ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 5).accessFunc(5, new Object[]{}, this);

        return PhoneClientJNI.HangupVoiceFiles_busy_get(this.swigCPtr, this);
    }

    public String getNoanswer() {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 7) != null)
            return (String) ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 7).accessFunc(7, new Object[]{}, this);

        return PhoneClientJNI.HangupVoiceFiles_noanswer_get(this.swigCPtr, this);
    }

    public String getReject() {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 9) != null)
            return (String) ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 9).accessFunc(9, new Object[]{}, this);

        return PhoneClientJNI.HangupVoiceFiles_reject_get(this.swigCPtr, this);
    }

    public void setBusy(String value) {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 4) != null) {
            ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 4).accessFunc(4, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HangupVoiceFiles_busy_set(this.swigCPtr, this, value);
    }

    public void setNoanswer(String value) {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 6) != null) {
            ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HangupVoiceFiles_noanswer_set(this.swigCPtr, this, value);
    }

    public void setReject(String value) {
        if (ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 8) != null) {
            ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 8).accessFunc(8, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HangupVoiceFiles_reject_set(this.swigCPtr, this, value);
    }

    /**
     * Allocates a new native structure and owns it, so delete() or finalization frees it.
     */
    public HangupVoiceFiles() {
        this(PhoneClientJNI.new_HangupVoiceFiles(), true);
    }

    /**
     * Public so callers can take over or hand back responsibility for freeing the native memory.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;
}
