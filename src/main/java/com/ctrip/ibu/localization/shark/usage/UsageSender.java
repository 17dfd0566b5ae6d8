/*
 * Decides when the collected key usage is worth uploading and then posts it. triggerDispatch runs
 * sendTask on the calling thread, which reads the pending count and last send time from
 * UsageDataSet. When there are at least 300 pending records, or more than a week has passed since
 * the last upload, it fetches a batch and converts it through UsageSenderConvert into JSON grouped
 * by app and locale. It then posts that JSON through the configured network proxy. Only a
 * successful response marks the batch as sent and stores a new timestamp; after a failure the
 * records stay unsent and are offered again on a later trigger.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.net.Uri;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.network.SharkHeadHelper;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageSender {

  /**
   * Serves both as the pending-count trigger and as the row limit passed to modelsForCount.
   */
  private static final int MIN_UPLOAD_COUNT = 300;
  /**
   * 604800 seconds, one week, compared against seconds since the epoch.
   */
  private static final int MAX_SENDER_INTERVAL = 7 * 24 * 60 * 60;


  private static final UsageSender sInstance = new UsageSender();

  private UsageSender() {

  }

  public static UsageSender getInstance() {
    if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 3) != null) {
      return (UsageSender) ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 3).accessFunc(3, new Object[0], null);
    }

    return sInstance;
  }

  private void sendTask() {
    if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 1) != null) {
      ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 1).accessFunc(1, new Object[0], this);
      return;
    }

    // Both calls block the current thread; count waits for UsageDataSet's worker thread to run the
    // query.
    long queryCount = UsageDataSet.getInstance().count();
    long lastSendTimeStamp = UsageDataSet.getInstance().getLatestSendTimeStamp();

    // Nothing is pending, or the count failed and returned 0.
    if (queryCount == 0) {
      return;
    }

    // A stored time of 0 turns off the age rule, so such a device needs 300 records for its first
    // upload. Example: with a last send at 1,000,000 s and now at 1,700,000 s, 700,000 > 604,800,
    // so even 5 pending records are sent.
    if (((lastSendTimeStamp > 0 && System.currentTimeMillis() / 1000 - lastSendTimeStamp > MAX_SENDER_INTERVAL)) || queryCount >= MIN_UPLOAD_COUNT) {
      Set<SharkUsage> usageModels = UsageDataSet.getInstance().modelsForCount(MIN_UPLOAD_COUNT);
      uploadModels(usageModels);
    } else {
      String logStr = "Shark Key 当前使用数量 " + queryCount + " 不足 " + MIN_UPLOAD_COUNT + " ， 中止上报";
    }
  }

  private void uploadModels(final Set<SharkUsage> usages) {
    if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 2) != null) {
      ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 2).accessFunc(2, new Object[]{usages}, this);
      return;
    }

    try {
      JSONObject requestObj = new JSONObject();
      UsageSenderConvert convert = new UsageSenderConvert(usages);
      JSONArray keysObj = new JSONArray();
      for (UsageSenderConvert.UsageSenderRequestSerialization r : convert.serializations) {
        keysObj.put(r.toJson());
      }
      requestObj.put("keys", keysObj);
      requestObj.put("appID", Shark.getConfiguration().getDefaultAppid());
      requestObj.put("head", SharkHeadHelper.getJsonHead());
      // eventTime is in milliseconds, while the stored send time is in seconds.
      requestObj.put("eventTime", System.currentTimeMillis());

      final Uri reportUri = Uri.parse(SharkUrls.getReportUrl());
      final Map<String, String> businessHeaders = new HashMap<>();
      businessHeaders.put("serviceCode", SharkUrls.getSharkServiceCode());
      businessHeaders.put("businessKey", SharkUrls.getReportBusinessKey());
      Shark.getConfiguration().getNetworkProxy().postRequest(requestObj, reportUri, new NetworkCallBack() {
        @Override
        public void onResult(boolean success, @NotNull JSONObject result) {
          if (ASMUtils.getInterface("88d94c866c3404bdea9c8264b65aa5c7", 1) != null) {
            ASMUtils.getInterface("88d94c866c3404bdea9c8264b65aa5c7", 1).accessFunc(1, new Object[]{(byte) (success ? 1 : 0), result}, this);
            return;
          }

          if (success) {
            // flush is queued on UsageDataSet's worker thread, while the timestamp is stored right
            // away on the callback's thread.
            UsageDataSet.getInstance().flush(usages);
            UsageDataSet.getInstance().refreshSendedTimestamp(System.currentTimeMillis() / 1000);
          }
          Map<String, Object> logMap = new HashMap<>();
          logMap.put("result", success ? "success" : "failed");
          Shark.getConfiguration().getLog().trace("ibu.l10n.shark.usage.upload", logMap);
          logMap.toString();
        }
      }, businessHeaders);
    } catch (JSONException e) {
      // No request is sent when the payload cannot be built, so the records remain unsent.
      Shark.getConfiguration().getLog().report("ibu.l10n.shark.usage.upload.exception", e);
    }
  }

  public void triggerDispatch() {
    if (ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 4) != null) {
      ASMUtils.getInterface("e4ab7ae70a24a329ca45a03ca06b8cd1", 4).accessFunc(4, new Object[0], this);
      return;
    }

    // Runs on the caller's thread and can block on database work.
    sendTask();
  }
}
