/*
 * Wraps a native SIP signal-send event record behind a Java object that holds its native address
 * in swigCPtr, and exposes its branch, CSeq, method, send time and status code through
 * PhoneClientJNI calls. Instances come from the public constructor, which allocates and owns a new
 * native record, or from typeCastPhoneEvent, which wraps an existing PhoneEvent without owning it.
 * Every method first asks ASMUtils.getInterface for a handler under this class's key and its own
 * index; when one exists, the call and its result go to that handler and the native path is
 * skipped. delete must run before the native memory is lost, and finalize runs it as a last
 * resort.
 */
package com.ctrip.basebiz.phoneclient;

public class SipSignalSendEvent extends AbstractPhoneEvent {
  /**
   * Native address of this object as a SipSignalSendEvent; it differs from the upcast address held
   * by the superclass and is reset to 0 by delete.
   */
  private transient long swigCPtr;

  /**
   * The superclass gets the upcast address and the ownership flag, so only objects built with
   * cMemoryOwn true ever free native memory.
   */
  public SipSignalSendEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.SipSignalSendEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0 so it can be passed where native code expects a null pointer.
   */
  public static long getCPtr(SipSignalSendEvent obj) {
    if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",1)!=null)
     {return ((Long)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 1).accessFunc(1, new Object[]{obj }, null)).longValue();}  
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static SipSignalSendEvent typeCastPhoneEvent(PhoneEvent source) {
    if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",5)!=null)
     {return (SipSignalSendEvent)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 5).accessFunc(5, new Object[]{source }, null);}  
    // The native cast yields 0 when source is not really a SipSignalSendEvent, which becomes a
    // null result rather than an exception.
    long cPtr = PhoneClientJNI.SipSignalSendEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(source), source);
    // The new wrapper does not own the memory, so deleting it leaves the record held by source
    // intact.
    return (cPtr == 0) ? null : new SipSignalSendEvent(cPtr, false);
  }

  /**
   * Synchronized so two threads, or finalize and an explicit call, cannot both free the same
   * native record.
   */
  public synchronized void delete() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",3)!=null)
	     {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 3).accessFunc(3, new Object[]{}, this);return;}  
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The ownership flag is cleared before the native delete, so a repeated call takes no
        // second free even if the first one is interrupted.
        swigCMemOwn = false;
        PhoneClientJNI.delete_SipSignalSendEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The superclass releases its own view after this class has dropped its pointer, so every
    // level is cleared on each call.
    super.delete();
  }

  public void finalize() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",2)!=null)
	    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 2).accessFunc(2, new Object[]{}, this);return;}  
    // Explicit delete followed by finalization is harmless, because the zeroed pointer and flag
    // make the second pass do nothing.
    delete();
  }

  public String getBranch() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",11)!=null)
		    {return (String)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 11).accessFunc(11, new Object[]{}, this);}  
    // Getters read the field straight from the native record on every call, with nothing cached on
    // the Java side.
    return PhoneClientJNI.SipSignalSendEvent_branch_get(swigCPtr, this);
  }

  public int getCSeq() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",13)!=null)
		    {return ((Integer)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 13).accessFunc(13, new Object[]{}, this)).intValue();}  
    return PhoneClientJNI.SipSignalSendEvent_cSeq_get(swigCPtr, this);
  }

  public String getMethod() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",7)!=null)
		    {return (String)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 7).accessFunc(7, new Object[]{}, this);}  
    return PhoneClientJNI.SipSignalSendEvent_method_get(swigCPtr, this);
  }

  public String getSendTime() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",15)!=null)
		    {return (String)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 15).accessFunc(15, new Object[]{}, this);}  
    return PhoneClientJNI.SipSignalSendEvent_sendTime_get(swigCPtr, this);
  }

  public int getStatusCode() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",9)!=null)
		    {return ((Integer)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 9).accessFunc(9, new Object[]{}, this)).intValue();}  
    return PhoneClientJNI.SipSignalSendEvent_statusCode_get(swigCPtr, this);
  }

  public void setBranch(String value) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",10)!=null)
		    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 10).accessFunc(10, new Object[]{value }, this);return;}  
    // Setters write into the native record at once, so other wrappers around the same address see
    // the new value.
    PhoneClientJNI.SipSignalSendEvent_branch_set(swigCPtr, this, value);
  }

  public void setCSeq(int value) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",12)!=null)
		    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 12).accessFunc(12, new Object[]{new Integer(value)}, this);return;}  
    PhoneClientJNI.SipSignalSendEvent_cSeq_set(swigCPtr, this, value);
  }

  public void setMethod(String value) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",6)!=null)
		    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 6).accessFunc(6, new Object[]{value }, this);return;}  
    PhoneClientJNI.SipSignalSendEvent_method_set(swigCPtr, this, value);
  }

  public void setSendTime(String value) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",14)!=null)
		    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 14).accessFunc(14, new Object[]{value }, this);return;}  
    PhoneClientJNI.SipSignalSendEvent_sendTime_set(swigCPtr, this, value);
  }

  public void setStatusCode(int value) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",8)!=null)
		    {com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 8).accessFunc(8, new Object[]{new Integer(value)}, this);return;}  
    PhoneClientJNI.SipSignalSendEvent_statusCode_set(swigCPtr, this, value);
  }

  @Override
  public String toString() {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168",4)!=null)
		    {return (String)com.hotfix.patchdispatcher.ASMUtils.getInterface("89303ede23496cbab994b40431283168", 4).accessFunc(4, new Object[]{}, this);}  
    // The text comes from the native side, not from the Java fields.
    return PhoneClientJNI.SipSignalSendEvent_toString(swigCPtr, this);
  }

  public SipSignalSendEvent() {
    // Allocates a fresh native record and takes ownership, so delete or finalize will free it.
    this(PhoneClientJNI.new_SipSignalSendEvent(), true);
  }

}
