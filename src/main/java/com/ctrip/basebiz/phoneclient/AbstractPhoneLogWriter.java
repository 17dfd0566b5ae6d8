/*
 * Wraps a native log writer whose log, console and message levels and storage path are fixed when
 * it is built. write hands a level, thread id, message and stream info to native code, and a Java
 * subclass can override write through the director connection made by the constructor. Every
 * method first checks ASMUtils for a dispatcher keyed by this class's string and a per-method
 * index, and delegates to accessFunc when one exists. This class is the root of its hierarchy: it
 * owns the swigCMemOwn flag and its delete frees and zeroes the handle without calling a
 * superclass.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class AbstractPhoneLogWriter {
  /**
   * True while Java is responsible for freeing the native writer. It is changed by delete,
   * swigDirectorDisconnect and the two ownership methods.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public AbstractPhoneLogWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper. The dispatcher for this static method receives a null target.
   */
  public static long getCPtr(AbstractPhoneLogWriter obj) {
	
	  if (ASMUtils
				.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 1) != null) {
			return (long) ASMUtils
					.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 1)
					.accessFunc(1, new Object[] { obj }, null);
		}
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
	  
	  if (ASMUtils
				.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 3) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 3)
					.accessFunc(3, new Object[] {}, this);
			return;
		}
    // The flag is cleared before the native free and the handle is zeroed afterwards. A second
    // call, for instance from finalize after an explicit delete, therefore finds 0 and does
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_AbstractPhoneLogWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
	  
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 2) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 2)
					.accessFunc(2, new Object[] {}, this);
			return;
		}
	  delete();
	  }
  
  public PjsipLogLevel getConsoleLogLevel() {
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 9) != null) {
			return (PjsipLogLevel) ASMUtils
					.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 9)
					.accessFunc(9, new Object[] {}, this);
		}
    // Each level getter reads an int from the native object and maps it through
    // PjsipLogLevel.swigToEnum.
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getConsoleLogLevel(swigCPtr, this));
  }
  
  public PjsipLogLevel getLogLevel() {
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 8) != null) {
			return (PjsipLogLevel) ASMUtils
					.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 8)
					.accessFunc(8, new Object[] {}, this);
		}
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getLogLevel(swigCPtr, this));
  }
  
  public PjsipLogLevel getMsgLogLevel() {
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 10) != null) {
			return (PjsipLogLevel) ASMUtils
					.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 10)
					.accessFunc(10, new Object[] {}, this);
		}
    return PjsipLogLevel.swigToEnum(PhoneClientJNI.AbstractPhoneLogWriter_getMsgLogLevel(swigCPtr, this));
  }
  
  public String getSdCardPath() {
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 11) != null) {
			return (String) ASMUtils
					.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 11)
					.accessFunc(11, new Object[] {}, this);
		}
    return PhoneClientJNI.AbstractPhoneLogWriter_getSdCardPath(swigCPtr, this);
  }
  
  public void swigDirectorDisconnect() {
	  
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 4) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 4)
					.accessFunc(4, new Object[] {}, this);
			return;
		}
    // Ownership is cleared first, so delete only drops the handle and never frees the native
    // writer.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
	  
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 5) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 5)
					.accessFunc(5, new Object[] {}, this);
			return;
		}
    // Java gives up ownership both locally and on the native side, so delete will not free the
    // writer.
    swigCMemOwn = false;
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
	  
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 6) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 6)
					.accessFunc(6, new Object[] {}, this);
			return;
		}
    // Java becomes the owner again, so a later delete frees the native writer.
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneLogWriter_change_ownership(this, swigCPtr, true);
  }
  
  public void write(PjsipLogLevel level, int threadID, String msg, String streamInfo) {
	  if (ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 7) != null) {
			ASMUtils.getInterface("b9403662a09d50c2d5e2a904a0562bcd", 7)
					.accessFunc(7,
							new Object[] { level, new Integer(threadID), msg,
									streamInfo }, this);
			return;
		}
    // The exact-class check sends instances of this class through the plain native write.
    // Subclasses use the SwigExplicit variant, which runs the native implementation directly so an
    // override calling super.write does not loop back into itself.
    if (getClass() == AbstractPhoneLogWriter.class) PhoneClientJNI.AbstractPhoneLogWriter_write(swigCPtr, this, level.swigValue(), threadID, msg, streamInfo); else PhoneClientJNI.AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(swigCPtr, this, level.swigValue(), threadID, msg, streamInfo);
  }
  
  public AbstractPhoneLogWriter(PjsipLogLevel logLevel, PjsipLogLevel consoleLogLevel, PjsipLogLevel msgLogLevel, String sdCardPath) {
    // Each level is passed as its swigValue int. A null level throws a NullPointerException before
    // the native writer is created.
    this(PhoneClientJNI.new_AbstractPhoneLogWriter(logLevel.swigValue(), consoleLogLevel.swigValue(), msgLogLevel.swigValue(), sdCardPath), true);
    // Connects this Java object as the native writer's director, so native calls to write can
    // reach a Java override.
    PhoneClientJNI.AbstractPhoneLogWriter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
