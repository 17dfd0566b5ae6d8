/*
 * Shows a cancellation-rule text in a dialog fragment that has a close button. onCreate applies
 * CancelRuleDialogStyle, onCreateView inflates the layout and wires the close button to
 * dismissDialog, and onActivityCreated, which runs once the view exists, copies the string stored
 * under KEY_CANCEL_RULE in the arguments into tv_cancel_rule. Each method first asks
 * ASMUtils.getInterface for a handler under this class's key and the method's own index. When one
 * is returned, the call is passed to it and the normal body is skipped.
 */
package com.ctrip.ct.ride.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.hotfix.patchdispatcher.ASMUtils;

public class RideCancelRuleDialog extends BaseDialogFragment {

    /**
     * The caller puts the rule text in the arguments under this key, and onActivityCreated reads
     * the same literal back.
     */
    public static final String KEY_CANCEL_RULE = "KEY_CANCEL_RULE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 1) != null) {
            ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, or the style does not take effect.
        setStyle(STYLE_NORMAL, R.style.CancelRuleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 2) != null) {
            return (View) ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View contentView = inflater.inflate(R.layout.fragment_cancel_rule, container, false);

        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> dismissDialog(v));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 3) != null) {
            ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // With no arguments, an empty rule or no view, tv_cancel_rule keeps whatever text the
        // layout gives it.
        if (null == this.getArguments()) return;
        String cancelRule = getArguments().getString("KEY_CANCEL_RULE");
        if (TextUtils.isEmpty(cancelRule) || getView() == null) return;
        TextView tvCancelRule = getView().findViewById(R.id.tv_cancel_rule);
        tvCancelRule.setText(cancelRule);
    }

    private void dismissDialog(View v) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 4) != null) {
            ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }

        dismiss();
    }
}
