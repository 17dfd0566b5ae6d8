/*
 * Enum of two ringback occurrence kinds, each with an integer swigValue for passing the kind to
 * and from native code. swigToEnum turns such an integer back into a constant. Both methods first
 * defer to an ASMUtils handler if one is registered for their index.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum RingbackOccurType {
  RINGBACK_ALERTING, RINGBACK_OUTCALL;

  public final int swigValue() {
    if (ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 1) != null) {
      return (Integer) ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 1).accessFunc(1,
          new Object[] {}, this);
    }
    return swigValue;
  }

  public static RingbackOccurType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 2) != null) {
      return (RingbackOccurType) ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 2)
          .accessFunc(2, new Object[] { swigValue }, null);
    }
    RingbackOccurType[] swigValues = RingbackOccurType.class.getEnumConstants();
    // Both constants use the no-arg constructor, so RINGBACK_ALERTING is 0 and RINGBACK_OUTCALL is
    // 1. swigToEnum(1) passes this check and returns index 1 directly, while swigToEnum(2) fails
    // it, matches nothing in the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RingbackOccurType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum "
        + RingbackOccurType.class
        + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RingbackOccurType() {
    // Takes the shared counter and then advances it, numbering constants in declaration order from
    // zero.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(RingbackOccurType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue + 1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {
    }
  }
}
