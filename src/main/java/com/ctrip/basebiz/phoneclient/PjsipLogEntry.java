/*
 * Wraps one native log record, made up of a level, a message, a thread id and a thread name,
 * behind the same address-and-ownership scheme as PhoneInfo: swigCPtr holds the address and
 * swigCMemOwn says whether delete frees it. Each accessor first checks ASMUtils.getInterface for a
 * handler under this class key and its index, from 1 to 11. Without a handler, it forwards the
 * address and this to the matching PhoneClientJNI call. The no-argument constructor allocates an
 * owned record. Wrapping an existing address with ownership false lets Java read a record without
 * ever freeing it.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PjsipLogEntry {
  /**
   * Native address of the record, 0 once released. The accessors do not check it.
   */
  private transient long swigCPtr;
  /**
   * Cleared by delete before the native free, so one address is released at most once.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing record. Only cMemoryOwn true makes delete call delete_PjsipLogEntry.
   */
  public PjsipLogEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null entry so it can be passed to native calls as an empty address.
   */
  public static long getCPtr(PjsipLogEntry obj) {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 1) != null) {
          return (Long) ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 1).accessFunc(1, new Object[]{obj}, null);
      }
      else {
          return (obj == null) ? 0 : obj.swigCPtr;
      }
  }

  /**
   * Releases an owned record that was never explicitly deleted. After delete it finds swigCPtr at
   * 0 and does nothing.
   */
  public void finalize() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 2) != null) {
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 2).accessFunc(2, new Object[0], this);
      }
      else {
          delete();
      }
  }

  /**
   * Synchronized so a racing finalize cannot free the record twice. A non-owning wrapper is only
   * detached by zeroing swigCPtr.
   */
  public synchronized void delete() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 3) != null) {
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 3).accessFunc(3, new Object[0], this);
      }
      else {
          if (swigCPtr != 0) {
              if (swigCMemOwn) {
                  swigCMemOwn = false;
                  PhoneClientJNI.delete_PjsipLogEntry(swigCPtr);
              }
              swigCPtr = 0;
          }
      }
  }

  /**
   * The level is a raw int with no conversion to PjsipLogLevel or range check here.
   */
  public void setLevel(int value) {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 4) != null) {
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 4).accessFunc(4, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PjsipLogEntry_level_set(swigCPtr, this, value);
      }
  }

  public int getLevel() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 5) != null) {
          return (Integer) ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 5).accessFunc(5, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PjsipLogEntry_level_get(swigCPtr, this);
      }
  }

  public void setMsg(String value) {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 6) != null) {
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 6).accessFunc(6, new Object[]{value}, this);
      }
      else {
          // The Java string goes straight to the native setter, and no null check is made on the
          // Java side.
          PhoneClientJNI.PjsipLogEntry_msg_set(swigCPtr, this, value);
      }
  }

  public String getMsg() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 7) != null) {
          return (String) ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 7).accessFunc(7, new Object[0], this);
      }
      else {
          // Returns whatever string the native getter produces for the current address.
          return PhoneClientJNI.PjsipLogEntry_msg_get(swigCPtr, this);
      }
  }

  public void setThreadId(int value) {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 8) != null) {
          // The thread id is boxed into an Integer for the handler argument array, like the other
          // int setters.
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 8).accessFunc(8, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PjsipLogEntry_threadId_set(swigCPtr, this, value);
      }
  }

  public int getThreadId() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 9) != null) {
          return (Integer) ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 9).accessFunc(9, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PjsipLogEntry_threadId_get(swigCPtr, this);
      }
  }

  public void setThreadName(String value) {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 10) != null) {
          ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 10).accessFunc(10, new Object[]{value}, this);
      }
      else {
          PhoneClientJNI.PjsipLogEntry_threadName_set(swigCPtr, this, value);
      }
  }

  public String getThreadName() {
      if (ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 11) != null) {
          return (String) ASMUtils.getInterface("3ae589de57a567226ec0028c924cd331", 11).accessFunc(11, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PjsipLogEntry_threadName_get(swigCPtr, this);
      }
  }

  /**
   * Allocates a new native record owned by this wrapper, so delete or finalize must release it.
   */
  public PjsipLogEntry() {
    this(PhoneClientJNI.new_PjsipLogEntry(), true);
  }

}
