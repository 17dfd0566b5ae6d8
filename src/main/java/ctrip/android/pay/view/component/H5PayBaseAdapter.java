/*
 * Holds the state and helpers shared by H5 payment adapters: the activity and H5Fragment they act
 * on, and a parameter map for trace logs. It also provides query-value lookup from a raw URL and
 * navigation to a return URL through the pay configuration or the fragment. Subclasses implement
 * excute and call these helpers from their payment callbacks.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public abstract class H5PayBaseAdapter {
   /**
    * Stays null when the constructor receives a null argument.
    */
   public Activity activity = null;
   public H5Fragment fragment;
   /**
    * Fields sent with every logTraceWithUrl call; subclasses may replace the whole map.
    */
   public HashMap<String, String> params = new HashMap();
   private static final String TAG_PROCESS = "TAG_PROCESS";

   public H5PayBaseAdapter(Activity activity) {
      if (activity != null) {
         this.activity = activity;
      }

   }

   public H5PayBaseAdapter(H5Fragment fragment) {
      if (fragment != null) {
         this.fragment = fragment;
         // Taken from the fragment at construction, so it is null if the fragment has no activity
         // yet.
         this.activity = fragment.getActivity();
      }

   }

   public abstract void excute(String url);

   // Returns the value of the first "&"-separated part starting with the given key
   public String getUrlParamValue(String url, String key) {
      // If a replacement for this method is registered, the call is forwarded to it and the body
      // below is skipped.
      if (ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 1) != null) {
         return (String)ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 1).accessFunc(1, new Object[]{url, key}, this);
      } else {
         // The whole URL is split and keys match by prefix, so "oid" also matches a part such as
         // "oidx=5". Returns "" when no part matches.
         String[] parts = url.split("&");
         String[] items = parts;
         int length = parts.length;

         for(int index = 0; index < length; ++index) {
            String part = items[index];
            if (part.startsWith(key)) {
               // The value is the piece at position 1 after splitting the part on "=".
               return StringUtil.getSplitTextWithinPosition(part, "=", 1);
            }
         }

         return "";
      }
   }

   public void logTraceWithUrl(String traceKey, String url) {
      if (ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 2) != null) {
         ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 2).accessFunc(2, new Object[]{traceKey, url}, this);
      } else if (this.params != null) {
         this.params.put("url", url);
         CtripActionLogUtil.logTrace(traceKey, this.params);
      }

   }

   private void openUrl(String url) {
      if (ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 5) != null) {
         ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 5).accessFunc(5, new Object[]{url}, this);
      } else {
         // Prefers the openUrl of the configured pay settings and falls back to loading the URL in
         // the fragment when no configuration is set.
         CtripPayInit init = CtripPayInit.INSTANCE;
         if (init.getCtripPayConfig() != null) {
            init.getCtripPayConfig().openUrl(url);
         } else {
            H5PayUtil.loadUrl(this.fragment, url);
         }
      }

   }

   public void openUrlAndFinish(Activity activity, String url) {
      if (ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 4) != null) {
         ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 4).accessFunc(4, new Object[]{activity, url}, this);
      } else {
         // Opens the URL first, then finishes the payment activity with the TAG_PROCESS tag.
         this.openUrl(url);
         PayUtil.goFinishPayActivity(activity, "TAG_PROCESS");
      }

   }

   public void tryOpenUrl(String url) {
      if (ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 3) != null) {
         ASMUtils.getInterface("9a28a98af5778b745f261a17be8dbe60", 3).accessFunc(3, new Object[]{url}, this);
      } else if (!TextUtils.isEmpty(url)) {
         this.openUrl(url);
      }

   }
}
