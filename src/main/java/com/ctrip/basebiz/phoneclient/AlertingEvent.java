/*
 * Wraps a native alerting event that adds deviceID, calling and called string fields on top of
 * AbstractPhoneEvent. The getters and setters read and write those native fields directly.
 * typeCastPhoneEvent turns a generic PhoneEvent into this wrapper through a native cast. Like the
 * other wrappers, each method first looks for an ASMUtils dispatcher keyed by the class string and
 * a method index. delete frees this level and then chains to AbstractPhoneEvent.delete.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class AlertingEvent extends AbstractPhoneEvent {
  /**
   * Native address of the alerting event itself; the superclass holds the address from
   * AlertingEvent_SWIGUpcast.
   */
  private transient long swigCPtr;
  
  public AlertingEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AlertingEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AlertingEvent obj) {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 1) != null) {
			return (long) ASMUtils
					.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 1)
					.accessFunc(1, new Object[] { obj }, null);
		}
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public synchronized void delete() {
	  
	  if (ASMUtils
				.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 3) != null) {
			ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 3)
					.accessFunc(3, new Object[] {}, this);
			return;
		}
    if (swigCPtr != 0) {
      // Memory is freed only when owned, and the flag is cleared first so a repeated delete cannot
      // free it again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_AlertingEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // After this level is released, the base wrapper drops its own handle.
    super.delete();
  }
  
  @Override
  public void finalize() {
	  
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 2) != null) {
			ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 2)
					.accessFunc(2, new Object[] {}, this);
			return;
		}
	  delete();
	  }
  
  public String getCalled() {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 11) != null) {
			return (String) ASMUtils
					.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 11)
					.accessFunc(11, new Object[] {}, this);
		}
    return PhoneClientJNI.AlertingEvent_called_get(swigCPtr, this);
  }
  
  public String getCalling() {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 9) != null) {
			return (String) ASMUtils
					.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 9)
					.accessFunc(9, new Object[] {}, this);
		}
    return PhoneClientJNI.AlertingEvent_calling_get(swigCPtr, this);
  }
  
  public String getDeviceID() {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 7) != null) {
			return (String) ASMUtils
					.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 7)
					.accessFunc(7, new Object[] {}, this);
		}
    return PhoneClientJNI.AlertingEvent_deviceID_get(swigCPtr, this);
  }
  
  public void setCalled(String value) {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 10) != null) {
			ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 10)
					.accessFunc(10, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AlertingEvent_called_set(swigCPtr, this, value);
  }
  
  public void setCalling(String value) {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 8) != null) {
			ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 8)
					.accessFunc(8, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AlertingEvent_calling_set(swigCPtr, this, value);
  }
  
  public void setDeviceID(String value) {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 6) != null) {
			ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 6)
					.accessFunc(6, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AlertingEvent_deviceID_set(swigCPtr, this, value);
  }
  
  public static AlertingEvent typeCastPhoneEvent(PhoneEvent event_in) {
	  IChangeDispatcher dispatcher = ASMUtils
	    			.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 5);
  	if (dispatcher != null){
  		return (AlertingEvent) ASMUtils
				.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 5)
				.accessFunc(5, new Object[] { event_in },null);
  	}	
    // The incoming event's handle comes from PhoneEvent.getCPtr, so a null event_in becomes
    // address 0.
    long cPtr = PhoneClientJNI.AlertingEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event_in), event_in);
    // A native result of 0 yields null rather than a wrapper. A non-zero result is wrapped with
    // ownership false, so deleting the returned object never frees the event that event_in still
    // refers to.
    return (cPtr == 0) ? null : new AlertingEvent(cPtr, false);
  }
  
  @Override
  public String toString() {
	  if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 4) != null) {
			return (String) ASMUtils
					.getInterface("771f1884db25dd7bfcb7b7bcde7dd264", 4)
					.accessFunc(4, new Object[] {}, this);
		}
    // Unlike the base class, there is no exact-class check: the plain native toString is always
    // called.
    return PhoneClientJNI.AlertingEvent_toString(swigCPtr, this);
  }
  
  public AlertingEvent() {
    // Creates an owned native alerting event. No director connection is made here, unlike
    // AbstractPhoneEvent(EventIdType).
    this(PhoneClientJNI.new_AlertingEvent(), true);
  }
  
}
