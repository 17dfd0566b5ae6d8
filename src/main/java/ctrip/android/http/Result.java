/*
 * Holds a numeric result code and a message, with value equality over both fields; a null message
 * equals only another null.
 */
package ctrip.android.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class Result
{
  public int resultCode;
  public String resultMsg;
  
  public boolean equals(Object o)
  {
    if (ASMUtils.getInterface("caa52314030c20ee908c6e350d4dbd95", 1) != null) {
      return ((Boolean)ASMUtils.getInterface("caa52314030c20ee908c6e350d4dbd95", 1).accessFunc(1, new Object[] { o }, this)).booleanValue();
    }
    if (this == o) {
      return true;
    }
    // Exact runtime classes are compared, so a subclass never equals a plain Result, even with the
    // same fields.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    Result result = (Result)o;
    if (this.resultCode != result.resultCode) {
      return false;
    }
    if (this.resultMsg != null) {
      return this.resultMsg.equals(result.resultMsg);
    }
    return result.resultMsg == null;
  }
  
  public int hashCode()
  {
    if (ASMUtils.getInterface("caa52314030c20ee908c6e350d4dbd95", 2) != null) {
      return ((Integer)ASMUtils.getInterface("caa52314030c20ee908c6e350d4dbd95", 2).accessFunc(2, new Object[0], this)).intValue();
    }
    int code = this.resultCode;
    int messageHash = this.resultMsg != null ? this.resultMsg.hashCode() : 0;
    // Equal objects give equal hashes. For example, code 2 with a null message gives 0 + 2 * 31 =
    // 62.
    return messageHash + code * 31;
  }
}
