/*
 * Gives Java access to native functions that turn phone-client enum values and integer codes into
 * strings, and wraps one native object by its address. Every method first asks
 * ASMUtils.getInterface for a handler under this class key and its own method index. If one is
 * returned, the call goes to its accessFunc, with the arguments and with this, or null for static
 * methods, and the body below is skipped. Otherwise the work goes to PhoneClientJNI. Enum
 * arguments cross as their swigValue ints, and integer arguments are passed through unchanged.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class EnumToString {

  /**
   * True when this wrapper must free the native object; delete() clears it before freeing, so the
   * object is released at most once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native object; 0 means none is held or it has already been released.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing native address without allocating; cMemoryOwn decides whether delete() later
   * frees it or only forgets it.
   */
  public EnumToString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so native calls can receive a null object.
   */
  public static long getCPtr(EnumToString obj) {
    // Same redirect pattern as every method here: index 1 with the argument array and a null
    // receiver because the method is static; a non-null handler's result replaces the field read.
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 1) != null)
      return (Long) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the garbage collector reclaims the wrapper; because delete() zeroes the address, an
   * earlier explicit delete() makes this a no-op.
   */
  public void finalize() {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 2) != null) {
      ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 2).accessFunc(2, new Object[0], this);
      return;
    }
    delete();
  }

  /**
   * Synchronized so an explicit call and finalize() cannot both pass the non-zero check and free
   * the same native object.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 3) != null) {
      ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 3).accessFunc(3, new Object[0], this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, so even a repeat call on this path cannot
        // free twice.
        swigCMemOwn = false;
        PhoneClientJNI.delete_EnumToString(swigCPtr);
      }
      // Zeroed whether or not it was owned; a wrapper built with cMemoryOwn false just forgets the
      // address, and the native object is left alone.
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native object and takes ownership, so delete() or finalize() will free it.
   */
  public EnumToString() {
    this(PhoneClientJNI.new_EnumToString(), true);
  }

  /**
   * The enum is reduced to swigValue() before the native call, so a null argument throws
   * NullPointerException here unless a handler takes the call first.
   */
  public static String GetStringPjsipLogLevel(PjsipLogLevel pjsipLogLevel) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 4) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 4).accessFunc(4, new Object[]{pjsipLogLevel}, null);
    return PhoneClientJNI.EnumToString_GetStringPjsipLogLevel(pjsipLogLevel.swigValue());
  }

  /**
   * Takes a raw int instead of an enum, so any value, in range or not, is handed to the native
   * side unchanged.
   */
  public static String GetStringAudioMediaConfType(int a_nConfType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 5) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 5).accessFunc(5, new Object[]{a_nConfType}, null);
    return PhoneClientJNI.EnumToString_GetStringAudioMediaConfType(a_nConfType);
  }

  public static String GetStringCallState(CallState call_state) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 6) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 6).accessFunc(6, new Object[]{call_state}, null);
    return PhoneClientJNI.EnumToString_GetStringCallState(call_state.swigValue());
  }

  public static String GetStringComunicationState(ComunicationState comm_state) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 7) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 7).accessFunc(7, new Object[]{comm_state}, null);
    return PhoneClientJNI.EnumToString_GetStringComunicationState(comm_state.swigValue());
  }

  public static String GetStringErrorCodeType(ErrorCodeType errorCodeType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 8) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 8).accessFunc(8, new Object[]{errorCodeType}, null);
    return PhoneClientJNI.EnumToString_GetStringErrorCodeType(errorCodeType.swigValue());
  }

  public static String GetStringEventIdType(EventIdType eventIdType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 9) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 9).accessFunc(9, new Object[]{eventIdType}, null);
    return PhoneClientJNI.EnumToString_GetStringEventIdType(eventIdType.swigValue());
  }

  public static String GetStringHangupStatus(HangupStatus hangupStatus) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 10) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 10).accessFunc(10, new Object[]{hangupStatus}, null);
    return PhoneClientJNI.EnumToString_GetStringHangupStatus(hangupStatus.swigValue());
  }

  public static String GetStringMediaRoute(MediaRoute mediaRoute) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 11) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 11).accessFunc(11, new Object[]{mediaRoute}, null);
    return PhoneClientJNI.EnumToString_GetStringMediaRoute(mediaRoute.swigValue());
  }

  public static String GetStringMediaType(MediaType mediaType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 12) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 12).accessFunc(12, new Object[]{mediaType}, null);
    return PhoneClientJNI.EnumToString_GetStringMediaType(mediaType.swigValue());
  }

  public static String GetStringMuteType(MuteType muteType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 13) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 13).accessFunc(13, new Object[]{muteType}, null);
    return PhoneClientJNI.EnumToString_GetStringMuteType(muteType.swigValue());
  }

  public static String GetStringRingbackOccurType(RingbackOccurType ringbackType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 14) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 14).accessFunc(14, new Object[]{ringbackType}, null);
    return PhoneClientJNI.EnumToString_GetStringRingbackOccurType(ringbackType.swigValue());
  }

  /**
   * Raw int passed straight through, like the other int-taking converters below.
   */
  public static String GetStringInvCallState(int a_nCallState) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 15) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 15).accessFunc(15, new Object[]{a_nCallState}, null);
    return PhoneClientJNI.EnumToString_GetStringInvCallState(a_nCallState);
  }

  public static String GetStringStatusCode(int a_nStatusCode) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 16) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 16).accessFunc(16, new Object[]{a_nStatusCode}, null);
    return PhoneClientJNI.EnumToString_GetStringStatusCode(a_nStatusCode);
  }

  public static String GetStringMethodIdType(int a_nMethodIdType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 17) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 17).accessFunc(17, new Object[]{a_nMethodIdType}, null);
    return PhoneClientJNI.EnumToString_GetStringMethodIdType(a_nMethodIdType);
  }

  public static String GetStringOperationType(OperationType operationType) {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 18) != null)
      return (String) ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 18).accessFunc(18, new Object[]{operationType}, null);
    return PhoneClientJNI.EnumToString_GetStringOperationType(operationType.swigValue());
  }

  /**
   * Static and takes no address, so it works on no single wrapper's native object and leaves every
   * wrapper's swigCPtr as it is.
   */
  public static void Destroy() {
    if (ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 19) != null) {
      ASMUtils.getInterface("6df7e515f511c029240e431e9fc5f74f", 19).accessFunc(19, new Object[0], null);
      return;
    }
    PhoneClientJNI.EnumToString_Destroy();
  }

}
