/*
 * Wraps a native event object that adds no fields of its own: it can be created fresh, cast from a
 * PhoneEvent, and released. Each method first checks ASMUtils.getInterface for a dispatcher under
 * this class's key and the method's index, and forwards to it when present.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class ModifyAccountEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  public ModifyAccountEvent(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address, while this class keeps cPtr for its own native
    // delete.
    super(PhoneClientJNI.ModifyAccountEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ModifyAccountEvent obj) {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 1) != null) return ((Long) ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
    return ( obj == null) ? 0 : obj.swigCPtr;
  }

  public static ModifyAccountEvent typeCastPhoneEvent(PhoneEvent ev) {
      IChangeDispatcher asm = ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 4);
      if ( asm != null) {
        return (ModifyAccountEvent)asm.accessFunc(4, new Object[]{ev}, null);
      }
    long cPtr = PhoneClientJNI.ModifyAccountEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(ev), ev);
    // A failed native cast returns 0 and gives null. A success gives a non-owning view, so ev's
    // owner still frees the event.
    return (cPtr == 0) ? null : new ModifyAccountEvent(cPtr, false);
  }

  public void finalize() {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 2) != null) { ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 2).accessFunc(2, new Object[]{}, this); return;}
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 3) != null) { ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 3).accessFunc(3, new Object[]{}, this); return;}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first so repeat calls free once. super.delete then always runs, even when this
        // pointer was already 0.
        swigCMemOwn = false;
        PhoneClientJNI.delete_ModifyAccountEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ModifyAccountEvent() {
    this(PhoneClientJNI.new_ModifyAccountEvent(), true);
  }

}
