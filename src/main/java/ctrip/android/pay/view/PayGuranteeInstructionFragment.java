/*
 * Full-page explanation of a guarantee payment (the card is only guaranteed, or charged): the
 * instruction text the cashier passes under KEY_INSTRUCTION, and KEY_IS_GURANTEE saying whether it
 * is about a credit card guarantee. A tap anywhere closes it.
 */
package ctrip.android.pay.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.base.component.CtripBaseFragment;

public class PayGuranteeInstructionFragment extends CtripBaseFragment {
    public static final String KEY_INSTRUCTION = "KEY_INSTRUCTION";
    public static final String KEY_IS_GURANTEE = "KEY_IS_GURANTEE";

    public static PayGuranteeInstructionFragment newInstance(Bundle bundle) {
        PayGuranteeInstructionFragment fragment = new PayGuranteeInstructionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView text = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.DKGRAY);
        text.setText(args == null ? "" : args.getString(KEY_INSTRUCTION, ""));
        ScrollView page = new ScrollView(getContext());
        page.setBackgroundColor(Color.WHITE);
        page.addView(text);
        page.setOnClickListener(v -> CtripFragmentExchangeController.removeFragment(getFragmentManager(), this));
        text.setOnClickListener(v -> CtripFragmentExchangeController.removeFragment(getFragmentManager(), this));
        return page;
    }
}
