/*
 * Wraps a native date object whose address is held in swigCPtr, so Java code can read and set its
 * time, compare two dates and format them, with every call forwarded through PhoneClientJNI. Each
 * method first asks ASMUtils for a patch registered under this class key and that method's index.
 * If a patch exists, the call goes to it and the native path is skipped. The native memory is
 * freed only when swigCMemOwn is true, and delete() or finalize() ends the wrapper's use of the
 * address.
 */
package com.ctrip.basebiz.phoneclient;

public class Date {
  /**
   * Native address of the wrapped date. It is zero once delete() has run, and methods called after
   * that pass zero to the native layer.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object. Because the field is public, code outside
   * the class can change ownership.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address. With cMemoryOwn false, delete() only forgets the address and
   * never frees it.
   */
  public Date(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns the raw address for native calls, or 0 for a null wrapper, so a null argument reaches
   * the native side as a zero pointer.
   */
  public static long getCPtr(Date obj) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 1) != null)
      return (Long) com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Static: it fills the given native string wrapper rather than touching any Date instance, and
   * it uses index 12 in the patch check.
   */
  public static void getCurrentTime(SWIGTYPE_p_std__string r) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 12) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 12).accessFunc(12, new Object[]{r}, null);
      return;
    }
    PhoneClientJNI.Date_getCurrentTime(SWIGTYPE_p_std__string.getCPtr(r));
  }

  /**
   * Passes both the address and the Java object for each side, which keeps both wrappers
   * reachable, and so not finalized, for the length of the native call. A null date goes down as
   * address 0.
   */
  public boolean after(Date date) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 6) != null)
      return (Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 6).accessFunc(6, new Object[]{date}, this);
    return PhoneClientJNI.Date_after(swigCPtr, this, Date.getCPtr(date), date);
  }

  public boolean before(Date date) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 7) != null)
      return (Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 7).accessFunc(7, new Object[]{date}, this);
    return PhoneClientJNI.Date_before(swigCPtr, this, Date.getCPtr(date), date);
  }

  public void currentTime() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 10) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 10).accessFunc(10, new Object[]{}, this);
      return;
    }
    PhoneClientJNI.Date_currentTime(swigCPtr, this);
  }

  /**
   * buf and len go to the native side as given, with no Java check that len matches buf.
   */
  public void dateString(String buf, int len) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 9) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 9).accessFunc(9, new Object[]{buf, new Integer(len)}, this);
      return;
    }
    PhoneClientJNI.Date_dateString(swigCPtr, this, buf, len);
  }

  /**
   * Synchronized so that two threads, or a caller and the finalizer, cannot both free the same
   * address. Ownership is cleared before the native free, and the address is zeroed whether owned
   * or not. Example: on an owned wrapper, the first call frees and zeroes; a second call sees
   * swigCPtr == 0 and returns.
   */
  public synchronized void delete() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 3) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_Date(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete() on collection, so an owned native date that was never deleted explicitly is
   * freed here. When a patch handles index 2, delete() is not called.
   */
  public void finalize() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 2) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public int getSec() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 11) != null)
      return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 11).accessFunc(11, new Object[]{}, this);
    return PhoneClientJNI.Date_getSec(swigCPtr, this);
  }

  public int getTime() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 4) != null)
      return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 4).accessFunc(4, new Object[]{}, this);
    return PhoneClientJNI.Date_getTime(swigCPtr, this);
  }

  public void setTime(int time) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 5) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 5).accessFunc(5, new Object[]{new Integer(time)}, this);
      return;
    }
    PhoneClientJNI.Date_setTime(swigCPtr, this, time);
  }

  public void timeString(String buf, int len) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 8) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 8).accessFunc(8, new Object[]{buf, new Integer(len)}, this);
      return;
    }
    PhoneClientJNI.Date_timeString(swigCPtr, this, buf, len);
  }

  /**
   * Allocates a new native date and takes ownership of it, so delete() or finalize() will free it.
   */
  public Date() {
    this(PhoneClientJNI.new_Date(), true);
  }

}
