/*
 * Opaque handle for a native address with no accessors and no release. getCPtr returns that
 * address, or zero for null, unless an ASMUtils handler answers first. The no-arg constructor
 * stores address zero.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class SWIGTYPE_p_std__string {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__string(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(SWIGTYPE_p_std__string obj) {
    if (ASMUtils.getInterface("89d2106bcd42bd59c17982f450c92e53", 1) != null) {
      return (Long) ASMUtils.getInterface("89d2106bcd42bd59c17982f450c92e53", 1).accessFunc(1,
          new Object[] { obj }, null);
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_std__string() {
    this(0, false);
  }

}
