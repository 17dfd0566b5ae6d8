/*
 * Wraps a native event holding one boolean result, reached through PhoneClientJNI by its native
 * address. Each method first asks ASMUtils.getInterface for a dispatcher under this class's key
 * and that method's index. If one exists, the call goes to it and the native path is skipped. The
 * public constructor owns a fresh native object, while typeCastPhoneEvent only views an existing
 * one.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class IpChangeCompleteEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  public IpChangeCompleteEvent(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast address, which may differ from cPtr, while this class keeps
    // the original for its own native calls.
    super(PhoneClientJNI.IpChangeCompleteEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IpChangeCompleteEvent obj) {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 1) != null) return ((Long) ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
    return ( obj == null) ? 0 : obj.swigCPtr;
  }

  public static IpChangeCompleteEvent typeCastPhoneEvent(PhoneEvent ev) {
      IChangeDispatcher asm = ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 5);
      if ( asm != null) {
        return (IpChangeCompleteEvent)asm.accessFunc(5, new Object[]{ev}, null);
      }
    long cPtr = PhoneClientJNI.IpChangeCompleteEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(ev), ev);
    // Zero from the native cast yields null. Otherwise the wrapper is built with ownership false,
    // so deleting it never frees the event, which stays with ev's owner.
    return (cPtr == 0) ? null : new IpChangeCompleteEvent(cPtr, false);
  }

  public void finalize() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 2) != null) { ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 2).accessFunc(2, new Object[]{}, this); return;}
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 3) != null) { ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 3).accessFunc(3, new Object[]{}, this); return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free so a repeat delete, or a later finalize,
        // frees nothing twice.
        swigCMemOwn = false;
        PhoneClientJNI.delete_IpChangeCompleteEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this class's pointer was already 0, so the base class's delete always
    // follows.
    super.delete();
  }

  public String toString() {
      IChangeDispatcher asm = ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 4);
      if ( asm != null) {
        return (String)asm.accessFunc(4, new Object[]{}, this);
      }
    return PhoneClientJNI.IpChangeCompleteEvent_toString(swigCPtr, this);
  }

  public IpChangeCompleteEvent() {
    this(PhoneClientJNI.new_IpChangeCompleteEvent(), true);
  }

  public boolean getResult() {
      IChangeDispatcher asm = ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 7);
      if ( asm != null) {
        return ((Boolean)asm.accessFunc(7, new Object[]{}, this)).booleanValue();
      }
    return PhoneClientJNI.IpChangeCompleteEvent_result_get(swigCPtr, this);
  }

  public void setResult(boolean value) {
      IChangeDispatcher asm = ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 6);
      if ( asm != null) {
        // The boolean is forwarded as a Byte holding 1 or 0, not as a Boolean.
        asm.accessFunc(6, new Object[]{new Byte((byte)(value ? 1 : 0))}, this); return;
      }
    PhoneClientJNI.IpChangeCompleteEvent_result_set(swigCPtr, this, value);
  }

}
