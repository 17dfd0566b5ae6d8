/*
 * The list of ID card types a bill address accepts (the types come as "1|2|8"), shown as a
 * custom dialog over the bill address page; the page's getCustomerView gives this list's view for
 * TAG. Picking a type tells the listener and closes the dialog.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.utils.IDCardUtil;
import ctrip.android.pay.view.adapter.IDCardTypeAdapter;

public class ShowIDCardTypeList {

    /** Tag of the custom dialog the list is shown in. */
    public static final String TAG = "pay_id_card_type_list";

    private final RecyclerView mListView;
    private Fragment mFragment;

    public ShowIDCardTypeList(Context context, String idCardTypeList, final SelectedIDCardTypeListener listener,
                              IDCardChildModel selectedCard) {
        ArrayList<IDCardChildModel> idCards = new ArrayList<>();
        if (!TextUtils.isEmpty(idCardTypeList)) {
            for (String type : idCardTypeList.split("\\|")) {
                try {
                    IDCardChildModel idCard = IDCardUtil.findAssignIDCardType(Integer.parseInt(type.trim()));
                    if (idCard != null) {
                        idCards.add(idCard);
                    }
                } catch (NumberFormatException e) {
                    // not a type number
                }
            }
        }
        mListView = new RecyclerView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(new IDCardTypeAdapter(idCards, model -> {
            if (listener != null) {
                listener.onSelectedIDcardType(model);
            }
            if (mFragment != null && mFragment.getFragmentManager() != null) {
                CtripFragmentExchangeController.removeFragment(mFragment.getFragmentManager(), TAG);
            }
        }));
        if (selectedCard != null) {
            for (int i = 0; i < idCards.size(); i++) {
                if (idCards.get(i).iDCardType == selectedCard.iDCardType) {
                    mListView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    public View getShowIdCardTypeListView() {
        return mListView;
    }

    public void showIdCardTypeListView(Fragment fragment) {
        mFragment = fragment;
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        PayTypeFragmentUtil.showCustomerDialogWithDiffTag(TAG, fragment.getFragmentManager(), fragment, fragment.getActivity());
    }
}
