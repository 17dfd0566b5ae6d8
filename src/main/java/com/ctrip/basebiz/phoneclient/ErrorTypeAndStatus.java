/*
 * Wraps a native record holding an event id type and an integer code number. Every getter and
 * setter reads or writes the native memory at swigCPtr through PhoneClientJNI rather than keeping
 * Java copies. Ownership and release follow the same rules as the other wrappers: delete() frees
 * the record only when this object owns it, and finalize() calls delete().
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class ErrorTypeAndStatus {

  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ErrorTypeAndStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so it can stand in for an absent record in native calls.
   */
  public static long getCPtr(ErrorTypeAndStatus obj) {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 1) != null)
      return (Long) ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 2) != null) {
      ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 2).accessFunc(2, new Object[0], this);
      return;
    }
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the free, and the address is zeroed
   * afterwards.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 3) != null) {
      ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 3).accessFunc(3, new Object[0], this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ErrorTypeAndStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The enum crosses as its swigValue int, and a null value throws NullPointerException. Like
   * every accessor here, it passes whatever swigCPtr holds, which is 0 after delete(), and nothing
   * here checks for that.
   */
  public void setEventIdType(EventIdType value) {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 4) != null) {
      ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 4).accessFunc(4, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ErrorTypeAndStatus_eventIdType_set(swigCPtr, this, value.swigValue());
  }

  public EventIdType getEventIdType() {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 5) != null)
      return (EventIdType) ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 5).accessFunc(5, new Object[0], this);
    // The stored int is turned back into a constant by EventIdType.swigToEnum.
    return EventIdType.swigToEnum(PhoneClientJNI.ErrorTypeAndStatus_eventIdType_get(swigCPtr, this));
  }

  public void setCodeNumber(int value) {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 6) != null) {
      ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 6).accessFunc(6, new Object[]{value}, this);
      return;
    }
    // The int is written through unchanged; no range is checked on the Java side.
    PhoneClientJNI.ErrorTypeAndStatus_codeNumber_set(swigCPtr, this, value);
  }

  public int getCodeNumber() {
    if (ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 7) != null)
      return (Integer) ASMUtils.getInterface("f2c1fa356709ec20703cbf25cda27ad0", 7).accessFunc(7, new Object[0], this);
    return PhoneClientJNI.ErrorTypeAndStatus_codeNumber_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record that this wrapper owns and must release.
   */
  public ErrorTypeAndStatus() {
    this(PhoneClientJNI.new_ErrorTypeAndStatus(), true);
  }

}
