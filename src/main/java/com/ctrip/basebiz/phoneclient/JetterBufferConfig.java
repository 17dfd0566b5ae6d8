/*
 * Wraps a native configuration record with four int fields, init, max, maxPre and minPre, each
 * read and written straight through PhoneClientJNI using the stored native address. Every method
 * first checks ASMUtils.getInterface for a dispatcher under this class's key and the method's
 * index. If one is found, it receives the arguments instead of the native path running, with this
 * as target or null for the static getCPtr. The no-argument constructor creates and owns a fresh
 * native record. The two-argument one wraps an existing address with the ownership the caller
 * states.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class JetterBufferConfig {
  /**
   * Native address of the record. 0 means none, as getCPtr returns for null and delete leaves
   * behind.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native record. When false, the memory belongs elsewhere and is
   * left alone.
   */
  public transient boolean swigCMemOwn;

  public JetterBufferConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JetterBufferConfig obj) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 1) != null) return ((Long) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
    return ( obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 2) != null) { ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 2).accessFunc(2, new Object[]{}, this); return;}
    // Lets garbage collection release an owned record that was never deleted explicitly. If delete
    // already ran, this call finds 0 and does nothing.
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 3) != null) { ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 3).accessFunc(3, new Object[]{}, this); return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the free so repeated calls, from code or finalize, free the record only
        // once. Because the method is synchronized, two threads cannot both pass this check.
        swigCMemOwn = false;
        PhoneClientJNI.delete_JetterBufferConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public JetterBufferConfig() {
    this(PhoneClientJNI.new_JetterBufferConfig(), true);
  }

  public int getInit() {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 5);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(5, new Object[]{}, this)).intValue();
      }
    // Passing this with the address keeps the Java object reachable, so finalize cannot free the
    // record while the native read runs.
    return PhoneClientJNI.JetterBufferConfig_init_get(swigCPtr, this);
  }

  public void setInit(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 4);
      if ( asm != null) {
        asm.accessFunc(4, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.JetterBufferConfig_init_set(swigCPtr, this, value);
  }

  public int getMax() {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 11);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(11, new Object[]{}, this)).intValue();
      }
    return PhoneClientJNI.JetterBufferConfig_max_get(swigCPtr, this);
  }

  public void setMax(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 10);
      if ( asm != null) {
        asm.accessFunc(10, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.JetterBufferConfig_max_set(swigCPtr, this, value);
  }

  public int getMaxPre() {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 9);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(9, new Object[]{}, this)).intValue();
      }
    return PhoneClientJNI.JetterBufferConfig_maxPre_get(swigCPtr, this);
  }

  public void setMaxPre(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 8);
      if ( asm != null) {
        asm.accessFunc(8, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.JetterBufferConfig_maxPre_set(swigCPtr, this, value);
  }

  public int getMinPre() {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 7);
      if ( asm != null) {
        return ((Integer)asm.accessFunc(7, new Object[]{}, this)).intValue();
      }
    return PhoneClientJNI.JetterBufferConfig_minPre_get(swigCPtr, this);
  }

  public void setMinPre(int value) {
      IChangeDispatcher asm = ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 6);
      if ( asm != null) {
        asm.accessFunc(6, new Object[]{new Integer(value)}, this); return;
      }
    PhoneClientJNI.JetterBufferConfig_minPre_set(swigCPtr, this, value);
  }

}
