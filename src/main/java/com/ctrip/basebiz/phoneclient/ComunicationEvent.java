/*
 * Wraps a native communication event carrying a ComunicationState and a message string, reading
 * and writing both through PhoneClientJNI on the pointer this instance holds. The
 * AbstractPhoneEvent base keeps an upcast pointer to the same native object, plus the ownership
 * flag that delete consults. Each method first looks up an ASMUtils handler by this class key and
 * method index and, when one is found, returns through its accessFunc instead of the native call.
 * The enum crosses the native boundary as its integer swig value in both directions.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class ComunicationEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  public ComunicationEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.ComunicationEvent_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ComunicationEvent obj) {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 1) != null) {
		  return (Long) ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",1).accessFunc(1, new Object[] { obj }, null);
  	    }
	  
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static ComunicationEvent typeCastPhoneEvent(PhoneEvent efrom) {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 5) != null) {
		  return (ComunicationEvent) ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",5).accessFunc(5, new Object[] { efrom }, null);
  	    }
	  
    long cPtr = PhoneClientJNI.ComunicationEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(efrom), efrom);
    // A zero result from the native cast gives null; otherwise the new wrapper borrows the native
    // event and will not free it.
    return (cPtr == 0) ? null : new ComunicationEvent(cPtr, false);
  }

  public synchronized void delete() {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 3) != null) {
		  ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",3).accessFunc(3, new Object[] {}, this);
		  return ;
  	    }
	  
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ComunicationEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // super.delete() always runs, even when this level's pointer was already 0.
    super.delete();
  }

  public void finalize() {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 2) != null) {
		  ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",2).accessFunc(2, new Object[] {}, this);
		  return ;
 	    }
	  
    delete();
  }

  public void setComunicationState(ComunicationState value) {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 6) != null) {
		  ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",6).accessFunc(6, new Object[] { value }, this);
		  return ;
   	    }
	  
    // Passes the constant's integer value; on this path a null value throws NullPointerException
    // before any native call.
    PhoneClientJNI.ComunicationEvent_comunicationState_set(swigCPtr, this, value.swigValue());
  }

  public ComunicationState getComunicationState() {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 7) != null) {
		  return (ComunicationState) ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",7).accessFunc(7, new Object[] {  }, this);
   	    }
	  
    // The native integer is mapped back through swigToEnum, so a value matching no constant throws
    // IllegalArgumentException.
    return ComunicationState.swigToEnum(PhoneClientJNI.ComunicationEvent_comunicationState_get(swigCPtr, this));
  }

  public void setMessage(String value) {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 8) != null) {
		  ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",8).accessFunc(8, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.ComunicationEvent_message_set(swigCPtr, this, value);
  }

  public String getMessage() {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 9) != null) {
		  return (String) ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",9).accessFunc(9, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ComunicationEvent_message_get(swigCPtr, this);
  }

  public String toString() {
	  
	  if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 4) != null) {
		  return (String) ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9",4).accessFunc(4, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ComunicationEvent_toString(swigCPtr, this);
  }

  public ComunicationEvent() {
    // Objects made this way own their native event and free it on delete or finalize.
    this(PhoneClientJNI.new_ComunicationEvent(), true);
  }

}
