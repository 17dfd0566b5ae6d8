/*
 * Starts an ordinary payment by collecting the payment CacheBean and a result handler, then
 * handing both to PayEntryManager, which sends either the new or the old service request. The data
 * comes from the intent, either as a parcelable exchange model or as a serializable extra, and the
 * handler is fetched from PayDataStore by a string key. onSaveInstanceState parks the CacheBean in
 * PayDataStore and restoreData reads it back when the activity is recreated, while mIsKilled tells
 * onDestroy whether the teardown follows a state save.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.business.utils.initIntentClassLoader
import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.activity.PayBaseActivity
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.handle.PayEntryManager
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil

class PayEntryActivity : PayBaseActivity() {
    /**
     * Chooses sendService over sendOldService in onCreate. It is read from the intent and then
     * overridden by the saved state when there is one.
     */
    private var isNewOrdinaryPay: Boolean = false
    //标记是否被系统杀死
    private var mIsKilled: Boolean = false
    private var mRequestResultHandler: PayEntryManager.PayEntryRequestResultHandler? = null
    /**
     * Kept only so it can be written to the saved state; the handler itself is looked up once in
     * onCreate.
     */
    private var requestResultHandlerKey: String? = ""

    private fun getViewData(bundle: Bundle?): CacheBean? {
        if (ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 2) != null) {
            return ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 2).accessFunc(2, arrayOf(bundle), this) as CacheBean?
        }
        if (bundle == null)
            return null
        val ctripPageExchangeModel = bundle.getParcelable<Parcelable>("CtripBaseExchangeModel") as? CtripPageExchangeModel
        return ctripPageExchangeModel?.viewData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 1) != null) {
            ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 1).accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }

        super.onCreate(savedInstanceState)
        if (intent == null || intent.extras == null) {
            finishCurrentActivity()
            return
        }
        CtripStatusBarUtil.setTransparent(this)
        mViewData = getViewData(this.intent.extras)
        if (mViewData == null) {
            // The class loaders are set before reading the serializable View_Data extra, which is
            // the fallback when no exchange model carried the data.
            initIntentClassLoader(intent, savedInstanceState, CacheBean::class.java)
            initIntentClassLoader(intent, savedInstanceState, CtripPageExchangeModel::class.java)
            mViewData = intent.getSerializableExtra("View_Data") as? CacheBean
        }

        isNewOrdinaryPay=intent.getBooleanExtra("IS_NEW_ORDINARY_PAY",false)
        requestResultHandlerKey=intent.getStringExtra("PAY_REQUEST_RESULT_HANDLER")
        if(!StringUtil.emptyOrNull(requestResultHandlerKey)){
            // The handler is fetched with removeValue rather than a plain read. A missing key or a
            // missing handler ends in the trace and finish below.
            mRequestResultHandler=PayDataStore.removeValue(requestResultHandlerKey) as? PayEntryManager.PayEntryRequestResultHandler
        }else{
            mRequestResultHandler=null
        }

        if(mRequestResultHandler==null){
            CtripActionLogUtil.logTrace("o_pay_entryActivity_mRequestResultHandler_null", "pay mRequestResultHandler is null ")
            finishCurrentActivity()
            return
        }

        // Runs after the handler check. A saved CacheBean fills mViewData only when neither intent
        // source gave one, and the saved flags replace those read from the intent.
        restoreData(savedInstanceState)

        if (mViewData == null)
        {
            CtripActionLogUtil.logTrace("o_pay_entryActivity_mViewData_null", "pay mViewData is null ")
            finishCurrentActivity()
            return
        }

        // Through the safe cast, a mViewData that is not a PaymentCacheBean reaches the manager as
        // null.
        var payEntryManager= PayEntryManager(this,mViewData as? PaymentCacheBean,mRequestResultHandler)

        if(isNewOrdinaryPay){
            // Only the new flow probes fingerprint support before sending.
            initDeviceSupportFinger(this)
            payEntryManager.sendService()
        }else{
            payEntryManager.sendOldService()
        }

    }

    private fun restoreData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 3) != null) {
            ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 3).accessFunc(3, arrayOf(savedInstanceState), this)
            return
        }
        //系统杀死时恢复数据
        if (savedInstanceState != null) {
            mIsKilled = false
            if (mViewData == null) {
                val cacheBeanString = savedInstanceState.getString("PAY_ACTIVITY_CACHE_BEAN")
                if (!TextUtils.isEmpty(cacheBeanString)) {
                    // The key is the one onSaveInstanceState wrote: PAY_ACTIVITY_CACHE_BEAN plus
                    // the saving instance's hashCode.
                    mViewData = PayDataStore.removeValue(cacheBeanString) as? CacheBean
                }
            }

            isNewOrdinaryPay=savedInstanceState.getBoolean("IS_NEW_ORDINARY_PAY")
            requestResultHandlerKey=savedInstanceState.getString("PAY_REQUEST_RESULT_HANDLER")
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 5) != null) {
            ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 5).accessFunc(5, arrayOf(), this)
            return
        }
        super.onDestroy()
        //系统杀死时不销毁数据
        if (mIsKilled)
            return
        mRequestResultHandler = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 4) != null) {
            ASMUtils.getInterface("b78463c87f47aa40a1dc76901888d24d", 4).accessFunc(4, arrayOf(outState), this)
            return
        }
        mIsKilled = true
        if (mViewData != null) {
            // The CacheBean goes to PayDataStore rather than into the Bundle, and only its lookup
            // key is saved in outState.
            val cacheBeanString = "PAY_ACTIVITY_CACHE_BEAN" + hashCode()
            outState.putString("PAY_ACTIVITY_CACHE_BEAN", cacheBeanString)
            PayDataStore.putValue(cacheBeanString, mViewData)
        }
        outState.putBoolean("IS_NEW_ORDINARY_PAY", isNewOrdinaryPay)
        outState.putString("PAY_REQUEST_RESULT_HANDLER", requestResultHandlerKey)
        val handlerKey = requestResultHandlerKey
        if (!StringUtil.emptyOrNull(handlerKey) && handlerKey != null && mRequestResultHandler != null) {
            // The handler goes back to PayDataStore so the recreated activity can take it again.
            PayDataStore.putValue(handlerKey, mRequestResultHandler)
        }
        super.onSaveInstanceState(outState)
    }

}
