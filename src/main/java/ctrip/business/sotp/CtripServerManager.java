package ctrip.business.sotp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.LogUtil;

/**
 * Goes on to the next page of a business flow. The page's data (its CacheBean) travels under
 * "CtripBaseExchangeModel" as a CtripPageExchangeModel, in the fragment's arguments or the
 * activity's extras. A fragment page fills the activity's content when it is the first one there
 * and is otherwise added on top, on the back stack.
 */
public class CtripServerManager {

    public static final String EXCHANGE_MODEL_KEY = "CtripBaseExchangeModel";
    private static final String TAG = "CtripServerManager";

    public static void goNext(String targetClassName, CacheBean cacheBean, CtripBussinessExchangeModel exchangeModel,
                              Fragment fragment, FragmentActivity activity) {
        try {
            goNext(Class.forName(targetClassName), cacheBean, exchangeModel, fragment, activity);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "no page class " + targetClassName, e);
        }
    }

    /**
     * @param exchangeModel the SOTP exchange the page came from; the next page reads its data from
     *                      cacheBean, so it isn't passed on.
     * @param fragment      the current page, when it is a fragment; its activity is used when
     *                      activity is null.
     */
    public static void goNext(Class<?> targetClazz, CacheBean cacheBean, CtripBussinessExchangeModel exchangeModel,
                              Fragment fragment, FragmentActivity activity) {
        if (activity == null && fragment != null) {
            activity = fragment.getActivity();
        }
        if (targetClazz == null || activity == null || activity.isFinishing()) {
            return;
        }
        Bundle extras = new Bundle();
        if (cacheBean != null) {
            CtripPageExchangeModel pageModel = new CtripPageExchangeModel();
            pageModel.setViewData(cacheBean);
            extras.putParcelable(EXCHANGE_MODEL_KEY, pageModel);
        }
        if (android.app.Activity.class.isAssignableFrom(targetClazz)) {
            Intent intent = new Intent(activity, targetClazz);
            intent.putExtras(extras);
            activity.startActivity(intent);
            return;
        }
        if (!Fragment.class.isAssignableFrom(targetClazz)) {
            LogUtil.e(TAG, "not a page: " + targetClazz.getName());
            return;
        }
        Fragment next = Fragment.instantiate(activity, targetClazz.getName(), extras);
        String tag = next instanceof CtripBaseFragment ? ((CtripBaseFragment) next).getTagName() : targetClazz.getName();
        if (activity.getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            CtripFragmentExchangeController.initFragment(activity.getSupportFragmentManager(), next, tag);
        } else {
            CtripFragmentExchangeController.addFragment(activity.getSupportFragmentManager(), next, tag);
        }
    }
}
