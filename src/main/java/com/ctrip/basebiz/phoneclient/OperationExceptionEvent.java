/*
 * Wraps a native operation-exception event record. The Java object holds only its address, and
 * every getter, setter and toString forwards that address to PhoneClientJNI. Each method first
 * asks ASMUtils for a patch dispatcher at its own index; when one exists, the call goes to
 * accessFunc and the method body is skipped. The native memory is released by delete, called
 * directly or from finalize, and is freed only if this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class OperationExceptionEvent extends AbstractPhoneEvent {
	/**
	 * Address of the derived native object; delete sets it to 0.
	 */
	private transient long swigCPtr;
	
	/**
	 * Keeps two addresses: the base class gets the pointer converted by
	 * OperationExceptionEvent_SWIGUpcast for inherited calls, while swigCPtr keeps the original
	 * one for this class's own native calls.
	 */
	public OperationExceptionEvent(long cPtr, boolean cMemoryOwn) {
		super(PhoneClientJNI.OperationExceptionEvent_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}
	
	/**
	 * Returns 0 for a null wrapper, so a missing event reaches native code as a null address.
	 */
	public static long getCPtr(OperationExceptionEvent obj) {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 1) != null) return (Long) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 1).accessFunc(1, new Object[]{obj}, null);
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Asks native code whether the given event really is an operation-exception event, and a zero
	 * result becomes null. The new wrapper is built with ownership false, so deleting it never
	 * frees memory that phoneEvent's wrapper still owns.
	 */
	public static OperationExceptionEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 5) != null) return (OperationExceptionEvent) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 5).accessFunc(5, new Object[]{phoneEvent}, null);
		long cPtr = PhoneClientJNI.OperationExceptionEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
		return (cPtr == 0) ? null : new OperationExceptionEvent(cPtr, false);
	}

	public void finalize() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 2) != null) {
			ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 2).accessFunc(2, new Object[0], this);
			return;
		}
		
		delete();
	}

	/**
	 * Synchronized so an explicit delete and the finalizer cannot both release the same address.
	 */
	public synchronized void delete() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 3) != null) {
			ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 3).accessFunc(3, new Object[0], this);
			return;
		}
		
		if (swigCPtr != 0) {
			// The flag is cleared before the native delete, so a second call skips the free
			// instead of releasing the memory twice.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_OperationExceptionEvent(swigCPtr);
			}
			
			// The pointer is zeroed even for non-owning wrappers, which makes repeated delete
			// calls do nothing here.
			swigCPtr = 0;
		}
		
		// Runs only after this class has dropped its own pointer, and lets the base class clear
		// its upcast address.
		super.delete();
	}

	public String getHappenTime() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 9) != null) return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 9).accessFunc(9, new Object[0], this);
		// Passing this along with the address keeps the wrapper reachable during the native read,
		// so the finalizer cannot free the record mid-call.
		return PhoneClientJNI.OperationExceptionEvent_happenTime_get(swigCPtr, this);
	}

	public String getOperation() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 7) != null) return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 7).accessFunc(7, new Object[0], this);
		return PhoneClientJNI.OperationExceptionEvent_operation_get(swigCPtr, this);
	}

	public String getReason() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 11) != null) return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 11).accessFunc(11, new Object[0], this);
		return PhoneClientJNI.OperationExceptionEvent_reason_get(swigCPtr, this);
	}

	public void setHappenTime(String value) {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 8) != null) {
			ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 8).accessFunc(8, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.OperationExceptionEvent_happenTime_set(swigCPtr, this, value);
	}

	public void setOperation(String value) {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 6) != null) {
			ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 6).accessFunc(6, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.OperationExceptionEvent_operation_set(swigCPtr, this, value);
	}

	public void setReason(String value) {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 10) != null) {
			ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 10).accessFunc(10, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.OperationExceptionEvent_reason_set(swigCPtr, this, value);
	}

	public String toString() {
		if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 4) != null) return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 4).accessFunc(4, new Object[0], this);
		return PhoneClientJNI.OperationExceptionEvent_toString(swigCPtr, this);
	}

	/**
	 * Allocates a fresh native record and takes ownership of it, so delete or finalize will free
	 * it.
	 */
	public OperationExceptionEvent() {
		this(PhoneClientJNI.new_OperationExceptionEvent(), true);
	}
}
