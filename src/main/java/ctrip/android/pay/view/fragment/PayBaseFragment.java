/*
 * Keeps a payment fragment's PaymentCacheBean across state saving and restore. onSaveInstanceState
 * puts the bean into PayDataStore under a key and writes that key into the Bundle. onCreate uses
 * the key to take the bean back out of the store, but only when no bean was already set. If no
 * bean can be found, onCreate closes the host activity.
 */
package ctrip.android.pay.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.ubt.CtripActionLogUtil;

public class PayBaseFragment extends CtripServiceFragment {
    public PaymentCacheBean mCacheBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils.getInterface returns a handler for this key and index, the whole call goes
        // to its accessFunc and the rest of the method is skipped. Every method in these files
        // opens with the same guard.
        if (ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 1) != null) {
            ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // A bean that is already assigned is kept. Otherwise mViewData is cast, which throws
        // ClassCastException if it holds any other type.
        if (mCacheBean == null) {
            mCacheBean = (PaymentCacheBean) mViewData;
        }

        String cacheBeanKey = null;
        if (savedInstanceState != null) {
            cacheBeanKey = savedInstanceState.getString("PAY_FRAGMENT_CACHE_BEAN");
            // The stored entry is removed even when a bean already exists, so the saved copy does
            // not stay in PayDataStore after the fragment is recreated.
            if (!TextUtils.isEmpty(cacheBeanKey)) {
                if (mCacheBean == null) {
                    mCacheBean = (PaymentCacheBean) PayDataStore.removeValue(cacheBeanKey);
                } else {
                    PayDataStore.removeValue(cacheBeanKey);
                }
            }
            // Extra data is restored from the Bundle only when none was set before.
            if (mExtraData == null) {
                mExtraData = savedInstanceState.getBundle("PAY_FRAGMENT_EXTRA_DATA");
            }
        }

        // With no bean from any source, a trace is logged and the host activity is closed. A
        // CtripBaseActivity uses finishCurrentActivity and any other activity uses plain finish,
        // and onCreate still returns normally.
        if (mCacheBean == null) {
            CtripActionLogUtil.logTrace("o_pay_mCacheBean_null", "pay mCacheBean is null ");
            if (getActivity() != null) {
                if (getActivity() instanceof CtripBaseActivity) {
                    ((CtripBaseActivity) getActivity()).finishCurrentActivity();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 2) != null) {
            ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 2).accessFunc(2, new Object[]{outState}, this);
            return;
        }
        if (outState != null) {
            if (mCacheBean != null) {
                // The key adds this object's hashCode to the prefix. For example, a hashCode of
                // 12345 gives PAY_FRAGMENT_CACHE_BEAN12345, so fragments saving at the same time
                // use separate store entries unless their hash codes collide.
                String cacheBeanKey = "PAY_FRAGMENT_CACHE_BEAN" + hashCode();
                outState.putString("PAY_FRAGMENT_CACHE_BEAN", cacheBeanKey);
                PayDataStore.putValue(cacheBeanKey, mCacheBean);
            }
            if (mExtraData != null) {
                outState.putBundle("PAY_FRAGMENT_EXTRA_DATA", mExtraData);
            }
        }
    }
}
