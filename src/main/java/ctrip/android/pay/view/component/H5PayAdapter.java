/*
 * Takes a payment URL from an H5 page and reads its oid, bustype, token and extend parameters.
 * token and extend are URL-decoded, Base64-decoded and parsed as JSON, then checked and turned
 * into a Bundle that starts a native payment through CtripOrdinaryPay. Validation stores the from,
 * sback and eback return URLs, and bundle building stores rback, in instance fields. The shared
 * onPayCallback later reads those fields to send the user back to the page, with order details
 * appended as query parameters. excute drives the chain: processTheParam, then
 * excutePayTransaction. Any parsing failure shows a toast with an error code instead.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.view.sdk.CtripOrdinaryPay;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayAdapter extends H5PayBaseAdapter {
   public static final String HYBRID_LOG_TAG = "HYBRID_LOG_TAG | ";
   /**
    * Extra summary passed to PayParamParser.buildPayBundle. It is reset to null after each bundle
    * build, so a value set for one payment is used only once.
    */
   public static JSONObject orderSummaryInfo = null;
   /**
    * Error codes returned by verifyParam and shown in the toast: 4 for a missing from URL, 6 for
    * missing sback, 7 for missing eback, and 10 for a missing token or a bundle that could not be
    * built.
    */
   public static final int ERR_URL_FROM = 4;
   public static final int ERR_URL_SBACK = 6;
   public static final int ERR_URL_EBACK = 7;
   public static final int ERR_EMPTY_TOKEN = 10;
   /**
    * Return URLs filled during parsing and read by onPayCallback. When the token lacks one, it
    * keeps its earlier value, which is empty on a new adapter, and the matching callback then
    * skips navigation.
    */
   private String url_from = "";
   private String url_rback = "";
   private String url_sback = "";
   private String url_eback = "";
   /**
    * Raw oid and bustype values from the last URL given to excute, or an empty string when absent.
    */
   public String orderId = "";
   public String busType = "";

   public H5PayAdapter(H5Fragment fragment) {
      super(fragment);
   }

   /**
    * Decodes the optional rback URL from the token and builds the payment Bundle from both JSON
    * objects plus orderSummaryInfo. It then records orderId, requestId and businessType in params
    * for later trace logs. Returns null when tokenJson is null or the parser gives no bundle.
    */
   private Bundle buildBundleAndCacheBean(JSONObject extendJson, JSONObject tokenJson) {
      // If a replacement for this method is registered, the arguments are forwarded to it and its
      // result is returned instead of running the body below.
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 9) != null) {
         return (Bundle)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 9).accessFunc(9, new Object[]{extendJson, tokenJson}, this);
      } else {
         Bundle bundle = null;
         if (tokenJson != null) {
            try {
               // isNull rules out a missing key or an explicit JSON null before the value is read;
               // a blank value leaves url_rback unchanged.
               if (!tokenJson.isNull("rback") && !TextUtils.isEmpty(tokenJson.optString("rback"))) {
                  this.url_rback = URLDecoder.decode(tokenJson.optString("rback"), "UTF-8");
               }
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
               PayFileLogUtilKt.payFileWritePaymentLog("urlRbackDecoder Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            }

            bundle = PayParamParser.buildPayBundle(extendJson, tokenJson, orderSummaryInfo);
            // Cleared right after use so the summary from one payment is not applied to the next.
            orderSummaryInfo = null;
            if (bundle != null) {
               String requestId = null;
               requestId = bundle.getString("order_requestid");
               long orderIdValue = 0L;
               orderIdValue = bundle.getLong("order_id");
               int businessType = 0;
               businessType = bundle.getInt("order_businesstype");
               // trace parameters used by logTraceWithUrl
               this.params = new HashMap();
               this.params.put("orderId", "" + orderIdValue);
               this.params.put("requestId", requestId);
               this.params.put("businessType", "" + businessType);
            }
         }

         return bundle;
      }
   }

   /**
    * Appends order data and the failure details to the error return URL. symbol comes from
    * H5PayUtil.buildLastSymbolForURL and joins the new parameters to the existing URL. Only
    * ErrorMessage is percent-encoded. Example: order 123, business type 5, code 101, message "card
    * declined" gives a tail of
    * orderID=123&externalNo=…&busType=5&price=…&ErrorCode=101&ErrorMessage=card%20declined.
    */
   private String buildParamForEback(String url, Bundle bundle, int errorCode, String errorMessage) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 12) != null) {
         return (String)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 12).accessFunc(12, new Object[]{url, bundle, new Integer(errorCode), errorMessage}, this);
      } else {
         // The URL is written to the payment file log only outside the production environment.
         if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForEback：" + url);
         }

         String symbol = H5PayUtil.buildLastSymbolForURL(url);
         long orderIdValue = bundle.getLong("order_id");
         String externalNo = bundle.getString("order_external_no", "");
         String billNo = bundle.getString("order_bill_no", "");
         int businessType = bundle.getInt("order_businesstype");
         // order_main_amount is read as a long, 0 when absent, and formatted by PriceType for
         // display.
         String price = (new PriceType(bundle.getLong("order_main_amount"))).getPriceValueForDisplay();
         StringBuilder builder = new StringBuilder();
         builder.append(url);
         builder.append(symbol + "orderID=" + orderIdValue + "&externalNo=" + externalNo + "&billNo=" + billNo + "&busType=" + businessType + "&price=" + price + "&ErrorCode=" + errorCode + "&ErrorMessage=" + Uri.encode(errorMessage));
         url = builder.toString();
         return url;
      }
   }

   /**
    * Builds the same order tail as the eback builder but without error fields. It is used for the
    * third-party cancel and failure paths.
    */
   private String buildParamForRback(String url, Bundle bundle) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 13) != null) {
         return (String)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 13).accessFunc(13, new Object[]{url, bundle}, this);
      } else {
         if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForRback：" + url);
         }

         String symbol = H5PayUtil.buildLastSymbolForURL(url);
         long orderIdValue = bundle.getLong("order_id");
         String externalNo = bundle.getString("order_external_no", "");
         String billNo = bundle.getString("order_bill_no", "");
         int businessType = bundle.getInt("order_businesstype");
         String price = (new PriceType(bundle.getLong("order_main_amount"))).getPriceValueForDisplay();
         StringBuilder builder = new StringBuilder();
         builder.append(url);
         builder.append(symbol + "orderID=" + orderIdValue + "&externalNo=" + externalNo + "&billNo=" + billNo + "&busType=" + businessType + "&price=" + price);
         url = builder.toString();
         return url;
      }
   }

   /**
    * Used for ordinary and third-party success and for failure code 4. Besides the order fields it
    * adds payType, the flag set from buildSelectPayTypeList.
    */
   public static String buildParamForSback(String url, Bundle bundle) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 10) != null) {
         // Static method, so the registered replacement receives null as the receiver.
         return (String)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 10).accessFunc(10, new Object[]{url, bundle}, (Object)null);
      } else {
         if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForSback：" + url);
         }

         String symbol = H5PayUtil.buildLastSymbolForURL(url);
         long orderIdValue = bundle.getLong("order_id");
         String externalNo = bundle.getString("order_external_no", "");
         String billNo = bundle.getString("order_bill_no", "");
         int payType = buildSelectPayTypeList(bundle);
         int businessType = bundle.getInt("order_businesstype");
         String price = (new PriceType(bundle.getLong("order_main_amount"))).getPriceValueForDisplay();
         StringBuilder builder = new StringBuilder();
         builder.append(url);
         builder.append(symbol + "orderID=" + orderIdValue + "&externalNo=" + externalNo + "&billNo=" + billNo + "&payType=" + payType + "&busType=" + businessType + "&price=" + price);
         url = builder.toString();
         return url;
      }
   }

   // Maps the selected pay type flags to the flags reported to the H5 page
   public static int buildSelectPayTypeList(Bundle bundle) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 11) != null) {
         return (Integer)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 11).accessFunc(11, new Object[]{bundle}, (Object)null);
      } else {
         // Example: select_pay_type 38 (32|4|2) with a positive amount_wallet gives 2|4|8 = 14.
         // With amount_wallet 0 it gives 6. A null bundle yields 0.
         int result = 0;
         if (bundle != null) {
            int selectPayType = bundle.getInt("select_pay_type");
            // Flags 2, 4 and 16 pass through unchanged.
            if ((selectPayType & 2) == 2) {
               result = 2;
            }

            if ((selectPayType & 4) == 4) {
               result |= 4;
            }

            // Flag 1 is reported only when amount_giftcard is positive.
            if ((selectPayType & 1) == 1 && bundle.getLong("amount_giftcard") > 0L) {
               result |= 1;
            }

            if ((selectPayType & 16) == 16) {
               result |= 16;
            }

            // Input flag 32 is reported as 8, and only when amount_wallet is positive.
            if ((selectPayType & 32) == 32 && bundle.getLong("amount_wallet") > 0L) {
               result |= 8;
            }
         }

         return result;
      }
   }

   /**
    * Marks the bundle with caller 2 and creates the payment with onPayCallback as its listener. It
    * then commits the payment on the adapter's activity. If initPay returns null nothing is
    * committed; a CtripPayException from commit is only printed.
    */
   private void excutePayTransaction(Bundle bundle) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 3) != null) {
         ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 3).accessFunc(3, new Object[]{bundle}, this);
      } else {
         bundle.putInt("caller", 2);
         ICtripPay pay = CtripOrdinaryPay.initPay(bundle, this.onPayCallback);
         if (pay != null) {
            try {
               pay.commit(this.activity);
            } catch (CtripPayException e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Returns null for empty input or when either decoding step throws. Malformed Base64 surfaces
    * as IllegalArgumentException and is caught and logged here.
    */
   private String getParam_DecodeEgyptedParam(String param) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 5) != null) {
         return (String)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 5).accessFunc(5, new Object[]{param}, this);
      } else {
         String decoded = null;

         try {
            if (!StringUtil.emptyOrNull(param)) {
               // URL-decoded, then Base64-decoded
               decoded = new String(Base64.decode(URLDecoder.decode(param, "UTF-8"), 0));
            }
         } catch (UnsupportedEncodingException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
         } catch (IllegalArgumentException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
         }

         return decoded;
      }
   }

   /**
    * Returns null when the parameter is empty, cannot be decoded, or is not a valid JSON object.
    * JSON parse errors are logged.
    */
   private JSONObject getParam_ToJson(String param) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 4) != null) {
         return (JSONObject)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 4).accessFunc(4, new Object[]{param}, this);
      } else {
         JSONObject json = null;

         try {
            String decoded = this.getParam_DecodeEgyptedParam(param);
            if (!StringUtil.emptyOrNull(decoded)) {
               json = new JSONObject(decoded);
            }
         } catch (JSONException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
         }

         return json;
      }
   }

   /**
    * Reads oid and bustype into the public fields, then requires a token; without one, error 10 is
    * shown. extendJson is null when extend is absent and is passed on as such. Returns null
    * whenever an error toast was shown.
    */
   private Bundle processTheParam(String url) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 2) != null) {
         return (Bundle)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 2).accessFunc(2, new Object[]{url}, this);
      } else {
         Object result = null;
         orderId = this.getUrlParamValue(url, "oid");
         busType = this.getUrlParamValue(url, "bustype");
         String token = this.getUrlParamValue(url, "token");
         String extend = this.getUrlParamValue(url, "extend");
         if (!TextUtils.isEmpty(token)) {
            JSONObject tokenJson = this.getParam_ToJson(token);
            JSONObject extendJson = this.getParam_ToJson(extend);
            // verifyParam also stores the from, sback and eback URLs. It therefore runs before the
            // bundle is built and before the payment is started, whose callbacks read those
            // fields.
            String errorCode = this.verifyParam(extendJson, tokenJson, extend);
            if (StringUtil.emptyOrNull(errorCode)) {
               Bundle bundle = this.buildBundleAndCacheBean(extendJson, tokenJson);
               if (bundle != null) {
                  result = bundle;
               } else {
                  this.showErrorInfo(10);
               }
            } else {
               this.showErrorInfo(errorCode);
            }
         } else {
            this.showErrorInfo(10);
         }

         return (Bundle)result;
      }
   }

   /**
    * Shows a toast made of a fixed message followed by "(P", the code and ")", for example "(P10)"
    * for a missing token.
    */
   private void showErrorInfo(String errorCode) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 6) != null) {
         ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 6).accessFunc(6, new Object[]{errorCode}, this);
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("系统繁忙，请稍后重试(P");
         builder.append(errorCode);
         builder.append(")");
         CommonUtil.showToast(builder.toString());
      }
   }

   /**
    * Integer overload that converts the code with String.valueOf and shows the same toast.
    */
   private void showErrorInfo(int errorCode) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 7) != null) {
         ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 7).accessFunc(7, new Object[]{errorCode}, this);
      } else {
         this.showErrorInfo(String.valueOf(errorCode));
      }
   }

   // Returns an empty result when valid, otherwise an error code
   private String verifyParam(JSONObject extendJson, JSONObject tokenJson, String extend) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 8) != null) {
         return (String)ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 8).accessFunc(8, new Object[]{extendJson, tokenJson, extend}, this);
      } else {
         // PayParamParser checks the payload first. Only when it reports no error are the return
         // URLs read from the token.
         String result = PayParamParser.verifyPayParam(extendJson, tokenJson, extend);
         if (TextUtils.isEmpty(result)) {
            // Each URL stays empty when its key is missing, blank or JSON null.
            String from = "";
            String sback = "";
            String eback = "";

            try {
               if (!tokenJson.isNull("from") && !TextUtils.isEmpty(tokenJson.optString("from"))) {
                  from = URLDecoder.decode(tokenJson.optString("from"), "UTF-8");
               }

               if (!tokenJson.isNull("sback") && !TextUtils.isEmpty(tokenJson.optString("sback"))) {
                  sback = URLDecoder.decode(tokenJson.optString("sback"), "UTF-8");
               }

               if (!tokenJson.isNull("eback") && !TextUtils.isEmpty(tokenJson.optString("eback"))) {
                  eback = URLDecoder.decode(tokenJson.optString("eback"), "UTF-8");
               }
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
               PayFileLogUtilKt.payFileWritePaymentLog("urlDecoder Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            }

            // Checked in the order from, eback, sback, so only the first missing one is reported.
            // For example, a token with from and sback but no eback gives "7".
            if (StringUtil.emptyOrNull(from)) {
               return String.valueOf(4);
            }

            if (StringUtil.emptyOrNull(eback)) {
               return String.valueOf(7);
            }

            if (StringUtil.emptyOrNull(sback)) {
               return String.valueOf(6);
            }

            // The fields change only after all three URLs are present; on any error the previous
            // values remain.
            this.url_from = from;
            this.url_sback = sback;
            this.url_eback = eback;
         }

         return result;
      }
   }

   /**
    * Parses the URL and starts the payment only when parsing produced a bundle; otherwise the
    * toast shown during parsing is the only outcome.
    */
   public void excute(String url) {
      if (ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 1) != null) {
         ASMUtils.getInterface("9889619a06dbc695904034ab10607e5f", 1).accessFunc(1, new Object[]{url}, this);
      } else {
         Bundle bundle = this.processTheParam(url);
         if (bundle != null) {
            this.excutePayTransaction(bundle);
         }

      }
   }

   /**
    * Routes each payment outcome back to the H5 side by opening a return URL and finishing the
    * payment activity through openUrlAndFinish. Handlers that receive a bundle do nothing when it
    * is null or their URL is empty.
    */
   private ICtripPayCallBack onPayCallback = new ICtripPayCallBack() {
      public boolean ctripPayFailed(Activity activity, Bundle bundle, int errorCode, String errorMessage) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 2) != null) {
            return (Boolean)ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 2).accessFunc(2, new Object[]{activity, bundle, new Integer(errorCode), errorMessage}, this);
         } else if (!StringUtil.emptyOrNull(H5PayAdapter.this.url_eback) && bundle != null) {
            // Codes of 100 and above go to eback with the error details and return false. Code 4
            // goes to sback with the success parameters and returns true. Any other code opens
            // nothing and returns false.
            if (errorCode >= 100) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_pay_failed", H5PayAdapter.this.url_eback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.this.buildParamForEback(H5PayAdapter.this.url_eback, bundle, errorCode, errorMessage));
            } else if (errorCode == 4) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_pay_failed", H5PayAdapter.this.url_sback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.buildParamForSback(H5PayAdapter.this.url_sback, bundle));
               return true;
            }

            return false;
         } else {
            return false;
         }
      }

      public void ctripPayCancel(Activity activity, int code) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 3) != null) {
            ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 3).accessFunc(3, new Object[]{activity, new Integer(code)}, this);
         } else {
            // Cancel returns to the from URL with no order parameters and does not finish the
            // activity. The trace is logged even when the URL is empty; tryOpenUrl then skips
            // opening.
            H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_pay_cancel", H5PayAdapter.this.url_from);
            H5PayAdapter.this.tryOpenUrl(H5PayAdapter.this.url_from);
         }
      }

      public void ctripPaySuccess(Activity activity, Bundle bundle) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 1) != null) {
            ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 1).accessFunc(1, new Object[]{activity, bundle}, this);
         } else {
            if (!StringUtil.emptyOrNull(H5PayAdapter.this.url_sback) && bundle != null) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_pay_success", H5PayAdapter.this.url_sback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.buildParamForSback(H5PayAdapter.this.url_sback, bundle));
            }

         }
      }

      // Third-party cancel and failure both return to rback, which is set only when the token
      // carried it.
      public void thirdPayCancel(Activity activity, Bundle bundle) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 6) != null) {
            ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 6).accessFunc(6, new Object[]{activity, bundle}, this);
         } else {
            if (!StringUtil.emptyOrNull(H5PayAdapter.this.url_rback) && bundle != null) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_third_pay_cancel", H5PayAdapter.this.url_rback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.this.buildParamForRback(H5PayAdapter.this.url_rback, bundle));
            }

         }
      }

      public void thirdPayFail(Activity activity, Bundle bundle) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 5) != null) {
            ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 5).accessFunc(5, new Object[]{activity, bundle}, this);
         } else {
            if (!StringUtil.emptyOrNull(H5PayAdapter.this.url_rback) && bundle != null) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_third_pay_failed", H5PayAdapter.this.url_rback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.this.buildParamForRback(H5PayAdapter.this.url_rback, bundle));
            }

         }
      }

      // Third-party success uses the same sback URL and parameters as an ordinary success.
      public void thirdPaySuccess(Activity activity, Bundle bundle) {
         if (ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 4) != null) {
            ASMUtils.getInterface("fb16a8b2574214b380d6be67fdd2d980", 4).accessFunc(4, new Object[]{activity, bundle}, this);
         } else {
            if (!StringUtil.emptyOrNull(H5PayAdapter.this.url_sback) && bundle != null) {
               H5PayAdapter.this.logTraceWithUrl("o_pay_hybrid_to_third_pay_success", H5PayAdapter.this.url_sback);
               H5PayAdapter.this.openUrlAndFinish(activity, H5PayAdapter.buildParamForSback(H5PayAdapter.this.url_sback, bundle));
            }

         }
      }
   };
   /**
    * Query keys read from the payment URL by processTheParam.
    */
   private static final String URL_PRARM_OID = "oid";
   private static final String URL_PRARM_BUS_TYPE = "bustype";
   private static final String URL_PRARM_TYPE_TOKEN = "token";
   private static final String URL_PRARM_TYPE_EXTEND = "extend";
}
