/*
 * Wraps a native retrieve-call event, addressed by swigCPtr, and exposes its text form and four
 * string fields (device ID, client UUID, calling, called) as getters and setters that pass the
 * address and this wrapper to PhoneClientJNI. Every method first asks ASMUtils.getInterface for a
 * handler under this class key and its own index. If one is returned, the call goes to accessFunc
 * and the native path is skipped. A wrapper may own its native object, and delete then frees it
 * once, with finalize as the fallback.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class RetrieveCallEvent extends AbstractPhoneEvent {
  /**
   * Address of the native object as this subclass type, kept apart from the address handed to the
   * superclass; delete sets it to zero.
   */
  private transient long swigCPtr;

  public RetrieveCallEvent(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the address converted to the base type by the native upcast, together
    // with the ownership flag, while this class keeps the original address.
    super(PhoneClientJNI.RetrieveCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RetrieveCallEvent obj) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 1) != null) {
      return (Long) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 1).accessFunc(1,
          new Object[] { obj }, null);
    }
    // A null wrapper maps to address zero instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static RetrieveCallEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 5) != null) {
      return (RetrieveCallEvent) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 5)
          .accessFunc(5, new Object[] { e }, null);
    }
    // A zero result from the native cast becomes null. Any other result is wrapped with ownership
    // false, so deleting that wrapper clears its address without freeing the native object that e
    // refers to.
    long cPtr = PhoneClientJNI.RetrieveCallEvent_typeCastPhoneEvent(
        PhoneEvent.getCPtr(e), e);
    return (cPtr == 0) ? null : new RetrieveCallEvent(cPtr, false);
  }

  public void finalize() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 2) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 2).accessFunc(2,
          new Object[] {}, this);
      return;
    }
    // Runs delete when the object is collected; delete frees native memory only if this wrapper
    // still owns it and it has not already been freed.
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 3) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 3).accessFunc(3,
          new Object[] {}, this);
      return;
    }
    // After the first call swigCPtr is zero, so later calls skip straight to super.delete.
    // Clearing the inherited ownership flag before the native delete, inside this synchronized
    // method, keeps the same object from being freed twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_RetrieveCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs on every call so the base part releases its own state too.
    super.delete();
  }

  public String toString() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 4) != null) {
      return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 4).accessFunc(4,
          new Object[] {}, this);
    }
    return PhoneClientJNI.RetrieveCallEvent_toString(swigCPtr, this);
  }

  public String getDeviceID() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 7) != null) {
      return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 7).accessFunc(7,
          new Object[] {}, this);
    }
    // Each read goes to native code through swigCPtr, and the wrapper keeps no Java copy, so a
    // value set natively elsewhere is seen here.
    return PhoneClientJNI.RetrieveCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setDeviceID(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 6) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 6).accessFunc(6,
          new Object[] { value }, this);
      return;
    }
    // Writes only into the native field, which the matching getter reads back.
    PhoneClientJNI.RetrieveCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 9) != null) {
      return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 9).accessFunc(9,
          new Object[] {}, this);
    }
    return PhoneClientJNI.RetrieveCallEvent_clientUUID_get(swigCPtr, this);
  }

  public void setClientUUID(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 8) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 8).accessFunc(8,
          new Object[] { value }, this);
      return;
    }
    PhoneClientJNI.RetrieveCallEvent_clientUUID_set(swigCPtr, this, value);
  }

  public String getCalling() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 11) != null) {
      return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 11).accessFunc(
          11, new Object[] {}, this);
    }
    return PhoneClientJNI.RetrieveCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 10) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 10).accessFunc(10,
          new Object[] { value }, this);
      return;
    }
    PhoneClientJNI.RetrieveCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalled() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 13) != null) {
      return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 13).accessFunc(
          13, new Object[] {}, this);
    }
    return PhoneClientJNI.RetrieveCallEvent_called_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 12) != null) {
      ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 12).accessFunc(12,
          new Object[] { value }, this);
      return;
    }
    PhoneClientJNI.RetrieveCallEvent_called_set(swigCPtr, this, value);
  }

  public RetrieveCallEvent() {
    // Allocates a new native event and takes ownership of it, so delete or finalize will free it.
    this(PhoneClientJNI.new_RetrieveCallEvent(), true);
  }

}
