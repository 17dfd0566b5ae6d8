/*
 * Exposes a native list of strings to Java: every query and update forwards the raw pointer,
 * together with the wrapper itself, to a matching PhoneClientJNI function, so the data lives only
 * on the native side. Before that, each method checks ASMUtils for a handler registered under this
 * class key and the method's index and, if one is present, delegates to its accessFunc instead.
 * Unlike the event classes it has no base class, so it alone tracks ownership and frees native
 * memory. Wrappers from either public constructor own their vector, while wrappers built from an
 * existing pointer with ownership false never free it.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class CodecIdVector {
  private transient long swigCPtr;
  /**
   * True when delete must free the native vector; being public, code outside this class can change
   * whether this wrapper frees it.
   */
  public transient boolean swigCMemOwn;

  public CodecIdVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CodecIdVector obj) {
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 1) != null) {
		  return (Long) ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",1).accessFunc(1, new Object[] { obj }, null);
  	    }
	  
    // A null wrapper yields 0 instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 2) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",2).accessFunc(2, new Object[] {}, this);
		  return ;
 	    }
	  
    delete();
  }

  public synchronized void delete() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 3) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",3).accessFunc(3, new Object[] {}, this);
		  return ;
  	    }
	  
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership first and zeroing the pointer after keeps a second delete, or
        // finalize after an explicit delete, from freeing the vector twice.
        swigCMemOwn = false;
        PhoneClientJNI.delete_CodecIdVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 4) != null) {
		  return (Long) ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",4).accessFunc(4, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CodecIdVector_size(swigCPtr, this);
  }

  public long capacity() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 5) != null) {
		  return (Long) ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",5).accessFunc(5, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CodecIdVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 6) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",6).accessFunc(6, new Object[] { n }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CodecIdVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 7) != null) {
		  return (Boolean) ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",7).accessFunc(7, new Object[] {  }, this);
   	    }
	  
    return PhoneClientJNI.CodecIdVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 8) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",8).accessFunc(8, new Object[] {  }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CodecIdVector_clear(swigCPtr, this);
  }

  public void add(String x) {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 9) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",9).accessFunc(9, new Object[] { x }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CodecIdVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 10) != null) {
		  // The int index is boxed into the argument array when a handler takes over.
		  return (String) ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",10).accessFunc(10, new Object[] { i }, this);
   	    }
	  
    return PhoneClientJNI.CodecIdVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
	  
	  if (ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2", 11) != null) {
		  ASMUtils.getInterface("362f52ff257a2c38370f0bc533e84fe2",11).accessFunc(11, new Object[] { i, val }, this);
		  return ;
   	    }
	  
    PhoneClientJNI.CodecIdVector_set(swigCPtr, this, i, val);
  }

  public CodecIdVector() {
    this(PhoneClientJNI.new_CodecIdVector__SWIG_0(), true);
  }

  public CodecIdVector(long n) {
    // Passes n to a separate native constructor; the resulting vector is owned by this wrapper,
    // like the empty one from the no-argument form.
    this(PhoneClientJNI.new_CodecIdVector__SWIG_1(n), true);
  }

}
