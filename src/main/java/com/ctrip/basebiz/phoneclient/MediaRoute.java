/*
 * Gives three route constants integer codes and converts a code back to its constant through
 * swigToEnum.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum MediaRoute {
  LOUDSPEAKER,
  EARPHONE,
  BLUETOOTH;

  public final int swigValue() {
    if (ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 1) != null) return ((Integer) ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 1).accessFunc(1, new Object[]{}, this)).intValue();
    return swigValue;
  }

  public static MediaRoute swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 2) != null) return (MediaRoute) ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MediaRoute[] swigValues = MediaRoute.class.getEnumConstants();
    // Fast path when the code equals its constant's position, as 1 does for EARPHONE. Otherwise a
    // linear scan runs, and a code matched by neither, such as 5, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MediaRoute swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MediaRoute.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MediaRoute() {
    // The counter lives in SwigNext because an enum constructor may not read the enum's own static
    // fields. With no explicit codes, LOUDSPEAKER gets 0, EARPHONE 1 and BLUETOOTH 2.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MediaRoute(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MediaRoute(MediaRoute swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
