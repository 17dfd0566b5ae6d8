/*
 * Wraps a native event record carrying a received signal's method, status code, branch, CSeq,
 * receive time, received IP and report value, as a subclass of AbstractPhoneEvent. The class keeps
 * its own pointer, while the parent is built from the upcast pointer. typeCastPhoneEvent turns a
 * generic PhoneEvent into this type through native code, and delete frees this record before
 * handing over to the parent's delete. As in the account wrapper, each method first checks
 * ASMUtils.getInterface for this class's key and an index, and hands the call to accessFunc when
 * an object is returned.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class SipSignalReceivedEvent extends AbstractPhoneEvent {

  /**
   * Pointer to the derived native record; the parent holds the upcast pointer, which is not
   * assumed to be the same value.
   */
  private transient long swigCPtr;

  /**
   * The ownership flag goes to the parent, and delete below reads and clears that inherited
   * swigCMemOwn.
   */
  public SipSignalReceivedEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.SipSignalReceivedEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SipSignalReceivedEvent obj) {
    if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",1)!=null)
      return (long) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",1).accessFunc(1,new Object[]{obj},null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null when the native cast yields 0. Otherwise it returns a non-owning wrapper, so this
   * class's delete never frees the record it views.
   */
  public static SipSignalReceivedEvent typeCastPhoneEvent(PhoneEvent t) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",5)!=null)
          return (SipSignalReceivedEvent) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",5).accessFunc(5,new Object[]{t},null);
      long cPtr = PhoneClientJNI.SipSignalReceivedEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(t), t);
    return (cPtr == 0) ? null : new SipSignalReceivedEvent(cPtr, false);
  }

  /**
   * Frees the derived record first and then calls super.delete; when it was owned, the inherited
   * flag is already false by the time the parent's release runs.
   */
  public synchronized void delete() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",3)!=null)
      {ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",3).accessFunc(3,new Object[]{},this);return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_SipSignalReceivedEvent(swigCPtr);
      }
      // Zeroed whether owned or not, so later accessors pass 0 rather than a stale address.
      swigCPtr = 0;
    }
    // The parent's own pointer is released by its delete, even when this pointer was already zero.
    super.delete();
  }

  /**
   * Collection runs the full delete chain, including the parent's release.
   */
  public void finalize() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",2)!=null)
      {ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",2).accessFunc(2,new Object[]{},this);return;}
    delete();
  }

  public String getBranch() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",11)!=null)
          return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",11).accessFunc(11,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_branch_get(swigCPtr, this);
  }

  /**
   * Int fields are returned as the native side gives them; no range checks are made here, and a
   * null delegated result would fail on unboxing.
   */
  public int getCSeq() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",13)!=null)
          return (int) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",13).accessFunc(13,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_cSeq_get(swigCPtr, this);
  }

  public String getMethod() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",7)!=null)
          return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",7).accessFunc(7,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_method_get(swigCPtr, this);
  }

  public String getReceiveTime() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",15)!=null)
          return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",15).accessFunc(15,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_receiveTime_get(swigCPtr, this);
  }

  public String getReceivedIp() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",17)!=null)
          return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",17).accessFunc(17,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_receivedIp_get(swigCPtr, this);
  }

  public int getReport() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",19)!=null)
          return (int) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",19).accessFunc(19,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_report_get(swigCPtr, this);
  }

  public int getStatusCode() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",9)!=null)
          return (int) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",9).accessFunc(9,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_statusCode_get(swigCPtr, this);
  }

  /**
   * The string is passed through without a null check; the delegated path sends it in a
   * one-element array.
   */
  public void setBranch(String value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",10)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",10).accessFunc(10,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_branch_set(swigCPtr, this, value);
  }

  public void setCSeq(int value) {
      // The int value is boxed into an Integer for the delegate's argument array.
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",12)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",12).accessFunc(12,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_cSeq_set(swigCPtr, this, value);
  }

  public void setMethod(String value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",6)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",6).accessFunc(6,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_method_set(swigCPtr, this, value);
  }

  public void setReceiveTime(String value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",14)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",14).accessFunc(14,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_receiveTime_set(swigCPtr, this, value);
  }

  public void setReceivedIp(String value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",16)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",16).accessFunc(16,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_receivedIp_set(swigCPtr, this, value);
  }

  public void setReport(int value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",18)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",18).accessFunc(18,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_report_set(swigCPtr, this, value);
  }

  public void setStatusCode(int value) {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",8)!=null){
          ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",8).accessFunc(8,new Object[]{value},this);
          return;
      }
    PhoneClientJNI.SipSignalReceivedEvent_statusCode_set(swigCPtr, this, value);
  }

  /**
   * The text is produced by native code from the record, not assembled from the Java getters.
   */
  public String toString() {
      if(ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",4)!=null)
          return (String) ASMUtils.getInterface("c4daed8c22210f55117d08f409051b6d",4).accessFunc(4,new Object[]{},this);
      return PhoneClientJNI.SipSignalReceivedEvent_toString(swigCPtr, this);
  }

  /**
   * Allocates a new native event record and marks it owned, so delete or finalize frees it.
   */
  public SipSignalReceivedEvent() {
    this(PhoneClientJNI.new_SipSignalReceivedEvent(), true);
  }

}
