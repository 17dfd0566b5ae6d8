/*
 * Turns one tracking event into HTTP pings. monitorAction resolves the input into a list of URLs
 * plus flags; monitorLinkAction walks the list; replaceUrl fills each URL's placeholders or drops
 * the URL; doOkHttpRequest sends it and records request, success or failure through
 * AdLogUtil.logUBTProTrace. The input may be a JSON array string, a ready URL list, a
 * BannerAdDetailModel or a MaterialMetaModel, and only the models let the event choose which list
 * is used. Exceptions are caught and ignored at each step, so bad input just yields fewer or no
 * requests. The only state changed across calls is the model's isFirstImp flag.
 */
package ctrip.android.adlib.util;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.http.ADHttpClient;
import ctrip.android.adlib.http.ADHttpListener;
import ctrip.android.adlib.http.base.VolleyError;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADMonitorTask{
    private static final String TAG = "ADMonitorTask";
    /**
     * These values replace __CM_TYPE__ in click-type URLs and match the event strings in
     * ADMonitorManager.
     */
    private final String DETAIL = "detail";
    private final String PASS = "pass";
    private final String BACKGROUND = "background";
    private final String CLOSE = "close";

    /**
     * Monitor API Type,成功:129055; 失败:129056; 请求API:129790
     */
    public static final String MONITOR_SUCCESS = "129055";
    public static final String MONITOR_FAILED = "129056";
    public static final String MONITOR_REQUEST = "129790";

    /**
     * A null object sends nothing. For a String or a List, the event only labels the request,
     * because no model is there to select a list. An unknown object type or an unmatched event
     * leaves urls null, which monitorLinkAction ignores.
     */
    public void monitorAction(Object object, String butype, String event, double showTime, String trackingId){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 1) != null) {
            ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 1).accessFunc(1, new Object[]{object, butype, event, new Double(showTime), trackingId}, this);
            return;
        }
        try{
            MaterialMetaModel materialMetaModel = null;
            boolean isConnectAd = false;
            List<String> urls = null;
            int type = 0;
            // type_h__ marks the click, close, skip and detail events. It enables __CM_TYPE__
            // substitution and the touch-coordinate step, and it suppresses the firstImp parameter
            // in replaceUrl.
            boolean type_h__ = false;
            // When type_h__ is true but clickEffective is false, replaceUrl drops any URL that
            // lacks __CM_TYPE__.
            boolean clickEffective = false;
            boolean needReplaceClick = false;
            // "background" is used for the click event; close, skip and detail override it below.
            String cmType = BACKGROUND;
            if(object!=null){
                if(object instanceof String){
                    // getMoniterLinks returns null for empty text, which leads to no requests.
                    urls = getMoniterLinks((String)object);
                }else  if(object instanceof List){
                    // The cast does not check element types. A non-String element fails in
                    // monitorLinkAction's loop, and this method's catch swallows the error,
                    // stopping the remaining URLs.
                    urls = (List<String>) object;
                }else  if(object instanceof BannerAdDetailModel){
                    BannerAdDetailModel model = (BannerAdDetailModel) object;
                    materialMetaModel = model.creativeMaterial;
                    // Only a banner model sets isConnectAd, which makes replaceUrl append
                    // isConnectAd=1.
                    isConnectAd = model.isLinkBanner;
                }else if(object instanceof MaterialMetaModel){
                    materialMetaModel = (MaterialMetaModel) object;
                }
                if(materialMetaModel!=null){
                    // The model's id always overrides the caller's tracking id, even when the
                    // model's id is null.
                    trackingId = materialMetaModel.trackingId;
                    // Events match case-insensitively. A null event throws here and is swallowed,
                    // so nothing is sent.
                    if(event.equalsIgnoreCase(ADMonitorManager.SHOW)){
                        urls = materialMetaModel.impTrackUrl;
                        // Only the show event sets type. replaceUrl writes it into
                        // __EXPOSURETYPE__ when it is positive and the splash show-time branch was
                        // not taken.
                        type = materialMetaModel.exposureType;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.CLICK)){
                        urls = materialMetaModel.clickTrackUrl;
                        // A splash that is neither slide nor clickable still gets coordinates and
                        // __CM_TYPE__, but clickEffective stays false. Its URLs with the
                        // placeholder carry clickEffective=0, and those without it are skipped.
                        if(butype.equalsIgnoreCase(ADMonitorManager.SPLASH)&&!materialMetaModel.isSlide&&!materialMetaModel.clickabled){
                            needReplaceClick = type_h__ = true;
                        }else {
                            type_h__ = clickEffective = needReplaceClick = true;
                        }

                    }else if(event.equalsIgnoreCase(ADMonitorManager.INSERT_CLOSE)){
                        urls = materialMetaModel.clickTrackUrl;
                        type_h__ = true;
                        cmType = CLOSE;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.SKIP)){
                        urls = materialMetaModel.clickTrackUrl;
                        type_h__ = true;
                        cmType = PASS;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.DETAIL)){
                        urls = materialMetaModel.clickTrackUrl;
                        type_h__ = clickEffective = needReplaceClick = true;
                        cmType = DETAIL;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.SCHEME_START)){
                        urls = materialMetaModel.awakenStart;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.SCHEME_SUCCESS)){
                        urls = materialMetaModel.awakenSuccess;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.SCHEME_FAILED)){
                        urls = materialMetaModel.awakenFailure;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.DOWNLOAD_START)){
                        urls = materialMetaModel.downloadStart;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.DOWNLOAD_OVER)){
                        urls = materialMetaModel.downloadEnd;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.INSTALL_COMPLETE)){
                        urls = materialMetaModel.installComplete;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.INSTALL_YES)){
                        urls = materialMetaModel.installed;
                    }else if(event.equalsIgnoreCase(ADMonitorManager.INSTALL_NO)){
                        urls = materialMetaModel.uninstalled;
                    }
                }
                // This call happens even when no list was chosen.
                monitorLinkAction(urls,event,butype,showTime,type,isConnectAd,trackingId,needReplaceClick,clickEffective,type_h__,cmType,materialMetaModel);
            }
        }catch (Exception e){

        }
    }
    public void monitorLinkAction(List<String> urls, String event, String butype, double showTime, int type, boolean isConnectAd, String trackingId, boolean needReplaceClick, boolean clickEffective, boolean type_h__, String cmType, MaterialMetaModel materialMetaModel){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 2) != null) {
            ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 2).accessFunc(2, new Object[]{urls, event, butype, new Double(showTime), new Integer(type), new Byte(isConnectAd ? (byte) 1 : (byte) 0), trackingId, new Byte(needReplaceClick ? (byte) 1 : (byte) 0), new Byte(clickEffective ? (byte) 1 : (byte) 0), new Byte(type_h__ ? (byte) 1 : (byte) 0), cmType, materialMetaModel}, this);
            return;
        }
        // Each non-empty URL is rewritten and sent on its own. A URL that replaceUrl turns into
        // null or empty is skipped, and the others still go out.
        if(urls!=null&&urls.size()!=0){
            for (String url2 : urls) {
                if(AdStringUtil.emptyOrNull(url2)){
                    continue;
                }
                String url = replaceUrl(type,url2,butype,showTime,isConnectAd,needReplaceClick,clickEffective,type_h__,cmType,materialMetaModel);
                if(AdStringUtil.isNotEmpty(url)){
                    doOkHttpRequest(url,event,butype,trackingId);
                }
            }
        }
    }

    /**
     * The json and data objects built here are captured by the listener. The success or failure
     * trace therefore repeats the request fields plus a "success" or "error" key.
     */
    public void doOkHttpRequest(String url, final String event, final String butype, String trackingId){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 3) != null) {
            ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 3).accessFunc(3, new Object[]{url, event, butype, trackingId}, this);
            return;
        }
        AdLogUtil.d(TAG,url);
        final JSONObject json = new JSONObject();
        final Map<String, String> data = new HashMap<String, String>();
        try {
            json.put("type", "ANDROID");//类型
            json.put("butype", butype);//展示位置
            json.put("event", event);//动作
            json.put("trackingId", trackingId);
            json.put("url", url);/*请求的监测链接地址*/
            data.put("data", json.toString());
            // The request trace is recorded before the request is handed to ADHttpClient.
            AdLogUtil.logUBTProTrace(MONITOR_REQUEST, data);
        } catch (Exception e) {}
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", AdAppConfigUtil.getAppUserAgent());
        headers.put("content-type", "application/json; charset=utf-8");
        ADHttpClient.getInstance().adMonitorRequest(url, new ADHttpListener<Integer>() {
            @Override
            public void onFailed(VolleyError volleyError) {
                if (ASMUtils.getInterface("0909fbab11b6cb5f58b615917370650c", 2) != null) {
                    ASMUtils.getInterface("0909fbab11b6cb5f58b615917370650c", 2).accessFunc(2, new Object[]{volleyError}, this);
                    return;
                }
                try {
                    // The error message is added to the JSON captured from the request, so the
                    // failure record also carries type, butype, event, trackingId and url.
                    json.put("error", volleyError.getMessage());
                    data.put("data", json.toString());
                    AdLogUtil.logUBTProTrace(MONITOR_FAILED, data);
                    AdLogUtil.d(TAG,event+":doOkHttpRequest onFailure=="+(volleyError==null?"null":volleyError.getMessage()));
                } catch (Exception e) {}
            }
            @Override
            public void onSuccess(Integer status) {
                if (ASMUtils.getInterface("0909fbab11b6cb5f58b615917370650c", 1) != null) {
                    ASMUtils.getInterface("0909fbab11b6cb5f58b615917370650c", 1).accessFunc(1, new Object[]{status}, this);
                    return;
                }
                try {
                    // Both 200 and 302 count as success. Any other status, such as 404, is
                    // recorded as MONITOR_FAILED with "error" set to that status.
                    if (status==200||status==302) {
                        AdLogUtil.d(TAG,event+":doOkHttpRequest onSuccess==");
                        json.put("success", "");
                        data.put("data", json.toString());
                        AdLogUtil.logUBTProTrace(MONITOR_SUCCESS, data);
                    } else {
                        json.put("error", status);
                        data.put("data", json.toString());
                        AdLogUtil.logUBTProTrace(MONITOR_FAILED, data);
                        AdLogUtil.d(TAG,event+":doOkHttpRequest onFailed=="+status);
                    }
                } catch (Exception e) {}
            }
        }, headers);
    }

    /**
     * Expects a JSON array of objects, each with a "url" field; for example
     * [{"url":"a"},{"url":"b"}] gives [a, b]. Empty input returns null. Invalid JSON returns an
     * empty list. A non-object element throws, and the list gathered so far is returned. An entry
     * without "url" adds "", which monitorLinkAction skips.
     */
    public List<String> getMoniterLinks(String moniterLinks){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 4) != null) {
            return (List<String>) ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 4).accessFunc(4, new Object[]{moniterLinks}, this);
        }
        if(TextUtils.isEmpty(moniterLinks)){
            return null;
        }
        List<String> links = new ArrayList<>();
        try {
            JSONArray moniters = new JSONArray(moniterLinks);
            if(moniters.length()>0) {
                JSONObject jObject;
                for (int i = 0; i < moniters.length(); i++) {
                    jObject = moniters.optJSONObject(i);
                    links.add(jObject.optString("url"));
                }
            }
        } catch (Exception e) {}
        return links;
    }

    private final String TYPE_H = "__CM_TYPE__";

    private String replaceUrl(int type, String url, String butype, double showTime, boolean isConnectAd, boolean needReplaceClick, boolean clickEffective, boolean type_h, String cmType, MaterialMetaModel materialMetaModel){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 5) != null) {
            return (String) ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 5).accessFunc(5, new Object[]{new Integer(type), url, butype, new Double(showTime), new Byte(isConnectAd ? (byte) 1 : (byte) 0), new Byte(needReplaceClick ? (byte) 1 : (byte) 0), new Byte(clickEffective ? (byte) 1 : (byte) 0), new Byte(type_h ? (byte) 1 : (byte) 0), cmType, materialMetaModel}, this);
        }
        try{
            if(AdStringUtil.emptyOrNull(url)){
                return url;
            }
            // For example, "p?t=__CM_TYPE__" with cmType "detail" and clickEffective true becomes
            // "p?t=detail&clickEffective=1". The clickEffective parameter is appended only when
            // the placeholder was present.
            if(url.contains(TYPE_H)&&type_h){
                url = url.replace(TYPE_H,cmType);
                url = url+"&clickEffective="+(clickEffective?"1":"0");
            }else if(!clickEffective&&type_h){
                return null;
            }
            long ts = System.currentTimeMillis();
            // Only one timestamp syntax is filled: if __TS__ is present, any {{TS}} is left as it
            // is. Every occurrence of the matched placeholder gets the same millisecond value.
            if(url.contains("__TS__")) {
                 url = url.replace("__TS__",""+ts);
            }else if(url.contains("{{TS}}")){
                 url = url.replace("{{TS}}",""+ts);
            }
            // materialMetaModel is non-null here, because monitorAction sets type_h only after
            // finding a model.
            if(needReplaceClick&&type_h){
                url = replaceClickUrl(url,materialMetaModel.downX,materialMetaModel.downY,materialMetaModel.upX,materialMetaModel.upY);
            }
            // A splash with a positive show time takes this branch and never fills the exposure
            // type. The show time is written as a double, so 3 becomes "3.0".
            if(butype.equalsIgnoreCase("splash")&&showTime>0){
                if(url.contains("__SHOWTIME__")) {
                    url = url.replace("__SHOWTIME__",""+showTime);
                }else if(url.contains("{{SHOWTIME}}")){
                    url = url.replace("{{SHOWTIME}}",""+showTime);
                }
            }else if(type>0){
                if(url.contains("__EXPOSURETYPE__")) {
                    url = url.replace("__EXPOSURETYPE__",String.valueOf(type));
                }else if(url.contains("{{EXPOSURETYPE}}")){
                    url = url.replace("{{EXPOSURETYPE}}",String.valueOf(type));
                }
            }
            if(isConnectAd){
                url = url+"&isConnectAd=1";
            }
            // Non-click events on a model send firstImp=1 only the first time. The flag is then
            // cleared on that model object, so later show, awaken or download events send
            // firstImp=0.
            if(materialMetaModel!=null&&!type_h) {
                url = url + "&firstImp=" + (materialMetaModel.isFirstImp ? "1" : "0");
                if(materialMetaModel.isFirstImp) {
                    materialMetaModel.isFirstImp = false;
                }
            }
        }catch(Exception e){}
        // If an exception occurs, the URL as rewritten up to that point is returned, and it may
        // still be sent.
        return url;
    }

    /**
     * Each placeholder is replaced wherever it occurs, and missing ones are skipped. replaceUrl
     * passes the model's touch-down and touch-up coordinates, and ADMonitorManager.filterLinkUrl
     * passes its own.
     */
    public String replaceClickUrl(String url,int downx,int downy,int upx,int upy){
        if (ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 6) != null) {
            return (String) ASMUtils.getInterface("9cdb5f6fdec45ed7f196f671b38807f9", 6).accessFunc(6, new Object[]{url, new Integer(downx), new Integer(downy), new Integer(upx), new Integer(upy)}, this);
        }
        if(url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__",""+downx);
        }
        if(url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__",""+downy);
        }
        if(url.contains("__UP_X__")) {
            url = url.replace("__UP_X__",""+upx);
        }
        if(url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__",""+upy);
        }
        return url;
    }
}
