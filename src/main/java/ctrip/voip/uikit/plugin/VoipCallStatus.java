/*
 * Defines the call end reasons and call states that VoipCallEngine stores and passes to observers,
 * each paired with a display text.
 */
package ctrip.voip.uikit.plugin;

public class VoipCallStatus {

    public enum CallEndReason {
        /**
         * value is a fixed code string that can differ from the constant name, e.g. NORMAL carries
         * USER_HANGUP; desc is a display label.
         */
        NORMAL("USER_HANGUP", "主动挂断"),
        THERE_HANGUP("THERE_HANGUP", "对方挂断"),
        REFUSE("USER_REFUSE", "主动拒绝"),
        DECLINE("CALLEE_REJECT", "对方拒绝"),
        BUSY("CALLEE_BUSY", "对方忙"),
        NOT_FOUND("CALLEE_OFF_LINE", "对方不在线"),
        CALL_TIMEOUT("CALL_TIMEOUT", "拨打超时"),
        CANCEL("USER_CANCEL", "已取消"),
        THERE_CANCEL("THERE_CANCEL", "对方取消"),
        CANCEL_WHEN_NET_ERROR("CANCEL_WHEN_NET_ERROR", "网络异常已取消"),
        NET_ERROR("NET_ERROR", "网络连接错误"),
        INTERRUPT("INTERRUPT", "通话被打断"),
        CALL_FAILED("CALL_FAILED", "拨打失败");

        public String value;
        public String desc;

        CallEndReason(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * VoipCallEngine.isCalling treats every state except NONE and FINISHED as an active call.
     */
    public enum CallStatus {
        NONE("初始状态"),
        CALLING("拨打中"),
        CONNECTING("连接中"),
        COMMING("来电中"),
        TALKING("正在通话中"),
        FINISHED("通话结束");

        public String desc;
        CallStatus(String desc) {
            this.desc = desc;
        }
    }
}
