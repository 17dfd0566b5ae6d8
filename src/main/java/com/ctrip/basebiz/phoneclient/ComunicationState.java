/*
 * Maps each connection state to the integer used by native code and back. Constants declared
 * without arguments take consecutive values from the SwigNext counter, so REINIT, CONNECTTED,
 * DISCONNECTTED and UNKNOWN get 0 to 3.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ComunicationState {
  REINIT,
  CONNECTTED,
  DISCONNECTTED,
  UNKNOWN;

  public final int swigValue() {
	  if (ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 1) != null) {
		  return (Integer) ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e",1).accessFunc(1, new Object[] {  }, this);
  	    }
	  
    return swigValue;
  }

  public static ComunicationState swigToEnum(int swigValue) {
	  if (ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 2) != null) {
		  return (ComunicationState) ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e",2).accessFunc(2, new Object[] { swigValue }, null);
  	    }
	  
    ComunicationState[] swigValues = ComunicationState.class.getEnumConstants();
    // Fast path: when values match declaration order, the index equals the value, so 2 gives
    // DISCONNECTTED directly; otherwise a linear scan runs, and a value such as 7 falls through to
    // the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ComunicationState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ComunicationState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ComunicationState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ComunicationState(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so later argument-less constants continue from the given value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ComunicationState(ComunicationState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
