/*
 * Mutable record of one voice call's outcome: the result type, the call id, the duration, whether
 * it came from the end-of-call callback, and an extra cusSysAction code. The constructor fills
 * every field except cusSysAction, which stays null until setCusSysAction is called. Every getter
 * and setter first checks ASMUtils for a handler under this class key and its own slot. When one
 * is found, the call is handed to that handler with this as target and the field is skipped.
 */
package ctrip.android.imbridge.model.voip;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTIMVoIPResult {

    private VoIPResultType resultType;//通话结果类型
    /**
     * Not set by the constructor, so getCusSysAction returns null unless a setter or a handler
     * supplies a value.
     */
    private String cusSysAction;//特定code
    private String callId;//通话callId
    /**
     * Stored as given with no range check, so zero or negative values pass through unchanged.
     */
    private long duration;//通话时长
    private boolean isFinishCallback;//是否是通话结束回调

    public CTIMVoIPResult(VoIPResultType resultType, String callId, long duration, boolean isFinishCallback) {
        this.resultType = resultType;
        this.callId = callId;
        this.duration = duration;
        this.isFinishCallback = isFinishCallback;
    }

    public String getCallId() {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 5) != null ) {
            return (String)ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 5).accessFunc(5, new Object[0], this);
        }
        
        return callId;
    }

    public String getCusSysAction() {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 1) != null ) {
            return (String)ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 1).accessFunc(1, new Object[0], this);
        }
        
        return cusSysAction;
    }

    public long getDuration() {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 7) != null ) {
            // The handler's result must be a Long. A boxed Integer would throw ClassCastException,
            // and null would throw on unboxing.
            return (Long)ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 7).accessFunc(7, new Object[0], this);
        }
        
        return duration;
    }

    public VoIPResultType getResultType() {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 3) != null ) {
            return (VoIPResultType)ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 3).accessFunc(3, new Object[0], this);
        }
        
        return resultType;
    }

    public boolean isFinishCallback() {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 9) != null ) {
            return (Boolean)ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 9).accessFunc(9, new Object[0], this);
        }
        
        return isFinishCallback;
    }

    public void setCallId(String callId) {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 6) != null ) {
            ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 6).accessFunc(6, new Object[]{callId}, this);
            return;
        }
        
        this.callId = callId;
    }

    public void setCusSysAction(String cusSysAction) {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 2) != null ) {
            ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 2).accessFunc(2, new Object[]{cusSysAction}, this);
            return;
        }
        
        this.cusSysAction = cusSysAction;
    }

    public void setDuration(long duration) {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 8) != null ) {
            // The long is autoboxed to Long in the argument array. The boolean setter below
            // encodes its value differently, as a Byte.
            ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 8).accessFunc(8, new Object[]{duration}, this);
            return;
        }
        
        this.duration = duration;
    }

    public void setFinishCallback(boolean finishCallback) {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 10) != null ) {
            // true is sent to the handler as Byte 1 and false as Byte 0, the same encoding the
            // boolean setters of CTIMImageDisplayOption use.
            ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 10).accessFunc(10, new Object[]{new Byte(finishCallback ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        
        isFinishCallback = finishCallback;
    }

    public void setResultType(VoIPResultType resultType) {
        if( ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 4) != null ) {
            ASMUtils.getInterface("d6ec6cf209085b4248b9cbe54308278e", 4).accessFunc(4, new Object[]{resultType}, this);
            return;
        }
        
        this.resultType = resultType;
    }
}
