/*
 * Wraps a native vector of PhoneCallInfo elements in a Java proxy that holds only a native address
 * (swigCPtr) and an ownership flag (swigCMemOwn), and passes that address to a PhoneClientJNI
 * native call on every operation. Each method first asks ASMUtils.getInterface for a handler
 * registered under this class's key and the method's slot number. When one exists, the method
 * forwards its arguments through accessFunc and returns that result instead of running its own
 * body. The native vector is freed at most once, through delete, which is called either explicitly
 * or from finalize.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneCallInfoVector {
  /**
   * Native address of the wrapped vector; delete resets it to 0 so that a repeated delete finds
   * nothing to free.
   */
  private transient long swigCPtr;

  /**
   * True when this proxy must free the native vector; the public constructors set it, and the
   * (cPtr, cMemoryOwn) constructor takes it from the caller.
   */
  public transient boolean swigCMemOwn;

  public PhoneCallInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so native code receives a null address; the dispatcher gets null as its
   * target because the method is static.
   */
  public static long getCPtr(PhoneCallInfoVector obj) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 1) != null) {
      return ((Long) ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 1)
          .accessFunc(1,
              new Object[] {obj}, null))
          .longValue();
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(PhoneCallInfo x) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 9) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 9)
          .accessFunc(9, new Object[] {x}, this);
      return;
    }
    // The element is passed both as its native address and as the Java proxy, so x stays reachable
    // for the duration of the native call.
    PhoneClientJNI.PhoneCallInfoVector_add(swigCPtr, this, PhoneCallInfo.getCPtr(x), x);
  }

  public long capacity() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 5) != null) {
      return ((Long) ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 5)
          .accessFunc(5,
              new Object[] {}, this))
          .longValue();
    }
    return PhoneClientJNI.PhoneCallInfoVector_capacity(swigCPtr, this);
  }

  public void clear() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 8) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 8)
          .accessFunc(8, new Object[] {}, this);
      return;
    }
    PhoneClientJNI.PhoneCallInfoVector_clear(swigCPtr, this);
  }

  /**
   * Synchronized and repeatable. The first call frees the native vector only if it is owned, and
   * clears the flag before the native delete. It then always zeroes the address, so a later call,
   * for example from finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 3) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 3)
          .accessFunc(3, new Object[] {}, this);
      return;
    }
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs at garbage collection, so an owned vector that was never deleted explicitly is still
   * freed.
   */
  public void finalize() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 2) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 2)
          .accessFunc(2, new Object[] {}, this);
      return;
    }
    delete();
  }

  public PhoneCallInfo get(int i) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 10) != null) {
      return (PhoneCallInfo) ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 10)
          .accessFunc(10,
              new Object[] {Integer.valueOf(i)}, this);
    }
    // The returned proxy is built with ownership false, so deleting or finalizing it never frees
    // the element.
    return new PhoneCallInfo(PhoneClientJNI.PhoneCallInfoVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 7) != null) {
      return ((Boolean) ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 7)
          .accessFunc(7,
              new Object[] {}, this))
          .booleanValue();
    }
    return PhoneClientJNI.PhoneCallInfoVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 6) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 6)
          .accessFunc(6, new Object[] {Long.valueOf(n)}, this);
      return;
    }
    PhoneClientJNI.PhoneCallInfoVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, PhoneCallInfo x) {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 11) != null) {
      ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 11)
          .accessFunc(11, new Object[] {Integer.valueOf(i), x}, this);
      return;
    }
    PhoneClientJNI.PhoneCallInfoVector_set(swigCPtr, this, i, PhoneCallInfo.getCPtr(x), x);
  }

  public long size() {
    if (ASMUtils.getInterface("b1e7094e9b43216554e72d50753e0531", 4) != null) {
      return ((Long) ASMUtils
          .getInterface("b1e7094e9b43216554e72d50753e0531", 4)
          .accessFunc(4,
              new Object[] {}, this))
          .longValue();
    }
    return PhoneClientJNI.PhoneCallInfoVector_size(swigCPtr, this);
  }

  /**
   * Both constructors take ownership of the newly created native vector, so delete or finalize
   * frees it; the long form passes n to the native constructor.
   */
  public PhoneCallInfoVector() {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_0(), true);
  }

  public PhoneCallInfoVector(long n) {
    this(PhoneClientJNI.new_PhoneCallInfoVector__SWIG_1(n), true);
  }
}
