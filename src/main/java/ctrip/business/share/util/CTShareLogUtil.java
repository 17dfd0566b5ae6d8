/*
 * Turns share-flow events into analytics traces: panel initialisation, the initialisation of a
 * single item, an operation click, and the exact parameters sent to the WeChat SDK. The caller's
 * business data becomes the trace payload. shareInitLog adds the offered template types to it, and
 * shareCallWXApiParams flattens the request into a single string. Every write goes through
 * UBTLogUtil under a fixed event key, and a dispatcher from ASMUtils, when present, replaces each
 * method's body.
 */
package ctrip.business.share.util;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTShareLogUtil {

    public static void shareInitLog(Map bizData, List<CTShareTemplateItem> templateList) {
        if (ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 1) != null) {
            ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 1).accessFunc(1, new Object[]{bizData, templateList}, null);
            return;
        }
        // A new map is filled so that adding ttype never changes the caller's bizData.
        Map<String, String> map = new HashMap<>();
        if (bizData != null) {
            map.putAll(bizData);
        }
        if (!CTUtil.isEmptyCollection(templateList)) {
            String ttype = "";
            for (CTShareTemplateItem item : templateList) {
                // Every type is followed by a comma, so the types A and B give "A,B," with a
                // trailing comma.
                ttype = ttype + item.templateType + ",";
            }
            if (!TextUtils.isEmpty(ttype)) {
                map.put("ttype", ttype);
            }
        }
        UBTLogUtil.logTrace("c_share_init", map);
    }

    public static void shareInitOneLog(Map bizData) {
        if (ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 2) != null) {
            ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 2).accessFunc(2, new Object[]{bizData}, null);
            return;
        }
        // bizData goes to the trace unchanged; unlike in shareInitLog, nothing is copied or added.
        UBTLogUtil.logTrace("c_share_init_one", bizData);
    }

    public static void shareOperationClickLog(Map bizData) {
        if (ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 3) != null) {
            ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 3).accessFunc(3, new Object[]{bizData}, null);
            return;
        }
        UBTLogUtil.logTrace("c_share_operation_click", bizData);
    }

    public static void shareCallWXApiParams(SendMessageToWX.Req req) {
        if (ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 4) != null) {
            ASMUtils.getInterface("774132177fdb580f2cafe546396f4b55", 4).accessFunc(4, new Object[]{req}, null);
            return;
        }
        if (req != null) {
            // Object values let the boolean withShareTicket and the int miniprogramType sit
            // alongside the string fields.
            Map<String, Object> wxMap = new HashMap<>();
            wxMap.put("transaction", req.transaction);
            wxMap.put("userOpenId", req.userOpenId);
            if (req.message != null) {
                wxMap.put("title", req.message.title);
                wxMap.put("description", req.message.description);
                // The instanceof checks choose which fields to record by media type; a null
                // mediaObject matches none of them, leaving only title and description.
                if (req.message.mediaObject instanceof WXMiniProgramObject) {
                    WXMiniProgramObject wxMiniProgramObject = (WXMiniProgramObject) req.message.mediaObject;
                    wxMap.put("miniprogramType", wxMiniProgramObject.miniprogramType);
                    wxMap.put("webpageUrl", wxMiniProgramObject.webpageUrl);
                    wxMap.put("path", wxMiniProgramObject.path);
                    wxMap.put("withShareTicket", wxMiniProgramObject.withShareTicket);
                }
                if (req.message.mediaObject instanceof WXWebpageObject) {
                    WXWebpageObject wxWebpageObject = (WXWebpageObject) req.message.mediaObject;
                    wxMap.put("webpageUrl", wxWebpageObject.webpageUrl);
                }
                if (req.message.mediaObject instanceof WXImageObject) {
                    WXImageObject wxImageObject = (WXImageObject) req.message.mediaObject;
                    wxMap.put("imagePath", wxImageObject.imagePath);
                }
                if (req.message.mediaObject instanceof WXTextObject) {
                    WXTextObject wxTextObject = (WXTextObject) req.message.mediaObject;
                    wxMap.put("text", wxTextObject.text);
                }
            }
            Map<String, String> metricDataMap = new HashMap<>();
            // The logging map is String to String, so the whole parameter map is stored as its
            // toString text under a single key.
            metricDataMap.put("wxParams", wxMap.toString());
            // Sent as a developer trace, not as a regular trace like the methods above.
            UBTLogUtil.logDevTrace("c_bbz_share_wx_request", metricDataMap);
        }
    }
}
