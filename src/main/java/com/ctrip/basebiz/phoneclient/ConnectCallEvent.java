/*
 * Wraps a native connect-call event exposing device ID, calling and called strings and an integer
 * isOwerAnswer field, each read and written through PhoneClientJNI on this instance's pointer. The
 * AbstractPhoneEvent base is built with an upcast pointer to the same native object and holds the
 * ownership flag used by delete. Before its normal body, every method asks ASMUtils for a handler
 * under this class key and its own index. A present handler receives the arguments and, for
 * instance methods, this, and its result replaces the native call.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class ConnectCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  public ConnectCallEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.ConnectCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    // Kept separately from the base pointer because every native call on this class passes the
    // pointer for this exact type.
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ConnectCallEvent obj) {
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 1) != null) {
		  return (Long) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",1).accessFunc(1, new Object[] { obj }, null);
  	    }
	  
    // A null wrapper yields 0 instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static ConnectCallEvent typeCastPhoneEvent(PhoneEvent efrom) {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 5) != null) {
		  return (ConnectCallEvent) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",5).accessFunc(5, new Object[] { efrom }, null);
  	    }
	  
    long cPtr = PhoneClientJNI.ConnectCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(efrom), efrom);
    // Zero from the native cast gives null; a non-zero pointer is wrapped without ownership, so
    // deleting the result leaves the event that efrom refers to intact.
    return (cPtr == 0) ? null : new ConnectCallEvent(cPtr, false);
  }

  public synchronized void delete() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 3) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",3).accessFunc(3, new Object[] {}, this);
		  return ;
  	    }
	  
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete and the pointer zeroed after, so repeated
        // calls through delete or finalize free the native event at most once.
        swigCMemOwn = false;
        PhoneClientJNI.delete_ConnectCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // super.delete() always runs, even when this level's pointer was already 0.
    super.delete();
  }

  public void finalize() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 2) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",2).accessFunc(2, new Object[] {}, this);
		  return ;
 	    }
	  
    // Finalization reuses delete, so an unowned or already deleted wrapper frees nothing.
    delete();
  }

  public void setDeviceID(String value) {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 6) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",6).accessFunc(6, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.ConnectCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 7) != null) {
		  return (String) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",7).accessFunc(7, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ConnectCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 8) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",8).accessFunc(8, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.ConnectCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 9) != null) {
		  return (String) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",9).accessFunc(9, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ConnectCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 10) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",10).accessFunc(10, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.ConnectCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 11) != null) {
		  return (String) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",11).accessFunc(11, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ConnectCallEvent_called_get(swigCPtr, this);
  }

  public void setIsOwerAnswer(int value) {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 12) != null) {
		  ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",12).accessFunc(12, new Object[] { value }, this);
		  return ;
   	    }
	  
    // The int value goes to native code unchanged; no range is checked on the Java side.
    PhoneClientJNI.ConnectCallEvent_isOwerAnswer_set(swigCPtr, this, value);
  }

  public int getIsOwerAnswer() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 13) != null) {
		  return (Integer) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",13).accessFunc(13, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ConnectCallEvent_isOwerAnswer_get(swigCPtr, this);
  }

  public String toString() {
	  
	  if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 4) != null) {
		  return (String) ASMUtils.getInterface("800e5933472f4d6445be5339e058066d",4).accessFunc(4, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.ConnectCallEvent_toString(swigCPtr, this);
  }

  public ConnectCallEvent() {
    // Objects made this way own their native event and free it on delete or finalize.
    this(PhoneClientJNI.new_ConnectCallEvent(), true);
  }

}
