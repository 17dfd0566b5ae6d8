/*
 * Wraps one native phone client object, held by its address, and forwards each Java call to
 * PhoneClientJNI with that address. Native integer codes come back as ErrorCodeType through
 * swigToEnum. Structured results are wrapped in proxies that own their native memory, while
 * borrowed pointers such as call info are wrapped without ownership. All methods share swigCPtr
 * and swigCMemOwn: every native call reads the address, and delete, finalize and the ownership
 * methods decide whether the native object is freed. Before running its own body, each method asks
 * ASMUtils for a replacement under one fixed key and its own index, and returns whatever
 * accessFunc yields when one is found.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

// Every method first hands over to a hotfix patch when one is registered for its index.
public class PhoneSDK {
  /**
   * Address of the native object this proxy stands for. It is 0 once delete has run, and from then
   * on every later native call receives 0 instead of the old address.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only forgets the address. The
   * ownership methods and swigDirectorDisconnect change this flag, and delete clears it before
   * freeing.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Wraps an address that already exists without creating anything native and without a patch
   * check. Passing cMemoryOwn true makes this proxy responsible for freeing the object in delete.
   */
  public PhoneSDK(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Unwraps a proxy for passing to native calls, so a null proxy becomes address 0. A replacement
   * registered under index 1 gets a null receiver because this method is static, and its result is
   * cast and unboxed to long.
   */
  public static long getCPtr(PhoneSDK obj) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 1) != null)
      return (long) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs when the proxy becomes unreachable, so owned native memory is released through delete
   * without an explicit call. A replacement under index 2 takes the place of that cleanup
   * entirely.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 2) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 2).accessFunc(2, new Object[0], this);
    else
    delete();
  }
  
  /**
   * Synchronized so that a finalizer thread and an explicit caller cannot both free the same
   * native object. Calling it again is harmless, because the first call leaves swigCPtr at 0.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 3) != null) {
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 3).accessFunc(3, new Object[0], this);
      return;
    }
    // An address of 0 means the object was never attached or was already released, so nothing is
    // done.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete runs, so a re-entrant or later call cannot
        // free the object a second time.
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneSDK(swigCPtr);
      }
      // The address is zeroed even when this proxy did not own the object, so the proxy never
      // keeps a pointer it has let go of.
      swigCPtr = 0;
    }
  }
  
  /**
   * Drops ownership first so that the following delete only detaches this proxy and leaves the
   * native object alive.
   */
  public void swigDirectorDisconnect() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 4) != null) {
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 4).accessFunc(4, new Object[0], this);
      return;
    }
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * Hands ownership to the native side. The Java flag and the native side are both told false, so
   * neither delete nor finalize will free the object afterwards.
   */
  public void swigReleaseOwnership() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 5) != null) {
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 5).accessFunc(5, new Object[0], this);
      return;
    }
    swigCMemOwn = false;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, false);
  }
  
  /**
   * Reverse of swigReleaseOwnership: after this, delete or finalize on this proxy frees the native
   * object.
   */
  public void swigTakeOwnership() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 6) != null) {
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 6).accessFunc(6, new Object[0], this);
      return;
    }
    swigCMemOwn = true;
    PhoneClientJNI.PhoneSDK_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Creates a new native object bound to the listener and marks it as owned. It then connects this
   * proxy as a director, so the native side can call back into Java overrides. The connect step
   * must come after this(...) because it reads the swigCPtr set there. No patch check happens in
   * this constructor.
   */
  public PhoneSDK(PhoneEventListener listener) {
    // The listener goes across both as its native address and as the Java object, so a null
    // listener reaches native code as address 0.
    this(PhoneClientJNI.new_PhoneSDK(PhoneEventListener.getCPtr(listener), listener), true);
    // The current ownership flag (true here) and a fixed true are passed along with the proxy and
    // its address.
    PhoneClientJNI.PhoneSDK_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public void registerThread() {
    // Patch index 7; otherwise the native call runs for its side effect only, and nothing is
    // returned.
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 7) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 7).accessFunc(7, new Object[0], this);
    else
    PhoneClientJNI.PhoneSDK_registerThread(swigCPtr, this);
  }
  
  /**
   * Like the constructor, the listener is sent both as an address and as an object. A null
   * listener therefore arrives as address 0, not as an exception.
   */
  public void addEventListener(PhoneEventListener listener) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 8) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 8).accessFunc(8, new Object[]{listener}, this);
    else
    PhoneClientJNI.PhoneSDK_addEventListener(swigCPtr, this, PhoneEventListener.getCPtr(listener), listener);
  }
  
  /**
   * Mirrors addEventListener with the same address-plus-object pairing, under patch index 9.
   */
  public void removeEventListener(PhoneEventListener listener) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 9) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 9).accessFunc(9, new Object[]{listener}, this);
    else
    PhoneClientJNI.PhoneSDK_removeEventListener(swigCPtr, this, PhoneEventListener.getCPtr(listener), listener);
  }
  
  /**
   * The PhoneInfo argument is unwrapped to its address. The object also goes across, so native
   * code receives both.
   */
  public ErrorCodeType init(PhoneInfo args) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 10) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 10).accessFunc(10, new Object[]{args}, this);
    // The native int is mapped back to an ErrorCodeType constant, so the caller never sees the raw
    // code.
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_init(swigCPtr, this, PhoneInfo.getCPtr(args), args));
  }
  
  /**
   * The three strings go to native code unchanged. A replacement under index 11 receives them in
   * the same order in its argument array.
   */
  public ErrorTypeAndUUID call(String from, String to, String i_device) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 11) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 11).accessFunc(11, new Object[]{from, to, i_device}, this);
    // The native result is wrapped with ownership true, so deleting the returned ErrorTypeAndUUID
    // frees its native memory.
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_call(swigCPtr, this, from, to, i_device), true);
  }
  
  public ErrorTypeAndUUID answer() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 12) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 12).accessFunc(12, new Object[0], this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_answer(swigCPtr, this), true);
  }
  
  /**
   * Overloads get separate patch indices: the no-argument hold uses 13 and hold(String) uses 14,
   * so a replacement must target the right one.
   */
  public ErrorCodeType hold() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 13) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 13).accessFunc(13, new Object[0], this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_0(swigCPtr, this));
  }
  
  public ErrorCodeType hold(String call_id) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 14) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 14).accessFunc(14, new Object[]{call_id}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hold__SWIG_1(swigCPtr, this, call_id));
  }
  
  /**
   * Same pattern as call: the caller gets an owning ErrorTypeAndUUID built from the native result.
   */
  public ErrorTypeAndUUID holdUCID(String native_ucid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 15) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 15).accessFunc(15, new Object[]{native_ucid}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_holdUCID(swigCPtr, this, native_ucid), true);
  }
  
  /**
   * Returns the native boolean directly. Unlike delete, it neither changes swigCPtr nor clears
   * ownership.
   */
  public boolean destroy() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 16) != null)
      return (boolean) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 16).accessFunc(16, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_destroy(swigCPtr, this);
  }
  
  public ErrorCodeType retrieve() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 17) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 17).accessFunc(17, new Object[0], this);
    // No-argument form goes to the __SWIG_0 native entry. The String form below uses __SWIG_1, and
    // each overload has its own native function.
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_0(swigCPtr, this));
  }
  
  public ErrorCodeType retrieve(String con_cid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 18) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 18).accessFunc(18, new Object[]{con_cid}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_retrieve__SWIG_1(swigCPtr, this, con_cid));
  }
  
  public ErrorTypeAndUUID retrieveUCID(String native_ucid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 19) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 19).accessFunc(19, new Object[]{native_ucid}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_retrieveUCID(swigCPtr, this, native_ucid), true);
  }
  
  /**
   * hangup(String) is index 20 while hangup() further down is index 22, because indices follow
   * each method, not its overload name.
   */
  public ErrorCodeType hangup(String call_id) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 20) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 20).accessFunc(20, new Object[]{call_id}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_0(swigCPtr, this, call_id));
  }
  
  public ErrorTypeAndUUID hangupUCID(String native_ucid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 21) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 21).accessFunc(21, new Object[]{native_ucid}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_hangupUCID(swigCPtr, this, native_ucid), true);
  }
  
  public ErrorCodeType hangup() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 22) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 22).accessFunc(22, new Object[0], this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_hangup__SWIG_1(swigCPtr, this));
  }
  
  /**
   * transfer has three overloads under indices 23, 32 and 33. Only the three-string form returns
   * an ErrorTypeAndUUID.
   */
  public ErrorCodeType transfer() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 23) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 23).accessFunc(23, new Object[0], this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_0(swigCPtr, this));
  }
  
  public ErrorCodeType conference() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 24) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 24).accessFunc(24, new Object[0], this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_0(swigCPtr, this));
  }
  
  public ErrorCodeType conference(String call_id, String con_cid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 25) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 25).accessFunc(25, new Object[]{call_id, con_cid}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_conference__SWIG_1(swigCPtr, this, call_id, con_cid));
  }
  
  public ErrorCodeType consultation(String callee, String call_id, String i_device) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 26) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 26).accessFunc(26, new Object[]{callee, call_id, i_device}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_consultation(swigCPtr, this, callee, call_id, i_device));
  }
  
  public ErrorCodeType sendDTMF(String key) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 27) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 27).accessFunc(27, new Object[]{key}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_sendDTMF(swigCPtr, this, key));
  }
  
  public ErrorTypeAndUUID sendDTMFUCID(String native_ucid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 28) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 28).accessFunc(28, new Object[]{native_ucid}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_sendDTMFUCID(swigCPtr, this, native_ucid), true);
  }
  
  /**
   * The enum is turned into its int value for the native call. On this path a null mute_type
   * throws NullPointerException before native code is reached.
   */
  public ErrorCodeType setMute(MuteType mute_type) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 29) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 29).accessFunc(29, new Object[]{mute_type}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMute(swigCPtr, this, mute_type.swigValue()));
  }
  
  /**
   * Same conversion as setMute, but the result is wrapped as an owning ErrorTypeAndUUID.
   */
  public ErrorTypeAndUUID setMuteUCID(MuteType mute_type) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 30) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 30).accessFunc(30, new Object[]{mute_type}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_setMuteUCID(swigCPtr, this, mute_type.swigValue()), true);
  }
  
  public ErrorTypeAndUUID complexTransfer(String target, String ha_cid, String hb_cid) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 31) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 31).accessFunc(31, new Object[]{target, ha_cid, hb_cid}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_complexTransfer(swigCPtr, this, target, ha_cid, hb_cid), true);
  }
  
  public ErrorTypeAndUUID transfer(String callee, String ca_c_cid, String c_device) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 32) != null)
      return (ErrorTypeAndUUID) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 32).accessFunc(32, new Object[]{callee, ca_c_cid, c_device}, this);
    return new ErrorTypeAndUUID(PhoneClientJNI.PhoneSDK_transfer__SWIG_1(swigCPtr, this, callee, ca_c_cid, c_device), true);
  }
  
  public ErrorCodeType transfer(String transferred_cid, String target) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 33) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 33).accessFunc(33, new Object[]{transferred_cid, target}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_transfer__SWIG_2(swigCPtr, this, transferred_cid, target));
  }
  
  public ErrorCodeType invite(String from, String to, String parameter_map) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 34) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 34).accessFunc(34, new Object[]{from, to, parameter_map}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_invite(swigCPtr, this, from, to, parameter_map));
  }
  
  /**
   * The event is unwrapped to its address for the native side, alongside the Java object.
   */
  public void handleEvent(PhoneEvent i_event) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 35) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 35).accessFunc(35, new Object[]{i_event}, this);
    else
    PhoneClientJNI.PhoneSDK_handleEvent(swigCPtr, this, PhoneEvent.getCPtr(i_event), i_event);
  }
  
  public int getECConfigOptions() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 36) != null)
      return (int) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 36).accessFunc(36, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_getECConfigOptions(swigCPtr, this);
  }
  
  public int getECConfigTailLen() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 37) != null)
      return (int) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 37).accessFunc(37, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_getECConfigTailLen(swigCPtr, this);
  }
  
  /**
   * Passes the two ints straight through; the getters above read back what the native side
   * currently holds.
   */
  public void setECConfig(int ec_options, int ec_tail_len) {
    // Primitive arguments are boxed into Integer for the replacement's Object array.
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 38) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 38).accessFunc(38, new Object[]{new Integer(ec_options), new Integer(ec_tail_len)}, this);
    else
    PhoneClientJNI.PhoneSDK_setECConfig(swigCPtr, this, ec_options, ec_tail_len);
  }
  
  /**
   * A native address of 0 becomes null. Otherwise the result is wrapped with ownership false, so
   * deleting the returned proxy leaves the native call info alive.
   */
  public PhoneCallInfo getCurrentCallInfo() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 39) != null)
      return (PhoneCallInfo) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 39).accessFunc(39, new Object[0], this);
    long cPtr = PhoneClientJNI.PhoneSDK_getCurrentCallInfo(swigCPtr, this);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }
  
  public void setDataPath(String data_path) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 40) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 40).accessFunc(40, new Object[]{data_path}, this);
    else
    PhoneClientJNI.PhoneSDK_setDataPath(swigCPtr, this, data_path);
  }
  
  /**
   * The occur_type enum is sent as its int value, and the boolean goes through unchanged.
   */
  public void setRingback(RingbackOccurType occur_type, boolean ringback) {
    // The replacement receives the boolean as a Byte, for example true becomes 1 and false becomes
    // 0.
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 41) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 41).accessFunc(41, new Object[]{occur_type, new Byte(ringback ? (byte) 1 : (byte) 0)}, this);
    else
    PhoneClientJNI.PhoneSDK_setRingback(swigCPtr, this, occur_type.swigValue(), ringback);
  }
  
  /**
   * The getter uses index 43 while setMediaRoute below uses 42. The pairing holds for volume too
   * (setVolume 44, getVolume 45), so patches must follow these numbers, not the order of methods
   * in the class.
   */
  public int getMediaRoute() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 43) != null)
      return (int) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 43).accessFunc(43, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_getMediaRoute(swigCPtr, this);
  }
  
  /**
   * The route enum is reduced to its int value, so a null route throws NullPointerException on
   * this path.
   */
  public ErrorCodeType setMediaRoute(MediaRoute route) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 42) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 42).accessFunc(42, new Object[]{route}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setMediaRoute(swigCPtr, this, route.swigValue()));
  }
  
  /**
   * Returns the raw native int; unlike setVolume, no ErrorCodeType mapping is applied.
   */
  public int getVolume(MediaType media_type) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 45) != null)
      return (int) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 45).accessFunc(45, new Object[]{media_type}, this);
    return PhoneClientJNI.PhoneSDK_getVolume(swigCPtr, this, media_type.swigValue());
  }
  
  public ErrorCodeType setVolume(MediaType media_type, int volume) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 44) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 44).accessFunc(44, new Object[]{media_type, new Integer(volume)}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_setVolume(swigCPtr, this, media_type.swigValue(), volume));
  }
  
  /**
   * Index 47 comes after getAllCallInfo's 46 even though playVoice is declared first. The loop
   * count is boxed for the replacement.
   */
  public ErrorCodeType playVoice(String voice_data_path, int loop) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 47) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 47).accessFunc(47, new Object[]{voice_data_path, new Integer(loop)}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_playVoice(swigCPtr, this, voice_data_path, loop));
  }
  
  /**
   * The vector is wrapped with ownership true, so the caller's proxy frees the native copy when
   * deleted.
   */
  public PhoneCallInfoVector getAllCallInfo() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 46) != null)
      return (PhoneCallInfoVector) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 46).accessFunc(46, new Object[0], this);
    return new PhoneCallInfoVector(PhoneClientJNI.PhoneSDK_getAllCallInfo(swigCPtr, this), true);
  }
  
  public boolean ipAddressChanged() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 48) != null)
      return (boolean) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 48).accessFunc(48, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_ipAddressChanged(swigCPtr, this);
  }
  
  /**
   * Same null and ownership handling as getCurrentCallInfo: address 0 gives null, and the returned
   * proxy does not own the native call info.
   */
  public PhoneCallInfo getPhoneCallInfo(String call_id) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 49) != null)
      return (PhoneCallInfo) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 49).accessFunc(49, new Object[]{call_id}, this);
    long cPtr = PhoneClientJNI.PhoneSDK_getPhoneCallInfo(swigCPtr, this, call_id);
    return (cPtr == 0) ? null : new PhoneCallInfo(cPtr, false);
  }
  
  /**
   * The native side returns the Java String directly, with no wrapping or ownership step.
   */
  public String getCallDump(String call_id) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 50) != null)
      return (String) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 50).accessFunc(50, new Object[]{call_id}, this);
    return PhoneClientJNI.PhoneSDK_getCallDump(swigCPtr, this, call_id);
  }
  
  /**
   * The opaque window handle is unwrapped to its address, so only that pointer reaches native
   * code.
   */
  public void startVideoPreview(SWIGTYPE_p_void video_window) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 51) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 51).accessFunc(51, new Object[]{video_window}, this);
    else
    PhoneClientJNI.PhoneSDK_startVideoPreview(swigCPtr, this, SWIGTYPE_p_void.getCPtr(video_window));
  }
  
  public void stopVideoPreview() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 52) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 52).accessFunc(52, new Object[0], this);
    else
    PhoneClientJNI.PhoneSDK_stopVideoPreview(swigCPtr, this);
  }
  
  /**
   * Uses the same handle unwrapping as startVideoPreview, under index 53.
   */
  public void showVideoWindow(SWIGTYPE_p_void video_window) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 53) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 53).accessFunc(53, new Object[]{video_window}, this);
    else
    PhoneClientJNI.PhoneSDK_showVideoWindow(swigCPtr, this, SWIGTYPE_p_void.getCPtr(video_window));
  }
  
  public void hideVideoWindow() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 54) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 54).accessFunc(54, new Object[0], this);
    else
    PhoneClientJNI.PhoneSDK_hideVideoWindow(swigCPtr, this);
  }
  
  /**
   * Wrapped with ownership true, so the caller owns and frees the native vector.
   */
  public CodecIdVector getCodecEnum() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 55) != null)
      return (CodecIdVector) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 55).accessFunc(55, new Object[0], this);
    return new CodecIdVector(PhoneClientJNI.PhoneSDK_getCodecEnum(swigCPtr, this), true);
  }
  
  public void codecSetPriority(String codecNames) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 56) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 56).accessFunc(56, new Object[]{codecNames}, this);
    else
    PhoneClientJNI.PhoneSDK_codecSetPriority(swigCPtr, this, codecNames);
  }
  
  /**
   * The id is boxed into Integer for a replacement and passed as a plain int otherwise.
   */
  public void trackOperationExceptionMethod(int i_methodId) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 57) != null)
      ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 57).accessFunc(57, new Object[]{new Integer(i_methodId)}, this);
    else
    PhoneClientJNI.PhoneSDK_trackOperationExceptionMethod(swigCPtr, this, i_methodId);
  }
  
  public int getRxCount() {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 58) != null)
      return (int) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 58).accessFunc(58, new Object[0], this);
    return PhoneClientJNI.PhoneSDK_getRxCount(swigCPtr, this);
  }
  
  /**
   * The account info is sent as address plus object, matching init and the listener methods.
   */
  public ErrorCodeType updateRegisterAccount(SipAccountInfo sipAccountInfo) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 59) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 59).accessFunc(59, new Object[]{sipAccountInfo}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_updateRegisterAccount(swigCPtr, this, SipAccountInfo.getCPtr(sipAccountInfo), sipAccountInfo));
  }
  
  /**
   * The two strings pass through, and the native int is mapped to an ErrorCodeType under index 60,
   * the highest index used here.
   */
  public ErrorCodeType sendInstantMessage(String to, String content) {
    if (ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 60) != null)
      return (ErrorCodeType) ASMUtils.getInterface("471083c212a1c37a359efe638783db26", 60).accessFunc(60, new Object[]{to, content}, this);
    return ErrorCodeType.swigToEnum(PhoneClientJNI.PhoneSDK_sendInstantMessage(swigCPtr, this, to, content));
  }

}
