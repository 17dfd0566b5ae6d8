/*
 * Holds one changeable boolean, read and written through the overloaded Val methods, plus a
 * passVal string; each method defers to an ASMUtils handler when one is registered for its index.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class BOOL {
	
	private boolean val ;
	/**
	 * The constructor does not set this field, so it stays null until setPassVal is called.
	 */
	private String passVal ;
	
	public BOOL(boolean b){
		val = b ;
	}
	public boolean Val(){
		if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",1) != null) {
			return (boolean) ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",1).accessFunc(1, new Object[]{}, this);
		}

		return val ;
	}
	public void Val(boolean b){
		if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",2) != null) {
			// The boolean is boxed as a Byte before going to accessFunc, 1 for true and 0 for
			// false.
			ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",2).accessFunc(2, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		val = b ;
	}
	public String getPassVal(){
		if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",3) != null) {
			return (String) ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",3).accessFunc(3, new Object[]{}, this);
		}

		return passVal;
	}
	public void setPassVal(String passVal){
		if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",4) != null) {
			ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e",4).accessFunc(4, new Object[]{passVal}, this);
			return;
		}

		this.passVal = passVal;
	}
}
