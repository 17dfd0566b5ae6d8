/*
 * Builds a dialog in code with a label, an edit box and cancel and OK buttons. setData must be
 * called before the dialog is shown. It records the TextView to change and labels the dialog with
 * the application id, key and locale that SharkEditor's values map holds for the shown text, or
 * with the text itself. It also fills the edit box. OK writes the edited text onto that view only;
 * nothing is saved.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-device translation editor: shows which application/key/locale produced the tapped text and
 * lets the tester type a new text and preview it on the view.
 */
public class SharkEditPopView extends Dialog {
    private final TextView keyView;
    private final EditText editText;
    /**
     * Set by setData; while it is null, OK just closes the dialog.
     */
    private TextView target;

    public SharkEditPopView(Context context) {
        super(context);
        // Converts 16 density-independent pixels to pixels, e.g. 32 at a density of 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        keyView = new TextView(context);
        editText = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button preview = new Button(context);
        preview.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(preview);
        root.addView(keyView);
        root.addView(editText);
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new text is set only on the view, so it is lost once something else sets
                // that view's text.
                if (target != null) {
                    target.setText(editText.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * text is what the view shows (tagged by SharkEditor while the float view is open).
     */
    public void setData(TextView textView, String text) {
        this.target = textView;
        // The full shown text is the lookup key, so a text SharkEditor has not tagged falls back
        // to showing itself as the label.
        EditKeyStore store = text == null ? null : SharkEditor.INSTANCE.getValuesMap().get(text);
        if (store != null) {
            keyView.setText(store.getAppId() + " / " + store.getKey() + " / " + store.getLocale());
        } else {
            keyView.setText(text);
        }
        // A null or empty text gives an empty edit box; otherwise the box gets what
        // getTextWithoutBindID returns for the text.
        String shown = TextUtils.isEmpty(text) ? "" : SharkEditor.INSTANCE.getTextWithoutBindID(text);
        editText.setText(shown);
    }
}
