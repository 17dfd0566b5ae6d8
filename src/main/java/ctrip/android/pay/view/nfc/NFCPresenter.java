/*
 * Reads a contactless bank card for a hybrid page and returns its card number and expiry as JSON
 * through the page's listener. One shared instance comes from getInstants. startNFC stores the
 * listener, registers that instance for activity lifecycle events and enables NFC dispatch on the
 * activity through NFCHelper. When the host passes the NFC intent to readCard, it connects IsoDep,
 * runs EmvCardParser and reports result 0 with the fields, or result 1 on any failure. Lifecycle
 * callbacks turn dispatch on and off with the reading activity, and stopListener ends the session.
 */
package ctrip.android.pay.view.nfc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.util.NFCHelper;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCPresenter implements Application.ActivityLifecycleCallbacks{

    /**
     * Bound to the activity given to startNFC. Its getContext is compared by identity to decide
     * whether a lifecycle event belongs to the reading activity.
     */
    private NFCHelper mNFCHelper;
    /**
     * Created on demand by getInstants and set to null by stopListener, so a later getInstants
     * returns a fresh instance with no listener or helper.
     */
    private static NFCPresenter mNFCPresenter;
    private H5BusinessJob.BusinessResultListener mListener;

    private NFCPresenter(){

    }

    /**
     * Creates the instance on the first call and returns the same one until stopListener clears
     * it.
     */
    public static NFCPresenter getInstants(){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 1) != null) {
            return (NFCPresenter) ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 1).accessFunc(1, new Object[0], null);
        }if(mNFCPresenter == null)
            mNFCPresenter = new NFCPresenter();
        return mNFCPresenter;
    }

    public void setListener(H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 2) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    public void startNFC(Activity activity, H5BusinessJob.BusinessResultListener listener){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 3) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 3).accessFunc(3, new Object[]{activity, listener}, this);
            return;
        }
        this.mListener = listener;
        // Unregistering first means that calling startNFC again still leaves only one registration
        // of the shared instance.
        activity.getApplication().unregisterActivityLifecycleCallbacks(mNFCPresenter);
        activity.getApplication().registerActivityLifecycleCallbacks(mNFCPresenter);
        // A new helper is created on each call, so the activity passed here becomes the one the
        // lifecycle callbacks match against.
        this.mNFCHelper = new NFCHelper(activity);
        mNFCHelper.enableDispatch();
        CtripActionLogUtil.logTrace("pay_nfc_start","");
    }


    public void readCard(Intent intent){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 7) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 7).accessFunc(7, new Object[]{intent}, this);
            return;
        }
        JSONObject params = new JSONObject();
        // The tag comes from the standard NFC tag extra. If IsoDep.get returns null, result 1 is
        // sent at once and no trace is logged.
        Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null){
            resultCallBack(resultCallBackError());
            return;
        }
        try {
            // Any exception from connect through parsing, including a communication error, goes to
            // the catch and becomes result 1 with a pay_nfc_fail trace.
            isoDep.connect();
            Provider provider = new Provider();
            provider.setTagCom(isoDep);
            EmvCardParser cardParser =
                    new EmvCardParser(provider);
            HashMap<String, String> cardMap = cardParser.readEmvCard();
            // Both fields must be present. A read that found only one of them reports result 1,
            // although the pay_nfc_success trace still runs.
            if(cardMap != null && cardMap.containsKey("cardNumber") && cardMap.containsKey("expireDate")){
                params.put("cardNumber", cardMap.get("cardNumber"));
                String dateStr = cardMap.get("expireDate");
                // The stored expiry is YYMM and is rewritten as MM/YY, so "2512" becomes "12/25".
                // The pattern guarantees four digits, so both substrings are in range.
                params.put("expireDate", dateStr.substring(2)+"/"+ dateStr.substring(0,2));
                params.put("result", 0);
            }else{
                params = resultCallBackError();
            }
            // The trace records only whether each field was found, as "has" or "has not", never
            // the values themselves.
            HashMap map = new HashMap();
            map.put("cardNumber", (cardMap == null || !cardMap.containsKey("cardNumber")) ? "has not":"has");
            map.put("expireDate", (cardMap == null || !cardMap.containsKey("expireDate")) ? "has not":"has");
            CtripActionLogUtil.logTrace("pay_nfc_success", map);
        }catch (Exception e){
            CtripActionLogUtil.logTrace("pay_nfc_fail", "");
            params = resultCallBackError();
            e.printStackTrace();
        }finally {
            try {
                isoDep.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path after the IsoDep check ends at this single callback.
        resultCallBack(params);
    }

    private JSONObject resultCallBackError() {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 5).accessFunc(5, new Object[0], this);
        }
        // Builds {"result":1}. The JSONException is caught here, so callers always get an object
        // back.
        JSONObject paramsTmp = new JSONObject();
        try {
            paramsTmp.put("result", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsTmp;
    }

    private void resultCallBack(JSONObject params) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 6) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 6).accessFunc(6, new Object[]{params}, this);
            return;
        }
        // With no listener the result is dropped, so setListener or startNFC must have set one
        // first.
        if(this.mListener != null)
            H5Helper.callBackToH5(params, mListener);
    }

    /**
     * Dispatch is disabled only when the stored helper belongs to the given activity. The
     * lifecycle registration and the shared instance are cleared in every case.
     */
    public static void stopListener(Activity activity){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 4) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 4).accessFunc(4, new Object[]{activity}, null);
            return;
        }if(NFCPresenter.mNFCPresenter != null){
            if(NFCPresenter.mNFCPresenter.mNFCHelper != null) {
                if(NFCPresenter.mNFCPresenter.mNFCHelper.getContext() != null
                        && NFCPresenter.mNFCPresenter.mNFCHelper.getContext() == activity)
                    NFCPresenter.mNFCPresenter.mNFCHelper.disableDispatch();
            }
        }
            activity.getApplication().unregisterActivityLifecycleCallbacks(mNFCPresenter);
            NFCPresenter.mNFCPresenter = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // When no dispatcher interface is returned, the created, started, stopped, save-state and
        // destroyed callbacks do nothing.
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 10) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 10).accessFunc(10, new Object[]{activity, savedInstanceState}, this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 11) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 11).accessFunc(11, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 8) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 8).accessFunc(8, new Object[]{activity}, this);
            return;
        }
        // Resuming the reading activity turns dispatch back on. A resume of any other activity
        // ends the whole session through stopListener, which also clears the shared instance.
        if(this.mNFCHelper != null && activity == mNFCHelper.getContext())
            mNFCHelper.enableDispatch();
        else
            stopListener(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 9) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 9).accessFunc(9, new Object[]{activity}, this);
            return;
        }
        // Pausing the reading activity only disables dispatch so that the next resume can enable
        // it again. A pause of any other activity ends the session.
        if(this.mNFCHelper != null && activity == mNFCHelper.getContext())
             mNFCHelper.disableDispatch();
        else {
            stopListener(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 12) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 12).accessFunc(12, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 13) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 13).accessFunc(13, new Object[]{activity, outState}, this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 14) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 14).accessFunc(14, new Object[]{activity}, this);
        }
    }
}
