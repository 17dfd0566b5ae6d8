/*
 * Wraps a native send-instant-message result event by address and exposes its text form and
 * message body through PhoneClientJNI. Each method first consults ASMUtils.getInterface with this
 * class key and its index, and when a handler exists it returns accessFunc's result instead. Only
 * a wrapper created as owner frees the native object, at most once, from delete or finalize.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class SendInstantMessageResultEvent extends AbstractPhoneEvent {
  /**
   * Subclass-typed native address; the superclass receives the upcast address, and this field is
   * zero once deleted.
   */
  private transient long swigCPtr;

  public SendInstantMessageResultEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.SendInstantMessageResultEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SendInstantMessageResultEvent obj) {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 1) != null) {
      return (Long) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 1).accessFunc(1,
          new Object[] { obj }, null);
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static SendInstantMessageResultEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 5) != null) {
      return (SendInstantMessageResultEvent) ASMUtils
          .getInterface("2b881c12bb3b124824ea1fecd9b77c74", 5).accessFunc(5, new Object[] { e },
              null);
    }
    long cPtr = PhoneClientJNI.SendInstantMessageResultEvent_typeCastPhoneEvent(
        PhoneEvent.getCPtr(e), e);
    // A zero result from the native cast gives null. Otherwise the wrapper is not the owner, so
    // its delete clears the address without freeing the object that e refers to.
    return (cPtr == 0) ? null : new SendInstantMessageResultEvent(cPtr, false);
  }

  public void finalize() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 2) != null) {
      ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 2).accessFunc(2, new Object[] {},
          this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 3) != null) {
      ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 3).accessFunc(3, new Object[] {},
          this);
      return;
    }
    if (swigCPtr != 0) {
      // The ownership flag is cleared before the native free so that a repeated call to this
      // synchronized method cannot free the same object again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_SendInstantMessageResultEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs on every call, including after the address is already zero, so the base part is always
    // released.
    super.delete();
  }

  public String toString() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 4) != null) {
      return (String) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 4).accessFunc(4,
          new Object[] {}, this);
    }
    return PhoneClientJNI.SendInstantMessageResultEvent_toString(swigCPtr, this);
  }

  public String getMsgBody() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 7) != null) {
      return (String) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 7).accessFunc(7,
          new Object[] {}, this);
    }
    return PhoneClientJNI.SendInstantMessageResultEvent_msgBody_get(swigCPtr, this);
  }

  public void setMsgBody(String value) {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 6) != null) {
      ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 6).accessFunc(6,
          new Object[] { value }, this);
      return;
    }
    // Stores into the native field only; getMsgBody reads it back from native code.
    PhoneClientJNI.SendInstantMessageResultEvent_msgBody_set(swigCPtr, this, value);
  }

  public SendInstantMessageResultEvent() {
    // Creates a fresh native event owned by this wrapper.
    this(PhoneClientJNI.new_SendInstantMessageResultEvent(), true);
  }

}
