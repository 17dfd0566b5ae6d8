/*
 * Holds the per-call record of the native phone client: account, calling and called fields,
 * identifiers, state text, a call state and a pjsip call id. Unlike the event wrappers it has no
 * base class, so one address and one ownership flag describe it, and delete only frees that
 * address. Every accessor first offers the call to a patch dispatcher at its own index, then
 * forwards the address and the wrapper to PhoneClientJNI. Instances from the no-argument
 * constructor own their memory; those built from an existing address own it only if the caller
 * says so.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneCallInfo {
	/**
	 * Address of the native record; 0 after delete.
	 */
	private transient long swigCPtr;
	/**
	 * True while this wrapper must free the native record; delete clears it at the first free.
	 * Being public, other classes can read or change it.
	 */
	public transient boolean swigCMemOwn;
	
	/**
	 * Stores the address as given without calling native code. Pass true only when no other
	 * wrapper will free the same address.
	 */
	public PhoneCallInfo(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	/**
	 * A null wrapper maps to the null address 0.
	 */
	public static long getCPtr(PhoneCallInfo obj) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 1) != null) return (Long) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 1).accessFunc(1, new Object[]{obj}, null);
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 2) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 2).accessFunc(2, new Object[0], this);
			return;
		}
		
		delete();
	}

	/**
	 * Synchronized, and repeated calls are harmless: the first call on an owning wrapper frees the
	 * record, and later calls find swigCPtr already 0 and do nothing. There is no base class, so
	 * there is no further cleanup to chain to.
	 */
	public synchronized void delete() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 3) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 3).accessFunc(3, new Object[0], this);
			return;
		}
		
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Cleared first so the flag never reads as owned once the free has started.
				swigCMemOwn = false;
				PhoneClientJNI.delete_PhoneCallInfo(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}

	public String getAccount() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 11) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 11).accessFunc(11, new Object[0], this);
		// Each getter passes this with the address, which keeps the wrapper reachable, and so not
		// finalized, during the native read.
		return PhoneClientJNI.PhoneCallInfo_account_get(swigCPtr, this);
	}

	public CallState getCallState() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 7) != null) return (CallState) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 7).accessFunc(7, new Object[0], this);
		// Native code stores the state as an int, and CallState.swigToEnum converts it back to a
		// constant.
		return CallState.swigToEnum(PhoneClientJNI.PhoneCallInfo_callState_get(swigCPtr, this));
	}

	public String getCalled() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 19) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 19).accessFunc(19, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_called_get(swigCPtr, this);
	}

	public String getCalling() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 17) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 17).accessFunc(17, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_calling_get(swigCPtr, this);
	}

	public String getClientUUID() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 13) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 13).accessFunc(13, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_clientUUID_get(swigCPtr, this);
	}

	public String getExt() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 23) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 23).accessFunc(23, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_ext_get(swigCPtr, this);
	}

	public boolean getIsUAC() {
		// The dispatcher's Object result is cast and unboxed, so a non-Boolean result raises
		// ClassCastException and a null one raises NullPointerException.
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 5) != null) return (Boolean) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 5).accessFunc(5, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_isUAC_get(swigCPtr, this);
	}

	public int getPjsipCallId() {
		// Same unboxing rule as getIsUAC, here for an Integer.
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 25) != null) return (Integer) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 25).accessFunc(25, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_pjsipCallId_get(swigCPtr, this);
	}

	public String getStateText() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 9) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 9).accessFunc(9, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_stateText_get(swigCPtr, this);
	}

	public String getUCID() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 15) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 15).accessFunc(15, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_UCID_get(swigCPtr, this);
	}

	public String getUui() {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 21) != null) return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 21).accessFunc(21, new Object[0], this);
		return PhoneClientJNI.PhoneCallInfo_uui_get(swigCPtr, this);
	}

	/**
	 * Each setter uses the dispatcher index one below its matching getter, e.g. setAccount uses 10
	 * and getAccount uses 11.
	 */
	public void setAccount(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 10) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 10).accessFunc(10, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_account_set(swigCPtr, this, value);
	}

	public void setCallState(CallState value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 6) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 6).accessFunc(6, new Object[]{value}, this);
			return;
		}
		
		// A null state throws NullPointerException here, because swigValue() is called before the
		// native setter runs.
		PhoneClientJNI.PhoneCallInfo_callState_set(swigCPtr, this, value.swigValue());
	}

	public void setCalled(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 18) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 18).accessFunc(18, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_called_set(swigCPtr, this, value);
	}

	public void setCalling(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 16) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 16).accessFunc(16, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_calling_set(swigCPtr, this, value);
	}

	public void setClientUUID(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 12) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 12).accessFunc(12, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_clientUUID_set(swigCPtr, this, value);
	}

	public void setExt(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 22) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 22).accessFunc(22, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_ext_set(swigCPtr, this, value);
	}

	public void setIsUAC(boolean value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 4) != null) {
			// the patch dispatcher receives the flag as a Byte
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 4).accessFunc(4, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_isUAC_set(swigCPtr, this, value);
	}

	public void setPjsipCallId(int value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 24) != null) {
			// The int is autoboxed to an Integer to fit the dispatcher's Object array.
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 24).accessFunc(24, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_pjsipCallId_set(swigCPtr, this, value);
	}

	public void setStateText(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 8) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 8).accessFunc(8, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_stateText_set(swigCPtr, this, value);
	}

	public void setUCID(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 14) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 14).accessFunc(14, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_UCID_set(swigCPtr, this, value);
	}

	public void setUui(String value) {
		if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 20) != null) {
			ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 20).accessFunc(20, new Object[]{value}, this);
			return;
		}
		
		PhoneClientJNI.PhoneCallInfo_uui_set(swigCPtr, this, value);
	}

	/**
	 * Allocates a new native record and marks this wrapper as its owner.
	 */
	public PhoneCallInfo() {
		this(PhoneClientJNI.new_PhoneCallInfo(), true);
	}
}
