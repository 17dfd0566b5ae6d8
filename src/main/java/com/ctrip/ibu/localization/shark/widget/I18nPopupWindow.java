/*
 * Provides a popup for inspecting and editing the text of an II18nView. showPopupWindow fills an
 * edit field with the view's resolved text and a label with its key, then places the popup just
 * above the view; a second call while it is showing closes it. Tapping Preview hands the edited
 * text to the PopupWindowClick registered with setClickLisenter, and Cancel dismisses the popup.
 * The listeners and the setter share the callback field, so a Preview tap before a listener is set
 * does nothing.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.localization.android.R;
import com.hotfix.patchdispatcher.ASMUtils;

public class I18nPopupWindow extends PopupWindow {
    private View contentView;
    private PopupWindowClick callback;
    private EditText etCotent;
    private TextView tvKey;
    public I18nPopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ibu_base_view_multilan_popwindow,
                null);
        this.setContentView(contentView);
        // Width is the screen width in pixels minus 200, and height follows the content. Being
        // focusable lets the edit field take focus and keyboard input.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels - 200);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        final Button preview = (Button) contentView.findViewById(R.id.tv_preview);
        final Button submit = (Button) contentView.findViewById(R.id.tv_submit);
        Button cancel = (Button) contentView.findViewById(R.id.tv_cancel);
        etCotent = (EditText) contentView.findViewById(R.id.etPopupText);
        tvKey = (TextView) contentView.findViewById(R.id.i18n_dialog_key);

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("ea66d7ddcf3a30fba964e95382ab9bff",1)!=null) {
                    // The listener itself, not the popup, is passed to the dispatcher as the
                    // receiver.
                    ASMUtils.getInterface("ea66d7ddcf3a30fba964e95382ab9bff",1).accessFunc(1,new Object[]{v},this);
                    return;
                }
                // Sends the edit field's current content, not the original translation.
                if (callback != null) {
                    callback.clickPreview(etCotent.getText().toString());
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("d0c07247cae1925f3bf098e05ca5bb4e",1)!=null) {
                    ASMUtils.getInterface("d0c07247cae1925f3bf098e05ca5bb4e",1).accessFunc(1,new Object[]{v},this);
                    return;
                }
                Toast.makeText(submit.getContext(),"修改接口无法使用。。。",Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("d4aa08bbddbecfdf7604c17ea0d84aca",1)!=null) {
                    ASMUtils.getInterface("d4aa08bbddbecfdf7604c17ea0d84aca",1).accessFunc(1,new Object[]{v},this);
                    return;
                }
                dismiss();
            }
        });
    }

    public interface PopupWindowClick {

        void clickSubmit(String content);

        /**
         * Receives the edit field's current content when Preview is tapped.
         */
        void clickPreview(String content);
    }

    public void setClickLisenter(PopupWindowClick callback) {
        if(ASMUtils.getInterface("fc4a452830d0825bb0069f60f730133b",1)!=null) {
            ASMUtils.getInterface("fc4a452830d0825bb0069f60f730133b",1).accessFunc(1,new Object[]{callback},this);
            return;
        }
        this.callback = callback;
    }

    public void showPopupWindow(II18nView view) {
        if(ASMUtils.getInterface("fc4a452830d0825bb0069f60f730133b",2)!=null) {
            ASMUtils.getInterface("fc4a452830d0825bb0069f60f730133b",2).accessFunc(2,new Object[]{view},this);
            return;
        }
        if (!isShowing()) {
            // content is read first only to place the cursor at its end; the edit field is then
            // filled from a second getI18nText call.
            String content = view.getI18nText();
            int[] location = new int[2];
            view.getI18nView().getLocationOnScreen(location);
            etCotent.setText(view.getI18nText());
            tvKey.setText(view.getI18nKey());

            if (!TextUtils.isEmpty(content)) {

                etCotent.setSelection(content.length());
            }

            // UNSPECIFIED used as a raw spec means size 0 with no limit, so the content reports
            // its natural height before the popup is shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // show just above the target view
            this.showAtLocation(view.getI18nView(), Gravity.NO_GRAVITY, location[0], location[1] - this.getContentView().getMeasuredHeight());
        } else {
            // A call made while the popup is visible acts as a toggle and closes it.
            this.dismiss();
        }
    }


}
