/*
 * Wraps a native record holding a client UUID string, a UCID string, an error code and an integer
 * status code. Accessors read and write the native fields at swigCPtr through PhoneClientJNI, so
 * two wrappers with the same address see each other's changes. Strings are passed as Java Strings,
 * and the error code crosses as an int. delete() frees the record only when this wrapper owns it,
 * and finalize() calls delete() when the wrapper is collected.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class ErrorTypeAndUUID {

  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ErrorTypeAndUUID(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so native callers get a null address instead of a NullPointerException.
   */
  public static long getCPtr(ErrorTypeAndUUID obj) {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 1) != null)
      return (Long) ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 2) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 2).accessFunc(2, new Object[0], this);
      return;
    }
    delete();
  }

  /**
   * Synchronized so finalize() and an explicit call cannot both free; the address is zeroed even
   * for a wrapper that does not own the record.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 3) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 3).accessFunc(3, new Object[0], this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ErrorTypeAndUUID(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The String is handed to PhoneClientJNI as is; any conversion or copying into native memory
   * happens on the native side.
   */
  public void setClientUUID(String value) {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 4) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 4).accessFunc(4, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ErrorTypeAndUUID_clientUUID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 5) != null)
      return (String) ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 5).accessFunc(5, new Object[0], this);
    return PhoneClientJNI.ErrorTypeAndUUID_clientUUID_get(swigCPtr, this);
  }

  /**
   * Same pattern as setClientUUID, for the UCID field.
   */
  public void setUCID(String ucid) {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 6) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 6).accessFunc(6, new Object[]{ucid}, this);
      return;
    }
    PhoneClientJNI.ErrorTypeAndUUID_UCID_set(swigCPtr, this, ucid);
  }

  public String getUCID() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 7) != null)
      return (String) ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 7).accessFunc(7, new Object[0], this);
    return PhoneClientJNI.ErrorTypeAndUUID_UCID_get(swigCPtr, this);
  }

  /**
   * Stores the constant's swigValue int, not its ordinal; a null value throws
   * NullPointerException.
   */
  public void setErrorCodeType(ErrorCodeType value) {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 8) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 8).accessFunc(8, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_set(swigCPtr, this, value.swigValue());
  }

  public ErrorCodeType getErrorCodeType() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 9) != null)
      return (ErrorCodeType) ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 9).accessFunc(9, new Object[0], this);
    // Goes through ErrorCodeType.swigToEnum, so a stored int that matches no constant throws
    // IllegalArgumentException instead of returning null.
    return ErrorCodeType.swigToEnum(PhoneClientJNI.ErrorTypeAndUUID_errorCodeType_get(swigCPtr, this));
  }

  /**
   * Plain int written through unchanged.
   */
  public void setStatusCodeByPjsip(int value) {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 10) != null) {
      ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 10).accessFunc(10, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_set(swigCPtr, this, value);
  }

  public int getStatusCodeByPjsip() {
    if (ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 11) != null)
      return (Integer) ASMUtils.getInterface("2d9e38d046be5cd4b8c70ee660c181f4", 11).accessFunc(11, new Object[0], this);
    return PhoneClientJNI.ErrorTypeAndUUID_statusCodeByPjsip_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record owned by this wrapper and freed by delete() or finalize().
   */
  public ErrorTypeAndUUID() {
    this(PhoneClientJNI.new_ErrorTypeAndUUID(), true);
  }

}
