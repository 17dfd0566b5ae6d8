/*
 * Wraps a native echo configuration made of two integers, options and tailLen, each read and
 * written through PhoneClientJNI against the held address. The wrapper frees the native struct on
 * delete() or finalization only if it owns it. Every method first hands off to an ASMUtils patch
 * when one is registered for this class key and the method's index.
 */
package com.ctrip.basebiz.phoneclient;

public class EchoConfig {
  /**
   * Zeroed by delete(); getters and setters called after that pass 0 to the native side.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing address. With cMemoryOwn false, the native struct outlives this wrapper.
   */
  public EchoConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EchoConfig obj) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 1) != null)
      return (Long) com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Unless a patch handles index 3, repeat calls do nothing. Ownership is dropped before the
   * native free and the address is zeroed, so a later call, including the one from finalize(),
   * skips both steps.
   */
  public synchronized void delete() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 3) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_EchoConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 2) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public int getOptions() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 5) != null)
      return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 5).accessFunc(5, new Object[]{}, this);
    return PhoneClientJNI.EchoConfig_options_get(swigCPtr, this);
  }

  public int getTailLen() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 7) != null)
      return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.EchoConfig_tailLen_get(swigCPtr, this);
  }

  /**
   * Values are stored as given; Java does no range check on options or tailLen.
   */
  public void setOptions(int options) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 4) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 4).accessFunc(4, new Object[]{new Integer(options)}, this);
      return;
    }
    PhoneClientJNI.EchoConfig_options_set(swigCPtr, this, options);
  }

  public void setTailLen(int tailLen) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 6) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 6).accessFunc(6, new Object[]{new Integer(tailLen)}, this);
      return;
    }
    PhoneClientJNI.EchoConfig_tailLen_set(swigCPtr, this, tailLen);
  }

  /**
   * Allocates a fresh native config and owns it, so delete() or finalize() will free it.
   */
  public EchoConfig() {
    this(PhoneClientJNI.new_EchoConfig(), true);
  }

}
