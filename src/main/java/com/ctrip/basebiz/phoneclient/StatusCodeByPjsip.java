/*
 * Mirrors the native status-code list as a Java enum whose constants each take their integer from
 * PhoneClientJNI when the enum is initialized. swigValue exposes that integer, and swigToEnum maps
 * an integer back to a constant, first by treating it as an array position and then by a full
 * scan. The private constructors keep a running counter in SwigNext so a constant declared without
 * a value would follow the previous one. As in the other wrappers, each public method defers to a
 * handler from ASMUtils.getInterface when one is registered under its index.
 */
package com.ctrip.basebiz.phoneclient;

public enum StatusCodeByPjsip {
  /**
   * Every constant calls into native code during class initialization, so the native library must
   * already be loadable when this enum is first touched, or initialization fails with
   * UnsatisfiedLinkError.
   */
  SC_PJSIP_TRYING(PhoneClientJNI.SC_PJSIP_TRYING_get()),
  SC_PJSIP_RINGING(PhoneClientJNI.SC_PJSIP_RINGING_get()),
  SC_PJSIP_CALL_BEING_FORWARDED(PhoneClientJNI.SC_PJSIP_CALL_BEING_FORWARDED_get()),
  SC_PJSIP_QUEUED(PhoneClientJNI.SC_PJSIP_QUEUED_get()),
  SC_PJSIP_PROGRESS(PhoneClientJNI.SC_PJSIP_PROGRESS_get()),
  SC_PJSIP_OK(PhoneClientJNI.SC_PJSIP_OK_get()),
  SC_PJSIP_ACCEPTED(PhoneClientJNI.SC_PJSIP_ACCEPTED_get()),
  SC_PJSIP_MULTIPLE_CHOICES(PhoneClientJNI.SC_PJSIP_MULTIPLE_CHOICES_get()),
  SC_PJSIP_MOVED_PERMANENTLY(PhoneClientJNI.SC_PJSIP_MOVED_PERMANENTLY_get()),
  SC_PJSIP_MOVED_TEMPORARILY(PhoneClientJNI.SC_PJSIP_MOVED_TEMPORARILY_get()),
  SC_PJSIP_USE_PROXY(PhoneClientJNI.SC_PJSIP_USE_PROXY_get()),
  SC_PJSIP_ALTERNATIVE_SERVICE(PhoneClientJNI.SC_PJSIP_ALTERNATIVE_SERVICE_get()),
  SC_PJSIP_BAD_REQUEST(PhoneClientJNI.SC_PJSIP_BAD_REQUEST_get()),
  SC_PJSIP_UNAUTHORIZED(PhoneClientJNI.SC_PJSIP_UNAUTHORIZED_get()),
  SC_PJSIP_PAYMENT_REQUIRED(PhoneClientJNI.SC_PJSIP_PAYMENT_REQUIRED_get()),
  SC_PJSIP_FORBIDDEN(PhoneClientJNI.SC_PJSIP_FORBIDDEN_get()),
  SC_PJSIP_NOT_FOUND(PhoneClientJNI.SC_PJSIP_NOT_FOUND_get()),
  SC_PJSIP_METHOD_NOT_ALLOWED(PhoneClientJNI.SC_PJSIP_METHOD_NOT_ALLOWED_get()),
  SC_PJSIP_NOT_ACCEPTABLE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_get()),
  SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED(PhoneClientJNI.SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get()),
  SC_PJSIP_REQUEST_TIMEOUT(PhoneClientJNI.SC_PJSIP_REQUEST_TIMEOUT_get()),
  SC_PJSIP_GONE(PhoneClientJNI.SC_PJSIP_GONE_get()),
  SC_PJSIP_REQUEST_ENTITY_TOO_LARGE(PhoneClientJNI.SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get()),
  SC_PJSIP_REQUEST_URI_TOO_LONG(PhoneClientJNI.SC_PJSIP_REQUEST_URI_TOO_LONG_get()),
  SC_PJSIP_UNSUPPORTED_MEDIA_TYPE(PhoneClientJNI.SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get()),
  SC_PJSIP_UNSUPPORTED_URI_SCHEME(PhoneClientJNI.SC_PJSIP_UNSUPPORTED_URI_SCHEME_get()),
  SC_PJSIP_BAD_EXTENSION(PhoneClientJNI.SC_PJSIP_BAD_EXTENSION_get()),
  SC_PJSIP_EXTENSION_REQUIRED(PhoneClientJNI.SC_PJSIP_EXTENSION_REQUIRED_get()),
  SC_PJSIP_SESSION_TIMER_TOO_SMALL(PhoneClientJNI.SC_PJSIP_SESSION_TIMER_TOO_SMALL_get()),
  SC_PJSIP_INTERVAL_TOO_BRIEF(PhoneClientJNI.SC_PJSIP_INTERVAL_TOO_BRIEF_get()),
  SC_PJSIP_REQUEST_LINE_MODIFY(PhoneClientJNI.SC_PJSIP_REQUEST_LINE_MODIFY_get()),
  SC_PJSIP_TEMPORARILY_UNAVAILABLE(PhoneClientJNI.SC_PJSIP_TEMPORARILY_UNAVAILABLE_get()),
  SC_PJSIP_CALL_TSX_DOES_NOT_EXIST(PhoneClientJNI.SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get()),
  SC_PJSIP_LOOP_DETECTED(PhoneClientJNI.SC_PJSIP_LOOP_DETECTED_get()),
  SC_PJSIP_TOO_MANY_HOPS(PhoneClientJNI.SC_PJSIP_TOO_MANY_HOPS_get()),
  SC_PJSIP_ADDRESS_INCOMPLETE(PhoneClientJNI.SC_PJSIP_ADDRESS_INCOMPLETE_get()),
  SC_PJSIP_AC_AMBIGUOUS(PhoneClientJNI.SC_PJSIP_AC_AMBIGUOUS_get()),
  SC_PJSIP_BUSY_HERE(PhoneClientJNI.SC_PJSIP_BUSY_HERE_get()),
  SC_PJSIP_REQUEST_TERMINATED(PhoneClientJNI.SC_PJSIP_REQUEST_TERMINATED_get()),
  SC_PJSIP_NOT_ACCEPTABLE_HERE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_HERE_get()),
  SC_PJSIP_BAD_EVENT(PhoneClientJNI.SC_PJSIP_BAD_EVENT_get()),
  SC_PJSIP_REQUEST_UPDATED(PhoneClientJNI.SC_PJSIP_REQUEST_UPDATED_get()),
  SC_PJSIP_REQUEST_PENDING(PhoneClientJNI.SC_PJSIP_REQUEST_PENDING_get()),
  SC_PJSIP_UNDECIPHERABLE(PhoneClientJNI.SC_PJSIP_UNDECIPHERABLE_get()),
  SC_PJSIP_INTERNAL_SERVER_ERROR(PhoneClientJNI.SC_PJSIP_INTERNAL_SERVER_ERROR_get()),
  SC_PJSIP_NOT_IMPLEMENTED(PhoneClientJNI.SC_PJSIP_NOT_IMPLEMENTED_get()),
  SC_PJSIP_BAD_GATEWAY(PhoneClientJNI.SC_PJSIP_BAD_GATEWAY_get()),
  SC_PJSIP_SERVICE_UNAVAILABLE(PhoneClientJNI.SC_PJSIP_SERVICE_UNAVAILABLE_get()),
  SC_PJSIP_SERVER_TIMEOUT(PhoneClientJNI.SC_PJSIP_SERVER_TIMEOUT_get()),
  SC_PJSIP_VERSION_NOT_SUPPORTED(PhoneClientJNI.SC_PJSIP_VERSION_NOT_SUPPORTED_get()),
  SC_PJSIP_MESSAGE_TOO_LARGE(PhoneClientJNI.SC_PJSIP_MESSAGE_TOO_LARGE_get()),
  SC_PJSIP_PRECONDITION_FAILURE(PhoneClientJNI.SC_PJSIP_PRECONDITION_FAILURE_get()),
  SC_PJSIP_BUSY_EVERYWHERE(PhoneClientJNI.SC_PJSIP_BUSY_EVERYWHERE_get()),
  SC_PJSIP_DECLINE(PhoneClientJNI.SC_PJSIP_DECLINE_get()),
  SC_PJSIP_DOES_NOT_EXIST_ANYWHERE(PhoneClientJNI.SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get()),
  SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE(PhoneClientJNI.SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get()),
  SC_PJSIP_TSX_TIMEOUT(PhoneClientJNI.SC_PJSIP_TSX_TIMEOUT_get()),
  SC_PJSIP_TSX_TRANSPORT_ERROR(PhoneClientJNI.SC_PJSIP_TSX_TRANSPORT_ERROR_get()),
  SC_PJSIP_UNKNOWN(PhoneClientJNI.SC_PJSIP_UNKNOWN_get()),
  SC_PJSIP__force_32bit(PhoneClientJNI.SC_PJSIP__force_32bit_get()),
  SC_PJSIP_BACKGROUND_TO_FROND(PhoneClientJNI.SC_PJSIP_BACKGROUND_TO_FROND_get()),
  SC_PJSIP_TIMEOUT_FAILED(PhoneClientJNI.SC_PJSIP_TIMEOUT_FAILED_get()),
  SC_PJSIP_CONNECTING(PhoneClientJNI.SC_PJSIP_CONNECTING_get()),
  SC_PJSIP_FORCED_LOGOFF(PhoneClientJNI.SC_PJSIP_FORCED_LOGOFF_get()),
  SC_PJSIP_DETECT_LOGOFF(PhoneClientJNI.SC_PJSIP_DETECT_LOGOFF_get());
  public final int swigValue() {
	  // A registered handler can replace the stored value.
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("4c491aa2e62e505932a23392bae8be4b",1)!=null)
	   {return ((Integer)com.hotfix.patchdispatcher.ASMUtils.getInterface("4c491aa2e62e505932a23392bae8be4b", 1).accessFunc(1, new Object[]{}, this)).intValue();}  
    return swigValue;
  }

  public static StatusCodeByPjsip swigToEnum(int swigValue) {
	  if(com.hotfix.patchdispatcher.ASMUtils.getInterface("4c491aa2e62e505932a23392bae8be4b",2)!=null)
		   {return (StatusCodeByPjsip)com.hotfix.patchdispatcher.ASMUtils.getInterface("4c491aa2e62e505932a23392bae8be4b", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);}  
	  
    // getEnumConstants returns the constants in declaration order, so position i holds the i-th
    // declared constant.
    StatusCodeByPjsip[] swigValues = StatusCodeByPjsip.class.getEnumConstants();
    // Fast path: a value of 3 returns the fourth constant at once only if that constant really
    // holds 3; negative or out-of-range values skip straight to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan over all constants; if two constants share a value, the first one declared wins.
    for (StatusCodeByPjsip swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Unknown values, such as a code the native side adds later, end here instead of returning
    // null.
    throw new IllegalArgumentException("No enum " + StatusCodeByPjsip.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private StatusCodeByPjsip() {
    // Takes the next counter value and advances it, so a valueless constant gets its predecessor's
    // value plus one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StatusCodeByPjsip(int swigValue) {
    // Sets the counter just past this value so a following valueless constant continues the
    // sequence; all constants here use this form.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StatusCodeByPjsip(StatusCodeByPjsip swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read or write the enum's
   * own non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
