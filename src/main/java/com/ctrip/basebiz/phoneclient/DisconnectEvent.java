/*
 * Wraps a native disconnect event and exposes its device ID, calling and called numbers, code
 * number, hangup status, reason and flag as getter/setter pairs that read and write native fields
 * through PhoneClientJNI. Two addresses are kept: AbstractPhoneEvent holds the upcast base
 * address, and this class holds the derived address in its own swigCPtr. typeCastPhoneEvent turns
 * a generic PhoneEvent into this type without taking ownership. In every method, a patch that
 * ASMUtils finds for this class key and the method's index replaces the native call.
 */
package com.ctrip.basebiz.phoneclient;

public class DisconnectEvent extends AbstractPhoneEvent {
  /**
   * Address of the derived native object, kept apart from the base address given to super. It is
   * zero after delete().
   */
  private transient long swigCPtr;

  /**
   * The upcast converts cPtr to the address of the base part before it reaches AbstractPhoneEvent.
   * The two addresses can differ, so each level keeps the address its own native calls need.
   * Ownership is stored once, in the inherited swigCMemOwn.
   */
  public DisconnectEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.DisconnectEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null event is passed to native code as a zero pointer.
   */
  public static long getCPtr(DisconnectEvent obj) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 1) != null)
      return (Long) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Asks the native side to cast the event's base address to this type. A zero result yields null
   * rather than a wrapper around address 0. Any wrapper returned is built with ownership false, so
   * deleting it never frees the underlying event.
   */
  public static DisconnectEvent typeCastPhoneEvent(PhoneEvent event) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 5) != null)
      return (DisconnectEvent) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 5).accessFunc(5, new Object[]{event}, null);
    long cPtr = PhoneClientJNI.DisconnectEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    return (cPtr == 0) ? null : new DisconnectEvent(cPtr, false);
  }

  /**
   * Frees through the derived native destructor only when owned, clearing the inherited flag first
   * so that it is already false when super.delete() runs. The base delete is always called, even
   * if this address was already zero.
   */
  public synchronized void delete() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 3) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_DisconnectEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Called by the collector. delete() here covers the derived address and, through super.delete(),
   * the base address too.
   */
  public void finalize() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 2) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public String getCalled() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 11) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 11).accessFunc(11, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_called_get(swigCPtr, this);
  }

  public String getCalling() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 9) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 9).accessFunc(9, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_calling_get(swigCPtr, this);
  }

  public int getCodeNumber() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 13) != null)
      return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 13).accessFunc(13, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_codeNumber_get(swigCPtr, this);
  }

  public String getDeviceID() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 7) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_deviceID_get(swigCPtr, this);
  }

  public boolean getFlag() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 19) != null)
      return (Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 19).accessFunc(19, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_flag_get(swigCPtr, this);
  }

  /**
   * The native field is an int, and HangupStatus.swigToEnum maps it back to the Java enum.
   */
  public HangupStatus getHangupStatus() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 15) != null)
      return (HangupStatus) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 15).accessFunc(15, new Object[]{}, this);
    return HangupStatus.swigToEnum(PhoneClientJNI.DisconnectEvent_hangupStatus_get(swigCPtr, this));
  }

  public String getReason() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 17) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 17).accessFunc(17, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_reason_get(swigCPtr, this);
  }

  /**
   * String setters hand the Java string to the native field setter. The matching getter reads the
   * value back from native memory rather than from a Java copy.
   */
  public void setCalled(String called) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 10) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 10).accessFunc(10, new Object[]{called}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_called_set(swigCPtr, this, called);
  }

  public void setCalling(String calling) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 8) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 8).accessFunc(8, new Object[]{calling}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_calling_set(swigCPtr, this, calling);
  }

  public void setCodeNumber(int codeNumber) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 12) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 12).accessFunc(12, new Object[]{new Integer(codeNumber)}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_codeNumber_set(swigCPtr, this, codeNumber);
  }

  public void setDeviceID(String deviceID) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 6) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 6).accessFunc(6, new Object[]{deviceID}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_deviceID_set(swigCPtr, this, deviceID);
  }

  /**
   * On the patch path the flag is boxed as a Byte of 1 or 0, not a Boolean, so a patch for index
   * 18 receives it in that form.
   */
  public void setFlag(boolean flag) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 18) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 18).accessFunc(18, new Object[]{new Byte(flag?(byte)1:(byte)0)}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_flag_set(swigCPtr, this, flag);
  }

  /**
   * The native path stores status.swigValue(), so a null status throws NullPointerException there.
   * The patch path passes status through unchanged.
   */
  public void setHangupStatus(HangupStatus status) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 14) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 14).accessFunc(14, new Object[]{status}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_hangupStatus_set(swigCPtr, this, status.swigValue());
  }

  public void setReason(String reason) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 16) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 16).accessFunc(16, new Object[]{reason}, this);
      return;
    }
    PhoneClientJNI.DisconnectEvent_reason_set(swigCPtr, this, reason);
  }

  /**
   * The text is produced by the native side, not assembled from the Java getters.
   */
  public String toString() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 4) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 4).accessFunc(4, new Object[]{}, this);
    return PhoneClientJNI.DisconnectEvent_toString(swigCPtr, this);
  }

  /**
   * Creates and owns a fresh native disconnect event. The derived address and the upcast base
   * address both point into this one allocation.
   */
  public DisconnectEvent() {
    this(PhoneClientJNI.new_DisconnectEvent(), true);
  }

}
