/*
 * Two-value result code that pairs an int with a message. Each getter first asks ASMUtils for a
 * handler registered under this class key and its own slot number. When a handler exists, the
 * getter returns the handler's result and the field is not read.
 */
package ctrip.android.imbridge.model;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ErrorCode {
  //-------预定义
  SUCCESS(0, "Success"),
  FAILED(1, "Failed");
  
  private int code;
  private String msg;
  
  private ErrorCode(int c, String m) {
    code = c;
    msg = m;
  }
  
  public String getMessage() {
	  if( ASMUtils.getInterface("3cc8beed7c769e5f43a94ec99d3759a5", 4) != null ) {
		  return (String)ASMUtils.getInterface("3cc8beed7c769e5f43a94ec99d3759a5", 4).accessFunc(4, new Object[0], this);
	  }
	  
    return msg;
  }
  
  public int getValue() {
	  if( ASMUtils.getInterface("3cc8beed7c769e5f43a94ec99d3759a5", 3) != null ) {
		  return (Integer)ASMUtils.getInterface("3cc8beed7c769e5f43a94ec99d3759a5", 3).accessFunc(3, new Object[0], this);
	  }
	  
    return code;
  }
}
