package ctrip.base.component.dialog;

import android.view.View;

/** Supplies the content view of a CUSTOMER dialog by its tag. */
public interface CtripCustomerFragmentCallBack {
    View getCustomerView(String tag);
}
