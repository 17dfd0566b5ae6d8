/*
 * Enum of four transport choices whose swigValues are read from PhoneClientJNI getters during
 * class initialisation, so they carry the native numbers rather than declaration positions.
 * swigValue returns that number and swigToEnum maps one back. Each first defers to an ASMUtils
 * handler registered for its index.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum SDKTransportConfig {
  UDP(PhoneClientJNI.UDP_get()), TCP(PhoneClientJNI.TCP_get()), TLS(PhoneClientJNI.TLS_get()), BOTH(
      PhoneClientJNI.BOTH_get());

  public final int swigValue() {
    if (ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 1) != null) {
      return (Integer) ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 1).accessFunc(1,
          new Object[] {}, this);
    }
    return swigValue;
  }

  public static SDKTransportConfig swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 2) != null) {
      return (SDKTransportConfig) ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 2)
          .accessFunc(2, new Object[] { swigValue }, null);
    }
    SDKTransportConfig[] swigValues = SDKTransportConfig.class.getEnumConstants();
    // The direct lookup only succeeds when a native value equals its constant's position.
    // Otherwise the loop compares against all four; for example, 9 fails the bounds check, is
    // tested against each constant, and throws if none holds it.
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SDKTransportConfig swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum "
        + SDKTransportConfig.class
        + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(int swigValue) {
    this.swigValue = swigValue;
    // Moves the shared counter past this value, which matters only for a later constant declared
    // without an argument.
    SwigNext.next = swigValue + 1;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(SDKTransportConfig swigEnum) {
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
