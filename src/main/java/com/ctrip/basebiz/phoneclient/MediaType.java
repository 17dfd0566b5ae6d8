/*
 * Gives the INPUT and OUTPUT constants integer codes and converts codes back to constants.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum MediaType {
  INPUT,
  OUTPUT;

  public final int swigValue() {
    if (ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 1) != null) return ((Integer) ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 1).accessFunc(1, new Object[]{}, this)).intValue();
    return swigValue;
  }

  public static MediaType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 2) != null) return (MediaType) ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MediaType[] swigValues = MediaType.class.getEnumConstants();
    // Codes equal positions here, so 0 and 1 return directly. A code differing from its position
    // would fall to the scan below, and an unknown code such as -1 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MediaType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MediaType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MediaType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MediaType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit code resets the shared counter, so constants declared after it number on from
    // that code plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MediaType(MediaType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * Advanced only while constants are built. It sits outside the enum because enum constructors
     * cannot use the enum's static fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
