/*
 * Opaque holder of a native address without accessors or cleanup. getCPtr yields it, or zero for
 * null, unless an ASMUtils handler answers first. A default instance holds zero.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  public SWIGTYPE_p_void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(SWIGTYPE_p_void obj) {
    if (ASMUtils.getInterface("5b711067e58fec85314e80abbffd37f7", 1) != null) {
      return (Long) ASMUtils.getInterface("5b711067e58fec85314e80abbffd37f7", 1).accessFunc(1,
          new Object[] { obj }, null);
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_void() {
    this(0, false);
  }

}
