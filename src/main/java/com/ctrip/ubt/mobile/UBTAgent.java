/*
 * Declares the calls the app makes into the analytics SDK: one-time init with the app id, client
 * code, process flag and Environment, then page views, events, metrics, traces and the activity
 * lifecycle hooks. Several calls come as overloads: the longer forms of startPageView, sendEvent,
 * sendMetric, trace and trackMonitor add a custom map, an options map or a short priority.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;

import com.ctrip.ubt.mobile.common.UBTObject;

import java.util.Map;

/**
 * The analytics agent as the app sees it: start-up, page views, traces, metrics, monitors,
 * exposures, hybrid/RN logs and the lifecycle hooks. UBTMobileAgent is its implementation.
 */
public interface UBTAgent {

    /**
     * The current page is returned as string pairs.
     */
    Map<String, String> getCurrentPage();
    Map<String, String> trackJSLog(String type, Map dataMap);
    String startHybridPage(String pageID);
    UBTObject traceWithCode(String key);
    /**
     * createPageviewIdentify and every startPageView form return an int.
     */
    int createPageviewIdentify();
    int startPageView(String pageID);
    int startPageView(String pageID, Map<String, Object> customMap);
    int startPageView(String pageID, Map<String, Object> customMap, Map<String, String> options);
    void appTerminated();
    void appendCurrentPVAttributes(Map<String, Object> customMap);
    void endPageView();
    void init(Context context, String appID, String clientCode, boolean runInMainProcess, Environment env);
    /**
     * initDeltaMetric and sendDeltaMetric take a double reading, while sendMetric and trackMonitor
     * take a Number.
     */
    void initDeltaMetric(String name, double value);
    void onCreate();
    void onDestory();
    void onPause();
    void onResume();
    void onStart();
    void privateTrace(String key, Map<String, String> tags, Map<String, String> options);
    void sendDeltaMetric(String key, double curValue, Map<String, String> tags);
    void sendEvent(String type, String page, String info, Map<String, Object> customMap);
    void sendEvent(String type, String page, String info, Map<String, Object> customMap, Map<String, String> options);
    void sendMetric(String key, Number value, Map<String, ?> tags);
    void sendMetric(String key, Number value, Map<String, ?> tags, Map<String, String> options);
    void sendMetric(String name, Number value, Map<String, ?> tags, short priority);
    void setGlobalVars(Map<String, Object> customMap);
    void trace(String key, Object payload);
    void trace(String key, Object payload, Map<String, String> options);
    void trace(String key, Object payload, short priority);
    void trackExposure(String exposureKey, int duration, String properties, Map<String, String> options);
    void trackMonitor(String key, Number value, Map<String, ?> tags);
    void trackMonitor(String key, Number value, Map<String, ?> tags, Map<String, String> options);
    void updateClientCode(String clientCode);
    /**
     * trackJSLog and wrapReactJSException take raw, untyped Maps.
     */
    void wrapReactJSException(Map rnData);
}
