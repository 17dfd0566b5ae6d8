/*
 * Sends one trace event per user action in the input panel, all under a single trace key. Each
 * public method passes an action name and an optional value to the private trace(), which adds the
 * current biz type and page id. The setters change those two for later events only.
 */
package ctrip.base.ui.emoticonkeyboard;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Logs what the user does with the input panel, each with the calling business and page.
 */
public class EmoticonKeyboardTraceManager {

    private static final String TRACE_KEY = "o_emoticon_keyboard_action";

    private String bizType;
    private String pageId;

    public EmoticonKeyboardTraceManager(String bizType, String pageId) {
        this.bizType = bizType;
        this.pageId = pageId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    private void trace(String action, Object value) {
        // A fresh map is built per call, so events never share fields.
        Map<String, Object> map = new HashMap<>();
        map.put("biztype", bizType);
        map.put("pageid", pageId);
        map.put("action", action);
        // A null value leaves the "value" key out entirely, so action-only events carry just
        // biztype, pageid and action.
        if (value != null) {
            map.put("value", value);
        }
        UBTLogUtil.logTrace(TRACE_KEY, map);
    }

    public void traceInputPannelCall() {
        trace("inputPannelCall", null);
    }

    public void traceInputPannelOutEmoticonCall() {
        trace("outEmoticonCall", null);
    }

    public void traceInputPannelQuickReplyCall() {
        trace("quickReplyCall", null);
    }

    public void traceInputPannelOutEmoticonShow() {
        trace("outEmoticonShow", null);
    }

    public void traceInputPannelOutEmoticonClick(String code) {
        trace("outEmoticonClick", code);
    }

    public void traceEmoticonClick(String code) {
        trace("emoticonClick", code);
    }

    public void traceInputPannelAtBtnClick() {
        trace("atBtnClick", null);
    }

    /**
     * The int is boxed and sent as the value unchanged.
     */
    public void traceInputPannelAtPageShow(int from) {
        trace("atPageShow", from);
    }

    /**
     * The boolean is boxed and sent as the value, true when switching to the keyboard.
     */
    public void traceKeyboardSwitch(boolean toKeyboard) {
        trace("keyboardSwitch", toKeyboard);
    }

    public void traceSendClick() {
        trace("sendClick", null);
    }
}
