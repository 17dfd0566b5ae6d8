/*
 * Lists call states, each carrying an int code used when exchanging values with native code.
 * Constants declared without arguments get consecutive codes from the SwigNext counter in
 * declaration order, so NOSTATE is 0, CALLING is 1, and so on up to CALL_DISCONNECTTED at 7.
 * swigToEnum maps a code back to its constant.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum CallState {
  NOSTATE,
  CALLING,
  INCOMING,
  EARLY,
  CONNECTING,
  CONFIRMED,
  HELD,
  CALL_DISCONNECTTED;
  
  public final int swigValue() {
	  
	  if (ASMUtils
				.getInterface("9e9503ed098343414c3871172f23da8a", 1) != null) {
			return (int) ASMUtils
					.getInterface("9e9503ed098343414c3871172f23da8a", 1)
					.accessFunc(1, new Object[] {}, this);
		}
    return swigValue;
  }
  
  public static CallState swigToEnum(int swigValue) {
	  
	  if (ASMUtils
				.getInterface("9e9503ed098343414c3871172f23da8a", 2) != null) {
			return (CallState) ASMUtils
					.getInterface("9e9503ed098343414c3871172f23da8a", 2)
					.accessFunc(2, new Object[] { new Integer(swigValue) },
							null);
		}
    CallState[] swigValues = CallState.class.getEnumConstants();
    // Fast path: when codes match positions, the value is used as an index, so 3 returns EARLY
    // directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Otherwise every constant is scanned. A code with no match, such as 8 or -1, throws an
    // IllegalArgumentException.
    for (CallState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallState.class + " with value " + swigValue);
  }
  
  private CallState() {
    // Enum constructors cannot read the enum's own static fields, so the counter lives in the
    // nested SwigNext class. Constants are built in declaration order, which makes the codes
    // consecutive.
    this.swigValue = SwigNext.next++;
  }
  
  private CallState(int swigValue) {
    this.swigValue = swigValue;
    // An explicit code also resets the counter, so the next argument-free constant gets swigValue
    // + 1.
    SwigNext.next = swigValue+1;
  }
  
  private CallState(CallState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
