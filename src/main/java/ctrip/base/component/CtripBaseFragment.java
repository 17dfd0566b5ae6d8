package ctrip.base.component;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

import java.util.Map;

/** Base of the app's fragments: its arguments as mExtraData, a tag name and a page code. */
public class CtripBaseFragment extends Fragment {

    /** The fragment's arguments, read in onCreate. */
    protected Bundle mExtraData;
    /** The page's data bean, when the page was opened with one. */
    public CacheBean mViewData;

    /** The UBT page code; when still empty at onCreate it is taken from generatePageCode. */
    public String PageCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mExtraData == null) {
            mExtraData = getArguments();
        }
        // A page opened with a data bean (CtripServerManager.goNext, the pay cashier's reload)
        // finds it in its arguments under "CtripBaseExchangeModel".
        if (mViewData == null && mExtraData != null
                && mExtraData.getParcelable("CtripBaseExchangeModel") instanceof CtripPageExchangeModel) {
            mViewData = ((CtripPageExchangeModel) mExtraData.getParcelable("CtripBaseExchangeModel")).getViewData();
        }
        if (TextUtils.isEmpty(PageCode)) {
            PageCode = generatePageCode();
        }
    }

    /** The tag this fragment is added under; by default its class name. */
    public String getTagName() {
        return getClass().getName();
    }

    /** The UBT page code of this fragment; none by default. */
    public String generatePageCode() {
        return "";
    }

    public String getPageCode() {
        return PageCode;
    }

    /** Extra data of the page's UBT logs; none by default. */
    public Map<String, Object> generatePageInfo() {
        return null;
    }

    /** Removes this fragment from its manager. */
    public void dismissSelf() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    /** Leaves the page: by default it is taken off its fragment manager. */
    public void goBack() {
        dismissSelf();
    }
}
