/*
 * Gives NOT_MUTE and MUTE integer codes, 0 and 1 from the shared counter, and converts a code back
 * to its constant.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum MuteType {
  NOT_MUTE,
  MUTE;

  public final int swigValue() {
    if (ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 1) != null) return ((Integer) ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 1).accessFunc(1, new Object[]{}, this)).intValue();
    return swigValue;
  }

  public static MuteType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 2) != null) return (MuteType) ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MuteType[] swigValues = MuteType.class.getEnumConstants();
    // Index lookup first, then a scan. Any code other than 0 or 1, such as 2, throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MuteType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MuteType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MuteType() {
    // Post-increment hands out the current counter and advances it, so NOT_MUTE takes 0 and leaves
    // 1 for MUTE.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MuteType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MuteType(MuteType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * Kept in a nested holder because an enum constructor cannot touch the enum's own static
     * fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
