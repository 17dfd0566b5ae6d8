/*
 * Numbers seven method constants, INVITE through OTHER_METHOD, and maps integer codes back to
 * them.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum MethodIdType {
  INVITE,
  CANCLE,
  ACK,
  BYE,
  REGITER,
  OPTIONS,
  OTHER_METHOD;

  public final int swigValue() {
    if (ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 1) != null) return ((Integer) ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 1).accessFunc(1, new Object[]{}, this)).intValue();
    return swigValue;
  }

  public static MethodIdType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 2) != null) return (MethodIdType) ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MethodIdType[] swigValues = MethodIdType.class.getEnumConstants();
    // With the counter starting at 0, INVITE is 0 and OTHER_METHOD is 6, so swigToEnum(6) returns
    // at once. A code of 7 fails the bound, finds no match in the scan and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MethodIdType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MethodIdType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MethodIdType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MethodIdType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MethodIdType(MethodIdType swigEnum) {
    // Copies another constant's code, so two constants would share one value and swigToEnum could
    // return only one of them.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
