/*
 * Holds a numeric result code and message and compares them by value, keeping hashCode consistent
 * with equals.
 */
package ctrip.android.view.slideviewlib.http;

import com.hotfix.patchdispatcher.ASMUtils;

public class Result {
    public int   resultCode;
    public String resultMsg;

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 1) != null) {
            return (Boolean) ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 1)
                    .accessFunc(1, new Object[]{o}, this);
        }
        if (this == o) return true;
        // Requires exactly the same runtime class, so an instance of a Result subclass never
        // equals a plain Result.
        if (o == null || getClass() != o.getClass()) return false;

        Result result = (Result) o;

        if (resultCode != result.resultCode) return false;
        // Two null messages count as equal; a null message never equals a non-null one.
        return resultMsg != null ? resultMsg.equals(result.resultMsg) : result.resultMsg == null;

    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 2) != null) {
            return (Integer) ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 2)
                    .accessFunc(2, new Object[]{}, this);
        }
        // Combines code and message with the usual 31 multiplier. For example, code 2 with a null
        // message gives 31*2+0 = 62.
        int result = resultCode;
        result = 31 * result + (resultMsg != null ? resultMsg.hashCode() : 0);
        return result;
    }
}
