/*
 * Catalogue of voice call outcomes. Each constant carries status labels for caller and receiver,
 * flags for whether redial is offered and whether a duration is appended, its numeric status code
 * as a string, and optional custom texts for each side. getTypeFromCode turns any code string into
 * a constant, while getCustomType recognises only the codes that carry custom texts. getText and
 * getCustomText pick the caller or receiver string. Each method first defers to an ASMUtils
 * handler when one is registered for its slot.
 */
package ctrip.android.imbridge.model.voip;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 语音通话结果
 * 101	已取消
 * 102	通话中断
 * 103	通话时长
 * 104	已取消
 * 105	对方忙线中
 * 106	对方已拒绝
 * 107	对方未接听
 * 108	通话中断
 * 201	未知
 */
public enum  VoIPResultType {

    /**
     * SUCCESS has empty texts and an empty statusCode, and no case in either lookup returns it. It
     * is reached only by naming it directly.
     */
    SUCCESS("","",false,false,"","",""),
    CANCEL("已取消","对方已取消",true,false,"101","",""),
    INTERRUPT("通话中断","通话中断",true,true,"102","",""),
    FINISH("通话时长","通话时长",true,true,"103","",""),
    RECEIVER_LOGOUT("已取消","对方已取消",true,false,"104","","对方曾尝试与你语音通话，但没有成功接通"),
    RECEIVER_BUSY("对方忙线中","对方已取消",true,false,"105","",""),
    RECEIVER_REJECT("对方已拒绝","已拒绝",true,false,"106","",""),
    RECEIVER_NO_ECHO("对方未接听","对方已取消",true,false,"107","","对方曾尝试与你语音通话，但没有成功接通"),
    INTERRUPT_BY_OTHER_APP("通话中断","通话中断",true,true,"108","通话被其他应用中断","对方通话被其他应用中断"),
    /**
     * Besides code "201", UNKNOWN is the fallback for every code that is null, non-numeric or not
     * listed.
     */
    UNKNOWN("","",false,false,"201","","")
    ;

    public String callerText;
    public String receiverText;
    //是否可以重播
    public boolean canRedial;
    //是否需要显示时间
    public boolean showDuration;

    public String statusCode;
    public String callerCustomText;
    public String receiverCustomText;

    VoIPResultType(String callerText, String receiverText,boolean canRedial,boolean showDuration,
                   String statusCode,String callerCustomText,String receiverCustomText) {
        this.callerText = callerText;
        this.receiverText = receiverText;
        this.canRedial = canRedial;
        this.showDuration = showDuration;
        this.statusCode = statusCode;
        this.callerCustomText = callerCustomText;
        this.receiverCustomText = receiverCustomText;
    }

    /**
　　  * Function: 语音通话结果类型
     */
    public static VoIPResultType getTypeFromCode(String code) {
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 7) != null ) {
            return (VoIPResultType)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 7).accessFunc(7, new Object[]{code}, null);
        }
        
        // Starts at 201 so that a failed parse falls through to UNKNOWN. A null or non-numeric
        // code makes parseInt throw NumberFormatException, which is caught and printed, so "abc"
        // gives UNKNOWN while "103" gives FINISH.
        int codeInt = 201;
        try {
            codeInt = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (codeInt) {
            case 101:return CANCEL;
            case 102:return INTERRUPT;
            case 103:return FINISH;
            case 104:return RECEIVER_LOGOUT;
            case 105:return RECEIVER_BUSY;
            case 106:return RECEIVER_REJECT;
            case 107:return RECEIVER_NO_ECHO;
            case 108:return INTERRUPT_BY_OTHER_APP;
            case 201:
            default:return UNKNOWN;
        }
    }

    /**
　　  * Function:特殊处理的结果类型
     */
    public static VoIPResultType getCustomType(String code) {
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 8) != null ) {
            return (VoIPResultType)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 8).accessFunc(8, new Object[]{code}, null);
        }
        
        // Uses the same parse-with-default as getTypeFromCode, but maps only 104, 107 and 108, the
        // constants whose custom texts are non-empty. Any other code returns UNKNOWN, so "101"
        // gives UNKNOWN here although getTypeFromCode maps it to CANCEL.
        int codeInt = 201;
        try {
            codeInt = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (codeInt) {
            case 104:return RECEIVER_LOGOUT;
            case 107:return RECEIVER_NO_ECHO;
            case 108:return INTERRUPT_BY_OTHER_APP;
            case 201:
            default:return UNKNOWN;
        }
    }

    public boolean canRedial(){
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 5) != null ) {
            return (Boolean)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 5).accessFunc(5, new Object[0], this);
        }
        
        return canRedial;
    }

    public String getText(boolean isCaller,String duration) {
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 3) != null ) {
            // isCaller is sent to the handler as Byte 1 or 0, followed by the duration string.
            return (String)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 3).accessFunc(3, new Object[]{new Byte(isCaller ? (byte) 1 : (byte) 0), duration}, this);
        }
        
        // The duration is appended only for INTERRUPT, FINISH and INTERRUPT_BY_OTHER_APP, whose
        // showDuration is true. For example, FINISH as caller with "05:12" gives callerText + "
        // 05:12". A null or empty duration, or a type such as CANCEL, returns the bare label.
        String text =  isCaller?callerText:receiverText;
        if(showDuration && !TextUtils.isEmpty(duration)){
            text = text+" "+duration;
        }
        return text;
    }

    public String getCustomText(boolean isCaller) {
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 4) != null ) {
            return (String)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 4).accessFunc(4, new Object[]{new Byte(isCaller ? (byte) 1 : (byte) 0)}, this);
        }
        
        // Returns the empty string, never null, for the built-in constants that have no custom
        // text on the chosen side. For example, RECEIVER_NO_ECHO gives "" for the caller and its
        // message for the receiver.
        return isCaller?callerCustomText:receiverCustomText;
    }

    public String getStatusCode() {
        if( ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 6) != null ) {
            return (String)ASMUtils.getInterface("c6a98ae6554a60a5507345b51388780a", 6).accessFunc(6, new Object[0], this);
        }
        
        return statusCode;
    }
}
