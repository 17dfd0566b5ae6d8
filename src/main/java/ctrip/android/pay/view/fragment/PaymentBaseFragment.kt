/*
 * Base for payment half-screen fragments that hold a PaymentCacheBean and an extra Bundle.
 * onSaveInstanceState puts the bean into PayDataStore under a key and writes only that key into
 * the Bundle. onCreate then calls initCacheBean, which first takes the bean from mViewData and
 * otherwise removes it from the store using the saved key. It also restores mExtraData.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.bankcard.ivew.IUiTemplate
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

abstract class PaymentBaseFragment : PayBaseHalfScreenFragment(), IUiTemplate {
    /**
     * The getter and setter go through dispatcher indexes 1 and 2 before using the backing field.
     */
    var mPaymentCacheBean: PaymentCacheBean? = null
        set(value) {
            val hotfixCallSuperMethod = ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 2)
            if (hotfixCallSuperMethod != null) { hotfixCallSuperMethod.accessFunc(2, arrayOf(value), this); Unit } else field = value
        }
        get() {
            val hotfixCallSuperMethod = ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 1)
            return if (hotfixCallSuperMethod != null) hotfixCallSuperMethod.accessFunc(1, arrayOf(), this) as PaymentCacheBean? else field
        }

    private fun initCacheBean(bundle : Bundle?){
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 4) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 4).accessFunc(4, arrayOf<Any?>(bundle), this); return
        }
        // Sources are tried in order: a value already set, then mViewData if it is a
        // PaymentCacheBean, then the entry saved in PayDataStore.
        if(mPaymentCacheBean == null) {
            mPaymentCacheBean = mViewData as? PaymentCacheBean
        }
        if (bundle != null) {
            val key = bundle.getString("PAY_BASE_FRAGMENT_CACHE_BEAN")
            // The store is read only when a key was saved and no bean was found yet; removeValue
            // takes the entry out, so each saved bean is handed back once.
            if (!key.isNullOrEmpty() && mPaymentCacheBean == null) {
                mPaymentCacheBean = PayDataStore.removeValue(key) as? PaymentCacheBean
            }
            // A Bundle already in place is kept; the saved one is used only when none is set.
            if (mExtraData == null) {
                mExtraData = bundle.getBundle("PAY_BASE_FRAGMENT_EXTRA_DATA")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 3) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 3).accessFunc(3, arrayOf<Any?>(savedInstanceState), this); return
        }
        super.onCreate(savedInstanceState)
        // A retained instance keeps its fields across configuration changes, and initCacheBean
        // then leaves the kept bean and extras as they are.
        retainInstance = true
        initCacheBean(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 5) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 5).accessFunc(5, arrayOf<Any>(outState), this); return
        }
        if (mPaymentCacheBean != null) {
            // The key adds the instance hash code to a fixed prefix; for example, hashCode 12345
            // gives "PAY_BASE_FRAGMENT_CACHE_BEAN12345", which keeps separate fragments from
            // overwriting each other's entry.
            val key = "PAY_BASE_FRAGMENT_CACHE_BEAN" + hashCode()
            outState.putString("PAY_BASE_FRAGMENT_CACHE_BEAN", key)
            PayDataStore.putValue(key, mPaymentCacheBean)
        }
        mExtraData?.let {
            outState.putBundle("PAY_BASE_FRAGMENT_EXTRA_DATA", it)
        }
    }
}
