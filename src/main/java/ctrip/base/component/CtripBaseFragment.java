package ctrip.base.component;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

/** Base of the app's fragments: its arguments as mExtraData, a tag name and a page code. */
public class CtripBaseFragment extends Fragment {

    /** The fragment's arguments, read in onCreate. */
    protected Bundle mExtraData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mExtraData == null) {
            mExtraData = getArguments();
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

    /** Removes this fragment from its manager. */
    public void dismissSelf() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }
}
