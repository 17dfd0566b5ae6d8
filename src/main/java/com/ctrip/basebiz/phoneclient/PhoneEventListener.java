/*
 * Java proxy for a native listener that receives call events, SIP signalling events and
 * registration status. A Java subclass overrides handleEvent, handleSipSignalEvent and
 * notifyRegState, and the director connection made by the no-argument constructor lets native code
 * invoke those overrides. Each callback uses the plain native entry for an exact
 * PhoneEventListener and the SwigExplicit entry for a subclass, so calling super from an override
 * reaches the base native code without looping back. Native memory is owned as recorded in
 * swigCMemOwn, released at most once by delete or finalize, and can be handed to native code or
 * taken back. Every method first defers to a handler from ASMUtils.getInterface when one exists
 * for its slot.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneEventListener {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public PhoneEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PhoneEventListener obj) {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 1) != null) {
      return ((Long) ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 1)
          .accessFunc(1,
              new Object[] {obj}, null))
          .longValue();
    }
    // A null listener maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 3) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 3)
          .accessFunc(3, new Object[] {}, this);
      return;
    }
    // The ownership flag is cleared before the native delete, and the address is zeroed even when
    // the listener is not owned, so later calls never free it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 2) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 2)
          .accessFunc(2, new Object[] {}, this);
      return;
    }
    delete();
  }

  public void handleEvent(PhoneEvent event) {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 7) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 7)
          .accessFunc(7, new Object[] {event}, this);
      return;
    }
    if (getClass() == PhoneEventListener.class) {
      // The event is passed both as its native address and as the Java object, which keeps the
      // proxy reachable during the call; getCPtr turns a null event into address 0.
      PhoneClientJNI.PhoneEventListener_handleEvent(swigCPtr, this,
          PhoneEvent.getCPtr(event), event);
    } else {
      PhoneClientJNI.PhoneEventListener_handleEventSwigExplicitPhoneEventListener(swigCPtr, this,
          PhoneEvent.getCPtr(event), event);
    }
  }

  public void handleSipSignalEvent(PhoneEvent event) {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 8) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 8)
          .accessFunc(8, new Object[] {event}, this);
      return;
    }
    if (getClass() == PhoneEventListener.class) {
      PhoneClientJNI.PhoneEventListener_handleSipSignalEvent(swigCPtr, this,
          PhoneEvent.getCPtr(event), event);
    } else {
      PhoneClientJNI.PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(swigCPtr,
          this, PhoneEvent.getCPtr(event), event);
    }
  }

  /**
   * st must be non-null, because st.swigValue() is called on both branches; the enum reaches
   * native code as its int value, and voipAccount and expire are passed unchanged.
   */
  public void notifyRegState(StatusCodeByPjsip st, String voipAccount, int expire) {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 9) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 9)
          .accessFunc(9,
              new Object[] {st, voipAccount, Integer.valueOf(expire)}, this);
      return;
    }
    if (getClass() == PhoneEventListener.class) {
      PhoneClientJNI.PhoneEventListener_notifyRegState(swigCPtr, this, st.swigValue(), voipAccount,
          expire);
    } else {
      PhoneClientJNI.PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(swigCPtr, this,
          st.swigValue(), voipAccount, expire);
    }
  }

  public void swigDirectorDisconnect() {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 4) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 4)
          .accessFunc(4, new Object[] {}, this);
      return;
    }
    // Clearing ownership first means delete only forgets the address and never frees the native
    // listener here.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 5) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 5)
          .accessFunc(5, new Object[] {}, this);
      return;
    }
    // After this call native code is responsible for the listener, and neither delete nor finalize
    // on this proxy will free it.
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 6) != null) {
      ASMUtils
          .getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 6)
          .accessFunc(6, new Object[] {}, this);
      return;
    }
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * director_connect needs the address that this(...) has just stored, so it must run second; the
   * new native listener is owned by this proxy.
   */
  public PhoneEventListener() {
    this(PhoneClientJNI.new_PhoneEventListener(), true);
    PhoneClientJNI.PhoneEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
}
