/*
 * Wraps a native call-state-change event so Java code can read and write its current state and
 * state change time strings through PhoneClientJNI. Each instance holds the raw native pointer for
 * this type. The AbstractPhoneEvent base holds an upcast pointer to the same object, plus the
 * ownership flag. Every method first asks ASMUtils for a handler registered under this class key
 * and the method's index; when one exists, the call goes to its accessFunc and the native path is
 * skipped. Instances built with the no-argument constructor own their native memory, while
 * typeCastPhoneEvent results only borrow it.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class CallStateChangeEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  public CallStateChangeEvent(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted by the native upcast, so both levels of the
    // hierarchy address the same native object through their own pointer.
    super(PhoneClientJNI.CallStateChangeEvent_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallStateChangeEvent obj) {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 1) != null) {
		  return (Long) ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",1).accessFunc(1, new Object[] { obj }, null);
  	    }
	  
    // A null wrapper yields 0 instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static CallStateChangeEvent typeCastPhoneEvent(PhoneEvent efrom) {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 5) != null) {
		  return (CallStateChangeEvent) ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",5).accessFunc(5, new Object[] { efrom }, null);
  	    }
	  
    long cPtr = PhoneClientJNI.CallStateChangeEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(efrom), efrom);
    // The wrapper is created with ownership false, so deleting it never frees the event that efrom
    // still refers to; a zero pointer from the native cast yields null.
    return (cPtr == 0) ? null : new CallStateChangeEvent(cPtr, false);
  }

  public synchronized void delete() {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 3) != null) {
		  ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",3).accessFunc(3, new Object[] {}, this);
		  return ;
  	    }
	  
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete and the pointer zeroed after, so a repeated
        // delete or a later finalize skips both steps.
        swigCMemOwn = false;
        PhoneClientJNI.delete_CallStateChangeEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 2) != null) {
		  ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",2).accessFunc(2, new Object[] {}, this);
		  return ;
 	    }
	  
    // Garbage collection releases owned native memory through the same delete path, which frees
    // nothing once the pointer is 0.
    delete();
  }

  public void setCurrentState(String value) {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 6) != null) {
		  ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",6).accessFunc(6, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CallStateChangeEvent_currentState_set(swigCPtr, this, value);
  }

  public String getCurrentState() {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 7) != null) {
		  return (String) ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",7).accessFunc(7, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CallStateChangeEvent_currentState_get(swigCPtr, this);
  }

  public void setStateChageTime(String value) {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 8) != null) {
		  ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",8).accessFunc(8, new Object[] { value }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CallStateChangeEvent_stateChageTime_set(swigCPtr, this, value);
  }

  public String getStateChageTime() {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 9) != null) {
		  return (String) ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",9).accessFunc(9, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CallStateChangeEvent_stateChageTime_get(swigCPtr, this);
  }

  public String toString() {
	  
	  if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6", 4) != null) {
		  return (String) ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",4).accessFunc(4, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CallStateChangeEvent_toString(swigCPtr, this);
  }

  public CallStateChangeEvent() {
    this(PhoneClientJNI.new_CallStateChangeEvent(), true);
  }

}
