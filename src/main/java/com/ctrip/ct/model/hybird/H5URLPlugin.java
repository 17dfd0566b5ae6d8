/*
 * Parses the page's JSON param, then opens its URL through the app's schema handler from whichever
 * activity is in front.
 */
package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.util.CorpUBTLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;

import org.json.JSONObject;

import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * Page script interface "H5URLPlugin": opens an app URL (CRN page, http(s) page) through the
 * app's schema handlers. Param: {"url":..., "title":...}.
 */
public class H5URLPlugin {

    @JavascriptInterface
    public void openUrl(String param) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_openUrl", param);
        // Malformed JSON lands in the catch and opens nothing.
        try {
            JSONObject json = new JSONObject(param);
            final String url = json.optString("url");
            final String title = json.optString("title", null);
            // Script interface calls arrive off the main thread, so the open is posted to the UI
            // thread; if no activity is in front by then, nothing opens.
            ThreadUtils.runOnUIThread(() -> {
                Activity activity = CorpEngine.currentActivity();
                if (activity != null) {
                    CtripSchemaUtil.openUrl(activity, url, title);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
