/*
 * Wraps a native phone event behind a long handle and exposes its clientUUID, UCID and ext string
 * fields and its overridable getCUUID, getEventId and toString through PhoneClientJNI. Each method
 * first asks ASMUtils for a dispatcher keyed by this class's string and the method's own index. If
 * one is returned, the call and its arguments go to accessFunc and the native path is skipped. The
 * same native object is shared with PhoneEvent through the upcast pointer given to super. delete
 * releases this level and then calls super.delete, so each level of the chain drops its own
 * handle.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class AbstractPhoneEvent extends PhoneEvent {
  /**
   * Native address of this object viewed as AbstractPhoneEvent; it is set to 0 by delete. It is
   * kept apart from the superclass handle because super receives the address produced by
   * AbstractPhoneEvent_SWIGUpcast, not cPtr itself.
   */
  private transient long swigCPtr;
  
  /**
   * Wraps an existing native object without creating one. When cMemoryOwn is true, delete will
   * free the native memory.
   */
  public AbstractPhoneEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AbstractPhoneEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AbstractPhoneEvent obj) {
	
	  // The dispatcher for a static method gets null as its target, since there is no instance.
	  if (ASMUtils
				.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 1) != null) {
			return (long) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 1)
					.accessFunc(1, new Object[] { obj }, null);
		}
    // A null wrapper maps to address 0, so native calls receive a null pointer rather than Java
    // throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so that an explicit delete and the one run from finalize cannot interleave on the
   * same object.
   */
  @Override
  public synchronized void delete() {
	
	  if (ASMUtils
				.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 3) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 3)
					.accessFunc(3, new Object[] {}, this);
			return;
		}
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The ownership flag is cleared before the native free, so a repeated delete can never
        // free the same memory twice.
        swigCMemOwn = false;
        PhoneClientJNI.delete_AbstractPhoneEvent(swigCPtr);
      }
      // The handle is zeroed even when memory is not owned, so later calls see 0 and a second
      // delete does nothing at this level.
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  public void finalize() {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 2) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 2)
					.accessFunc(2, new Object[] {}, this);
			return;
		}
	  // finalize just runs delete, so an object already deleted by hand costs nothing more here.
	  delete();
	  }
  
  @Override
  public String getCUUID() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 9) != null) {
			return (String) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 9)
					.accessFunc(9, new Object[] {}, this);
		}
    // The native entry point is chosen by exact class. The object itself uses the plain call,
    // while any Java subclass uses the SwigExplicit variant, which runs the AbstractPhoneEvent
    // implementation directly instead of routing back into an override.
    return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getCUUID(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getCUUIDSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }
  
  public String getClientUUID() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 11) != null) {
			return (String) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 11)
					.accessFunc(11, new Object[] {}, this);
		}
    return PhoneClientJNI.AbstractPhoneEvent_clientUUID_get(swigCPtr, this);
  }
  
  @Override
  public EventIdType getEventId() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 8) != null) {
			return (EventIdType) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 8)
					.accessFunc(8, new Object[] {}, this);
		}
    // The native result is an int, which EventIdType.swigToEnum maps back to a constant. The same
    // exact-class rule as getCUUID picks the entry point.
    return EventIdType.swigToEnum((getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getEventId(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(swigCPtr, this));
  }
  
  public String getExt() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 15) != null) {
			return (String) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 15)
					.accessFunc(15, new Object[] {}, this);
		}
    return PhoneClientJNI.AbstractPhoneEvent_ext_get(swigCPtr, this);
  }
  
  public String getUCID() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 13) != null) {
			return (String) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 13)
					.accessFunc(13, new Object[] {}, this);
		}
    return PhoneClientJNI.AbstractPhoneEvent_UCID_get(swigCPtr, this);
  }
  
  public void setClientUUID(String value) {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 10) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 10)
					.accessFunc(10, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AbstractPhoneEvent_clientUUID_set(swigCPtr, this, value);
  }
  
  public void setExt(String value) {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 14) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 14)
					.accessFunc(14, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AbstractPhoneEvent_ext_set(swigCPtr, this, value);
  }
  
  public void setUCID(String value) {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 12) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 12)
					.accessFunc(12, new Object[] { value }, this);
			return;
		}
    PhoneClientJNI.AbstractPhoneEvent_UCID_set(swigCPtr, this, value);
  }
  
  public void swigDirectorDisconnect() {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 4) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 4)
					.accessFunc(4, new Object[] {}, this);
			return;
		}
    // Ownership is dropped first, so the following delete only forgets the handle and never frees
    // native memory.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 5) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 5)
					.accessFunc(5, new Object[] {}, this);
			return;
		}
    // Both the Java flag and the native side are told that Java no longer owns the object, so
    // delete will leave it allocated.
    swigCMemOwn = false;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
	  
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 6) != null) {
			ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 6)
					.accessFunc(6, new Object[] {}, this);
			return;
		}
    // From here on, delete will free the native object.
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, true);
  }
  
  @Override
  public String toString() {
	  if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 7) != null) {
			return (String) ASMUtils
					.getInterface("1e6f9cabe2c798963fda0c87d79408e6", 7)
					.accessFunc(7, new Object[] {}, this);
		}
    return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_toString(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }
  
  /**
   * Creates a native event from the enum's int value, owned by Java. It then registers this object
   * with the native side through director_connect, so native virtual calls can reach Java
   * overrides. A null id throws a NullPointerException before anything native happens.
   */
  public AbstractPhoneEvent(EventIdType id) {
    this(PhoneClientJNI.new_AbstractPhoneEvent(id.swigValue()), true);
    PhoneClientJNI.AbstractPhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
