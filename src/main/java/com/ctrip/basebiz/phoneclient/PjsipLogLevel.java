/*
 * Log levels from NONE to VERBOSE that carry an integer code for native calls. The code comes from
 * the SwigNext counter as each constant is built. swigValue reads the code, and swigToEnum maps a
 * code back to its constant, first by index and then by a full scan. Both check ASMUtils for a
 * handler first.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum PjsipLogLevel {
  NONE,
  FATAL,
  ERROR,
  WARN,
  INFO,
  DBG,
  VERBOSE;

  public final int swigValue() {
      if (ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 1) != null) {
          return (Integer) ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 1).accessFunc(1, new Object[0], this);
      }
      else {
          return swigValue;
      }
  }

  /**
   * Fast path: when the code equals a constant's position, that constant is returned without
   * scanning. Every constant here uses the no-argument constructor, so NONE is 0 and VERBOSE is 6,
   * and swigToEnum(3) returns WARN directly. swigToEnum(9) fails the bounds check, the scan finds
   * no match, and the method throws IllegalArgumentException.
   */
  public static PjsipLogLevel swigToEnum(int swigValue) {
      if (ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 2) != null) {
          return (PjsipLogLevel) ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
      }
      else {
          PjsipLogLevel[] swigValues = PjsipLogLevel.class.getEnumConstants();
          if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
              return swigValues[swigValue];
          for (PjsipLogLevel swigEnum : swigValues)
              if (swigEnum.swigValue == swigValue)
                  return swigEnum;
          throw new IllegalArgumentException("No enum " + PjsipLogLevel.class + " with value " + swigValue);
      }
  }

  /**
   * Takes the next code from the counter, so codes follow declaration order starting at 0.
   */
  @SuppressWarnings("unused")
  private PjsipLogLevel() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Uses an explicit code and sets the counter to one past it, so later no-argument constants
   * continue from there.
   */
  @SuppressWarnings("unused")
  private PjsipLogLevel(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel(PjsipLogLevel swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
