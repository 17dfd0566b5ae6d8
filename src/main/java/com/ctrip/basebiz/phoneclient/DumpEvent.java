/*
 * Wraps a native dump event that carries a dump-info string and a flag, both read and written
 * through PhoneClientJNI, on top of the AbstractPhoneEvent base that holds the upcast address.
 * Ownership, deletion and the ASMUtils patch check follow the same pattern as DisconnectEvent. A
 * patch registered for this class key and a method's index replaces that method's native call.
 */
package com.ctrip.basebiz.phoneclient;

public class DumpEvent extends AbstractPhoneEvent {
  /**
   * Derived native address, kept alongside the base address stored in the superclass.
   */
  private transient long swigCPtr;

  public DumpEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.DumpEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(DumpEvent obj) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 1) != null)
      return (Long) com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null when the native cast yields 0. Otherwise it returns a non-owning wrapper, whose
   * delete() leaves the native event alone.
   */
  public static DumpEvent typeCastPhoneEvent(PhoneEvent event) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 5) != null)
      return (DumpEvent) com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 5).accessFunc(5, new Object[]{event}, null);
    long cPtr = PhoneClientJNI.DumpEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    return (cPtr == 0) ? null : new DumpEvent(cPtr, false);
  }

  /**
   * Order matters: the derived address is released and zeroed before super.delete() handles the
   * base address, and ownership is already false by then.
   */
  public synchronized void delete() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 3) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_DumpEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 2) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public String getDumpInfo() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 7) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.DumpEvent_dumpInfo_get(swigCPtr, this);
  }

  public boolean getFlag() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 9) != null)
      return (Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 9).accessFunc(9, new Object[]{}, this);
    return PhoneClientJNI.DumpEvent_flag_get(swigCPtr, this);
  }

  public void setDumpInfo(String dumpInfo) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 6) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 6).accessFunc(6, new Object[]{dumpInfo}, this);
      return;
    }
    PhoneClientJNI.DumpEvent_dumpInfo_set(swigCPtr, this, dumpInfo);
  }

  /**
   * The patch path boxes the flag as a Byte of 1 or 0, whereas getFlag's patch path returns a
   * Boolean.
   */
  public void setFlag(boolean flag) {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 8) != null)
       {
      com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 8).accessFunc(8, new Object[]{new Byte(flag?(byte)1:(byte)0)}, this);
      return;
    }
    PhoneClientJNI.DumpEvent_flag_set(swigCPtr, this, flag);
  }

  public String toString() {
    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 4) != null)
      return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 4).accessFunc(4, new Object[]{}, this);
    return PhoneClientJNI.DumpEvent_toString(swigCPtr, this);
  }

  /**
   * Allocates and owns a new native dump event; the base address comes from upcasting this same
   * allocation.
   */
  public DumpEvent() {
    this(PhoneClientJNI.new_DumpEvent(), true);
  }

}
