/*
 * Shows a picker of ID card types for a billing address inside a fragment, using the type list
 * held by the BillAddressModel, and later hands out the picker's view. showIdCardTypeListView must
 * run before getShowIdCardTypeListView, because only it creates mShowIDCardTypeList, and it must
 * run before onDetach, which clears the fragment it reads. Every method first asks ASMUtils for a
 * handler under this class key and its own index; if one exists, the call is forwarded to it and
 * the body is skipped.
 */
package ctrip.android.pay.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.view.SelectedIDCardTypeListener;
import ctrip.android.pay.view.ShowIDCardTypeList;

public class BillAddressPresenter {
    private Fragment mFragment = null;
    private BillAddressModel mBillAddressModel = null;
    private ShowIDCardTypeList mShowIDCardTypeList = null;

    public BillAddressPresenter(Fragment fragment, BillAddressModel billAddressModel) {
        this.mFragment = fragment;
        this.mBillAddressModel = billAddressModel;
    }

    public View getShowIdCardTypeListView() {
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 2) != null)
            return (View) ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 2).accessFunc(2, new Object[]{}, this);
        return mShowIDCardTypeList.getShowIdCardTypeListView();
    }


    public void showIdCardTypeListView(final SelectedIDCardTypeListener listener, IDCardChildModel selectedCard) {
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 1) != null) {
            ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 1).accessFunc(1, new Object[]{listener, selectedCard}, this);
            return;
        }
        // A new ShowIDCardTypeList is built on every call and replaces any earlier one; the
        // listener and the selected card are handed to it unchanged.
        mShowIDCardTypeList = new ShowIDCardTypeList(mFragment.getContext(), mBillAddressModel.iDCardTypeListForBillAddr, listener, selectedCard);
        mShowIDCardTypeList.showIdCardTypeListView(mFragment);
    }

    public void onDetach() {
        if (ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 3) != null) {
            ASMUtils.getInterface("f2345a25c0b4e4d5e54a3280fc81fd39", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // After this, showIdCardTypeListView can no longer be used, since it reads the context
        // from mFragment.
        mFragment = null;
    }
}
