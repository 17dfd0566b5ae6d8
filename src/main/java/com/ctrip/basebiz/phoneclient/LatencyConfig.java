/*
 * Wraps a native record with two int fields, capture and playback, read and written through
 * PhoneClientJNI using the stored native address. Each method first asks ASMUtils.getInterface for
 * a dispatcher under this class's key and the method's index, and forwards the call to it if one
 * exists. The no-argument constructor allocates and owns a new record, and delete, also run by
 * finalize, frees it once.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class LatencyConfig {
  private transient long swigCPtr;
  /**
   * Only an owning wrapper frees the record in delete. Wrappers built with false leave the memory
   * to its owner.
   */
  public transient boolean swigCMemOwn;

  public LatencyConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LatencyConfig obj) {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 1) != null) return ((Long) ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
    return ( obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 2) != null) { ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 2).accessFunc(2, new Object[]{}, this); return;}
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 3) != null) { ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 3).accessFunc(3, new Object[]{}, this); return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership and then the address are cleared, so a later delete or finalize finds 0 and
        // does nothing.
        swigCMemOwn = false;
        PhoneClientJNI.delete_LatencyConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LatencyConfig() {
    this(PhoneClientJNI.new_LatencyConfig(), true);
  }

  public int getCapture() {
      IChangeDispatcher asm = ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 5);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(5, new Object[]{}, this)).intValue();
      }
    // this is passed alongside the address so the object stays reachable, and is not finalized,
    // while the native read runs.
    return PhoneClientJNI.LatencyConfig_capture_get(swigCPtr, this);
  }

  public void setCapture(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 4);
      if ( asm != null) {
        asm.accessFunc(4, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.LatencyConfig_capture_set(swigCPtr, this, value);
  }

  public int getPlayback() {
      IChangeDispatcher asm = ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 7);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(7, new Object[]{}, this)).intValue();
      }
    return PhoneClientJNI.LatencyConfig_playback_get(swigCPtr, this);
  }

  public void setPlayback(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 6);
      if ( asm != null) {
        asm.accessFunc(6, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.LatencyConfig_playback_set(swigCPtr, this, value);
  }

}
