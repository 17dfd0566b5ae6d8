/*
 * Wraps a native originated-call event that carries called and deviceID strings. It has the same
 * two-address layout as its base class AbstractPhoneEvent. Accessors offer each call to a patch
 * dispatcher at a fixed index before reaching PhoneClientJNI. Ownership decides whether delete
 * frees the native event: wrappers from the no-argument constructor own it, and those from
 * typeCastPhoneEvent never do.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class OriginatedCallEvent extends AbstractPhoneEvent {
	private transient long swigCPtr;
	
	/**
	 * The base class receives the upcast address, and swigCPtr keeps the derived one used by the
	 * accessors below.
	 */
	public OriginatedCallEvent(long cPtr, boolean cMemoryOwn) {
		super(PhoneClientJNI.OriginatedCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}
	
	public static long getCPtr(OriginatedCallEvent obj) {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 1) != null) return (Long) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 1).accessFunc(1, new Object[]{obj}, null);
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Yields null when native code reports that the event is not an originated call. Otherwise it
	 * yields a borrowing wrapper whose lifetime must not outlast phoneEvent's native object.
	 */
	public static OriginatedCallEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 5) != null) return (OriginatedCallEvent) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 5).accessFunc(5, new Object[]{phoneEvent}, null);
		long cPtr = PhoneClientJNI.OriginatedCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
		return (cPtr == 0) ? null : new OriginatedCallEvent(cPtr, false);
	}

	public void finalize() {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 2) != null) {
			ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 2).accessFunc(2, new Object[0], this);
			return;
		}
		
		delete();
	}

	/**
	 * Serialized with finalize. It frees the native event at most once, then always chains to the
	 * base class.
	 */
	public synchronized void delete() {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 3) != null) {
			ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 3).accessFunc(3, new Object[0], this);
			return;
		}
		
		if (swigCPtr != 0) {
			// Ownership is dropped before freeing, so a repeated call finds it false and does not
			// free again.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PhoneClientJNI.delete_OriginatedCallEvent(swigCPtr);
			}
			
			swigCPtr = 0;
		}
		
		super.delete();
	}

	public String getCalled() {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 9) != null) return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 9).accessFunc(9, new Object[0], this);
		// The wrapper itself is passed with the address so it stays reachable until the native
		// read returns.
		return PhoneClientJNI.OriginatedCallEvent_called_get(swigCPtr, this);
	}

	public String getDeviceID() {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 7) != null) return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 7).accessFunc(7, new Object[0], this);
		return PhoneClientJNI.OriginatedCallEvent_deviceID_get(swigCPtr, this);
	}

	public void setCalled(String value) {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 8) != null) {
			ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 8).accessFunc(8, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.OriginatedCallEvent_called_set(swigCPtr, this, value);
	}

	public void setDeviceID(String value) {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 6) != null) {
			ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 6).accessFunc(6, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.OriginatedCallEvent_deviceID_set(swigCPtr, this, value);
	}

	public String toString() {
		if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 4) != null) return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 4).accessFunc(4, new Object[0], this);
		return PhoneClientJNI.OriginatedCallEvent_toString(swigCPtr, this);
	}

	/**
	 * Creates and owns a new native event.
	 */
	public OriginatedCallEvent() {
		this(PhoneClientJNI.new_OriginatedCallEvent(), true);
	}
}
