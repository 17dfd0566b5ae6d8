/*
 * Wraps a native PhoneInfo structure that is held by its address in swigCPtr, and exposes each
 * field of that structure as a getter and setter pair that passes the address and this to
 * PhoneClientJNI. Every method first asks ASMUtils.getInterface for a handler under this class key
 * and the method's own index, from 1 to 27. When a handler is found, the call goes to its
 * accessFunc with the boxed arguments and the receiver, and the local body is skipped. The
 * no-argument constructor allocates a native structure that this wrapper owns, and delete or
 * finalize releases it once. Getters for structure-typed fields return wrappers that never free
 * what they point at.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneInfo {
  /**
   * Native address of the wrapped structure, where 0 means there is none or it has been released.
   * Every JNI accessor passes this value unchecked, so calling an accessor after delete hands 0 to
   * native code.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native structure. delete clears it
   * before freeing, so no later call can free the same address twice.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an address that already exists. cMemoryOwn decides whether delete will call
   * delete_PhoneInfo, and the getters in this class pass false for the addresses they wrap.
   */
  public PhoneInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives the raw address for native calls that take a PhoneInfo argument. A null object maps to 0
   * instead of throwing.
   */
  public static long getCPtr(PhoneInfo obj) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 1) != null) {
          return (Long) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 1).accessFunc(1, new Object[]{obj}, null);
      }
      else {
          return (obj == null) ? 0 : obj.swigCPtr;
      }
  }

  /**
   * Fallback for the garbage collector: a wrapper that owns its structure and was never deleted is
   * released when it is collected. If delete already ran, swigCPtr is 0 and the call does nothing.
   */
  public void finalize() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 2) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 2).accessFunc(2, new Object[0], this);
      }
      else {
          delete();
      }
  }

  /**
   * Synchronized so an explicit delete and finalize cannot both pass the swigCPtr check and free
   * twice. The pointer is zeroed even when this wrapper is not the owner, which detaches it
   * without freeing. Example: for an owned wrapper at address A, the first call frees A and leaves
   * swigCPtr at 0 and swigCMemOwn at false, and a second call does nothing.
   */
  public synchronized void delete() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 3) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 3).accessFunc(3, new Object[0], this);
      }
      else {
          if (swigCPtr != 0) {
              if (swigCMemOwn) {
                  swigCMemOwn = false;
                  PhoneClientJNI.delete_PhoneInfo(swigCPtr);
              }
              swigCPtr = 0;
          }
      }
  }

  public void setSipAccountInfo(SipAccountInfo value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 4) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 4).accessFunc(4, new Object[]{value}, this);
      }
      else {
          // Sends both the address of value and the value object to native code. A null value goes
          // through getCPtr as address 0. This class keeps no Java reference to value afterwards.
          PhoneClientJNI.PhoneInfo_sipAccountInfo_set(swigCPtr, this, SipAccountInfo.getCPtr(value), value);
      }
  }

  public SipAccountInfo getSipAccountInfo() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 5) != null) {
          return (SipAccountInfo) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 5).accessFunc(5, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_sipAccountInfo_get(swigCPtr, this);
          // A native result of 0 becomes null. Otherwise every call builds a new non-owning
          // wrapper, so two calls return different Java objects over the same address, and
          // deleting either one frees nothing.
          return (cPtr == 0) ? null : new SipAccountInfo(cPtr, false);
      }
  }

  public void setJetterBufferConfig(JetterBufferConfig value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 6) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 6).accessFunc(6, new Object[]{value}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_jetterBufferConfig_set(swigCPtr, this, JetterBufferConfig.getCPtr(value), value);
      }
  }

  public JetterBufferConfig getJetterBufferConfig() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 7) != null) {
          return (JetterBufferConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 7).accessFunc(7, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_jetterBufferConfig_get(swigCPtr, this);
          // Same as getSipAccountInfo: null for address 0, otherwise a new wrapper that does not
          // own the address.
          return (cPtr == 0) ? null : new JetterBufferConfig(cPtr, false);
      }
  }

  public void setEchoConfig(EchoConfig value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 8) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 8).accessFunc(8, new Object[]{value}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_echoConfig_set(swigCPtr, this, EchoConfig.getCPtr(value), value);
      }
  }

  public EchoConfig getEchoConfig() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 9) != null) {
          return (EchoConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 9).accessFunc(9, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_echoConfig_get(swigCPtr, this);
          // Non-owning wrapper, or null when the native getter returns 0.
          return (cPtr == 0) ? null : new EchoConfig(cPtr, false);
      }
  }

  public void setLatencyConfig(LatencyConfig value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 10) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 10).accessFunc(10, new Object[]{value}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_latencyConfig_set(swigCPtr, this, LatencyConfig.getCPtr(value), value);
      }
  }

  public LatencyConfig getLatencyConfig() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 11) != null) {
          return (LatencyConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 11).accessFunc(11, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_latencyConfig_get(swigCPtr, this);
          // Non-owning wrapper, or null when the native getter returns 0.
          return (cPtr == 0) ? null : new LatencyConfig(cPtr, false);
      }
  }

  public void setHangupVoiceFiles(HangupVoiceFiles value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 12) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 12).accessFunc(12, new Object[]{value}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_hangupVoiceFiles_set(swigCPtr, this, HangupVoiceFiles.getCPtr(value), value);
      }
  }

  public HangupVoiceFiles getHangupVoiceFiles() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 13) != null) {
          return (HangupVoiceFiles) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 13).accessFunc(13, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_hangupVoiceFiles_get(swigCPtr, this);
          // Non-owning wrapper, or null when the native getter returns 0.
          return (cPtr == 0) ? null : new HangupVoiceFiles(cPtr, false);
      }
  }

  public void setSdkTransportConfig(SDKTransportConfig value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 14) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 14).accessFunc(14, new Object[]{value}, this);
      }
      else {
          // The enum crosses the boundary as its swigValue integer. A null value throws
          // NullPointerException here, before any JNI call.
          PhoneClientJNI.PhoneInfo_sdkTransportConfig_set(swigCPtr, this, value.swigValue());
      }
  }

  public SDKTransportConfig getSdkTransportConfig() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 15) != null) {
          return (SDKTransportConfig) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 15).accessFunc(15, new Object[0], this);
      }
      else {
          // Maps the native integer back to a constant. If the number matches no
          // SDKTransportConfig constant, swigToEnum rejects it, so a bad native value surfaces
          // here as an exception.
          return SDKTransportConfig.swigToEnum(PhoneClientJNI.PhoneInfo_sdkTransportConfig_get(swigCPtr, this));
      }
  }

  public void setAutoDestroyTime(int value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 16) != null) {
          // The int is boxed so it fits in the handler's Object[] argument array. The matching
          // getters cast the handler's result to Integer and unbox it, so a handler that returns
          // null throws NullPointerException there.
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 16).accessFunc(16, new Object[]{new Integer(value)}, this);
      }
      else {
          // The value is passed unchanged. No range check is made on the Java side.
          PhoneClientJNI.PhoneInfo_autoDestroyTime_set(swigCPtr, this, value);
      }
  }

  public int getAutoDestroyTime() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 17) != null) {
          return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 17).accessFunc(17, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PhoneInfo_autoDestroyTime_get(swigCPtr, this);
      }
  }

  public void setEventWaitTime(int value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 18) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 18).accessFunc(18, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_eventWaitTime_set(swigCPtr, this, value);
      }
  }

  public int getEventWaitTime() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 19) != null) {
          return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 19).accessFunc(19, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PhoneInfo_eventWaitTime_get(swigCPtr, this);
      }
  }

  public void setRegisterSignalTimeout(int value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 20) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 20).accessFunc(20, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_registerSignalTimeout_set(swigCPtr, this, value);
      }
  }

  public int getRegisterSignalTimeout() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 21) != null) {
          return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 21).accessFunc(21, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PhoneInfo_registerSignalTimeout_get(swigCPtr, this);
      }
  }

  public void setKeepAliveSend(int value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 22) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 22).accessFunc(22, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_keepAliveSend_set(swigCPtr, this, value);
      }
  }

  public int getKeepAliveSend() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 23) != null) {
          return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 23).accessFunc(23, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PhoneInfo_keepAliveSend_get(swigCPtr, this);
      }
  }

  public void setRegisterTime(int value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 24) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 24).accessFunc(24, new Object[]{new Integer(value)}, this);
      }
      else {
          PhoneClientJNI.PhoneInfo_registerTime_set(swigCPtr, this, value);
      }
  }

  public int getRegisterTime() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 25) != null) {
          return (Integer) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 25).accessFunc(25, new Object[0], this);
      }
      else {
          return PhoneClientJNI.PhoneInfo_registerTime_get(swigCPtr, this);
      }
  }

  public void setM_pPhoneLogWriter(AbstractPhoneLogWriter value) {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 26) != null) {
          ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 26).accessFunc(26, new Object[]{value}, this);
      }
      else {
          // Works like the structure setters: a null writer becomes address 0, and the object is
          // passed along with its address.
          PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_set(swigCPtr, this, AbstractPhoneLogWriter.getCPtr(value), value);
      }
  }

  public AbstractPhoneLogWriter getM_pPhoneLogWriter() {
      if (ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 27) != null) {
          return (AbstractPhoneLogWriter) ASMUtils.getInterface("6b84baa8c5cb229360fb993f051ca6b2", 27).accessFunc(27, new Object[0], this);
      }
      else {
          long cPtr = PhoneClientJNI.PhoneInfo_m_pPhoneLogWriter_get(swigCPtr, this);
          // Returns a new non-owning AbstractPhoneLogWriter around the stored address, or null for
          // 0. It is a fresh wrapper each call, not necessarily the same Java object that was
          // passed to the setter.
          return (cPtr == 0) ? null : new AbstractPhoneLogWriter(cPtr, false);
      }
  }

  /**
   * Allocates a new native structure and owns it, so the structure is released only by delete or
   * by finalize.
   */
  public PhoneInfo() {
    this(PhoneClientJNI.new_PhoneInfo(), true);
  }

}
