/*
 * Wraps a native account-settings record reached through a pointer, with one getter and setter per
 * field that pass that pointer to PhoneClientJNI. Every method first asks ASMUtils.getInterface
 * for this class's key and a per-method index; if an object comes back, the call goes to its
 * accessFunc with the arguments and this, and the normal body is skipped. The ownership flag
 * decides whether delete frees the native record, and finalize reuses delete. Once delete has run
 * the pointer is zero, and later getters and setters pass that zero to PhoneClientJNI.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class SipAccountInfo {

  /**
   * Address of the native record; zero means there is none or it was already released, and
   * transient keeps it out of Java serialization.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native record; it is public, so code outside the
   * class can change who frees it.
   */
  public transient boolean swigCMemOwn;

  /**
   * Stores the given pointer as is; passing cMemoryOwn false wraps a record that delete will never
   * free.
   */
  public SipAccountInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns a null wrapper into pointer 0 instead of throwing; when delegated, accessFunc gets a
   * null target because the method is static.
   */
  public static long getCPtr(SipAccountInfo obj) {
    if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",1)!=null)
      return (long) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",1).accessFunc(1,new Object[]{obj},null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both see a nonzero pointer
   * and free the record twice.
   */
  public synchronized void delete() {
    if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",3)!=null)
    {ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",3).accessFunc(3,new Object[]{},this);return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before freeing, so any later call skips the free even if the pointer
        // were still set.
        swigCMemOwn = false;
        PhoneClientJNI.delete_SipAccountInfo(swigCPtr);
      }
      // The pointer is zeroed even when the record was not owned, so this wrapper stops pointing
      // at memory another owner may free.
      swigCPtr = 0;
    }
  }

  /**
   * Releases the record when the object is collected, through the same path as an explicit delete.
   */
  public void finalize() {
    if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",2)!=null)
    {ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",2).accessFunc(2,new Object[]{},this);return;}
    delete();
  }

  /**
   * The wrapper itself is passed alongside the pointer, which keeps it reachable while the native
   * getter runs.
   */
  public String getAccount() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",11)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",11).accessFunc(11,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_account_get(swigCPtr, this);
  }

  public String getClientId() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",15)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",15).accessFunc(15,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_clientId_get(swigCPtr, this);
  }

  public int getDetectKeepALiveTime() {
      // The delegated result is cast from Object to int, so a null from accessFunc would throw
      // NullPointerException on unboxing.
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",17)!=null)
          return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",17).accessFunc(17,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_get(swigCPtr, this);
  }

  public String getDisplayName() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",7)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",7).accessFunc(7,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_displayName_get(swigCPtr, this);
  }

  public int getEliminateNoiceLen() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",21)!=null)
          return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",21).accessFunc(21,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_get(swigCPtr, this);
  }

  public String getPassword() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",9)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",9).accessFunc(9,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_password_get(swigCPtr, this);
  }

  public String getProxy() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",13)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",13).accessFunc(13,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_proxy_get(swigCPtr, this);
  }

  public int getRegisterRespondTimeout() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",19)!=null)
          return (int) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",19).accessFunc(19,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_registerRespondTimeout_get(swigCPtr, this);
  }

  public String getRegistrar() {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",5)!=null)
          return (String) ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",5).accessFunc(5,new Object[]{},this);
      return PhoneClientJNI.SipAccountInfo_registrar_get(swigCPtr, this);
  }

  /**
   * Setters forward the value unchanged, and null is not checked in Java; on the delegated path
   * the value is sent as a one-element argument array.
   */
  public void setAccount(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",10)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",10).accessFunc(10,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_account_set(swigCPtr, this, value);
  }

  public void setClientId(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",14)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",14).accessFunc(14,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_clientId_set(swigCPtr, this, value);
  }

  public void setDetectKeepALiveTime(int value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",16)!=null){
          // The int is boxed into the Object[] here, so the delegate receives an Integer rather
          // than a primitive.
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",16).accessFunc(16,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_detectKeepALiveTime_set(swigCPtr, this, value);
  }

  public void setDisplayName(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",6)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",6).accessFunc(6,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_displayName_set(swigCPtr, this, value);
  }

  public void setEliminateNoiceLen(int value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",20)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",20).accessFunc(20,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_eliminateNoiceLen_set(swigCPtr, this, value);
  }

  public void setPassword(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",8)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",8).accessFunc(8,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_password_set(swigCPtr, this, value);
  }

  public void setProxy(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",12)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",12).accessFunc(12,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_proxy_set(swigCPtr, this, value);
  }

  public void setRegisterRespondTimeout(int value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",18)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",18).accessFunc(18,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_registerRespondTimeout_set(swigCPtr, this, value);
  }

  public void setRegistrar(String value) {
      if(ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",4)!=null){
          ASMUtils.getInterface("1c3e788fb23a1a3d8ba7b36f7547d626",4).accessFunc(4,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipAccountInfo_registrar_set(swigCPtr, this, value);
  }

  /**
   * Creates a fresh native record and marks it owned, so delete or finalize will free it.
   */
  public SipAccountInfo() {
    this(PhoneClientJNI.new_SipAccountInfo(), true);
  }

}
