/*
 * Maps the native error-code constants to a Java enum whose int values are read from
 * PhoneClientJNI getters when the class initialises. The last constant takes no argument, so it
 * gets the value after the one before it. swigValue() gives the int for native calls, and
 * swigToEnum turns a native int back into a constant. Both methods can be sent to a handler from
 * ASMUtils.getInterface first.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ErrorCodeType {
  RSN_EXIST_STATION_LOGIN(PhoneClientJNI.RSN_EXIST_STATION_LOGIN_get()),
  RSN_EXIST_AGENT_LOGIN(PhoneClientJNI.RSN_EXIST_AGENT_LOGIN_get()),
  RSN_INVALID_STATION_NO(PhoneClientJNI.RSN_INVALID_STATION_NO_get()),
  RSN_INVALID_AGENT_NO(PhoneClientJNI.RSN_INVALID_AGENT_NO_get()),
  RSN_INVALID_STATION_STATE(PhoneClientJNI.RSN_INVALID_STATION_STATE_get()),
  RSN_UNKNOWED_LOGIN_ERR(PhoneClientJNI.RSN_UNKNOWED_LOGIN_ERR_get()),
  RSN_WRONG_AGENT_PASSWORD(PhoneClientJNI.RSN_WRONG_AGENT_PASSWORD_get()),
  RSN_MONITOR_DEVICE_ERROR(PhoneClientJNI.RSN_MONITOR_DEVICE_ERROR_get()),
  RSN_INVALID_CALL_ID(PhoneClientJNI.RSN_INVALID_CALL_ID_get()),
  RSN_INVALID_CONNECTION(PhoneClientJNI.RSN_INVALID_CONNECTION_get()),
  RSN_DEVICE_NO_READY(PhoneClientJNI.RSN_DEVICE_NO_READY_get()),
  RSN_FUNCTION_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_TIMEOUT_get()),
  RSN_CALL_STATE_ERROR(PhoneClientJNI.RSN_CALL_STATE_ERROR_get()),
  RSN_SEND_EVENT_ERROR(PhoneClientJNI.RSN_SEND_EVENT_ERROR_get()),
  RSN_MAX_DEVICEID_LENGTH(PhoneClientJNI.RSN_MAX_DEVICEID_LENGTH_get()),
  RSN_ERROR_FUNCTION_CODE(PhoneClientJNI.RSN_ERROR_FUNCTION_CODE_get()),
  RSN_FUNCTION_RESPOND_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_RESPOND_TIMEOUT_get()),
  RSN_NO_DEFINE_FUNCTIONSTEP(PhoneClientJNI.RSN_NO_DEFINE_FUNCTIONSTEP_get()),
  DESTROYING_CLIENT(PhoneClientJNI.DESTROYING_CLIENT_get()),
  RSN_DBSERVER_ERROR(PhoneClientJNI.RSN_DBSERVER_ERROR_get()),
  RSN_LINK_NOT_UP(PhoneClientJNI.RSN_LINK_NOT_UP_get()),
  RSN_EXCEPTION_EXIT(PhoneClientJNI.RSN_EXCEPTION_EXIT_get()),
  RSN_IS_SENDING(PhoneClientJNI.RSN_IS_SENDING_get()),
  RSN_ISNOT_RESPOND(PhoneClientJNI.RSN_ISNOT_RESPOND_get()),
  SWITCHING_NETWORK(PhoneClientJNI.SWITCHING_NETWORK_get()),
  NULL_PARAM(PhoneClientJNI.NULL_PARAM_get()),
  CALL_EXISTS(PhoneClientJNI.CALL_EXISTS_get()),
  RSN_NOT_FOUND(PhoneClientJNI.RSN_NOT_FOUND_get()),
  RSN_BUSY_HERE(PhoneClientJNI.RSN_BUSY_HERE_get()),
  RSN_SC_DECLINE(PhoneClientJNI.RSN_SC_DECLINE_get()),
  RSN_SUCCESS_ALERTING(PhoneClientJNI.RSN_SUCCESS_ALERTING_get()),
  RSN_SUCCESS_CONNECTED(PhoneClientJNI.RSN_SUCCESS_CONNECTED_get()),
  REGISTER_FAILED(PhoneClientJNI.REGISTER_FAILED_get()),
  ILLEGAL_OPERATION(PhoneClientJNI.ILLEGAL_OPERATION_get()),
  AUDIO_INIT_FAILED(PhoneClientJNI.AUDIO_INIT_FAILED_get()),
  SERVICE_UNAVAILABLE(PhoneClientJNI.SERVICE_UNAVAILABLE_get()),
  /**
   * No-argument constructor: its value is SwigNext.next, which SERVICE_UNAVAILABLE's constructor
   * set to its own value plus one; if that constant were 36, SUCCESS would be 37.
   */
  SUCCESS;

  public final int swigValue() {
    if (ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 1) != null)
      return (Integer) ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 1).accessFunc(1, new Object[0], this);
    return swigValue;
  }

  /**
   * Fast path when the value equals its ordinal, e.g. 3 checks index 3 and confirms the stored
   * value is 3; otherwise every constant is scanned. A value no constant holds throws
   * IllegalArgumentException.
   */
  public static ErrorCodeType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 2) != null)
      return (ErrorCodeType) ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 2).accessFunc(2, new Object[]{swigValue}, null);
    ErrorCodeType[] swigValues = ErrorCodeType.class.getEnumConstants();
    // The bounds checks come first so negative or too-large values fall through to the scan
    // instead of throwing ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ErrorCodeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ErrorCodeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ErrorCodeType() {
    // Post-increment: this constant takes the current counter, and the next argument-free constant
    // gets one more.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ErrorCodeType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter after every explicit value, so a later argument-free constant follows on
    // from this one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ErrorCodeType(ErrorCodeType swigEnum) {
    // Copies another constant's value, so two constants can share an int, and swigToEnum then
    // returns the one found first.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * The native int; it need not equal ordinal(), which is why swigToEnum checks it.
   */
  private final int swigValue;

  /**
   * Holds the counter outside the enum, because Java does not let enum constructors read the
   * enum's own non-constant static fields while the constants are being built.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
