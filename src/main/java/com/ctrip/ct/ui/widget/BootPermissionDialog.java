/*
 * Builds a boot-time consent dialog that back presses and outside touches cannot close. Its title,
 * body and button labels come from Shark localized strings. The app name is put into the body, and
 * every occurrence of the service-agreement and privacy-policy phrases becomes a link. A link
 * opens a simple web page through ARouter at the current environment's base URL plus a fixed path.
 * The agree and disagree buttons only forward to caller-set listeners, which are read at click
 * time; the dialog never dismisses itself, so the caller must handle the choice.
 */
package com.ctrip.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ibu.localization.Shark;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BootPermissionDialog extends Dialog {
    /**
     * These are relative paths that LoggableSpan appends to the environment base URL; the
     * isClauseService value selects which clause page opens.
     */
    public static final String SERVICE_AGREEMENT_URL = "/dy_3_Clause/Clause/Clause?isClauseService=0&from=boot";
    public static final String PRIVACY_POLICY_URL = "/dy_3_Clause/Clause/Clause?isClauseService=1&from=boot";
    private String mContent;
    /**
     * The marker is replaced in onCreate. The field is public and non-final, so a caller can
     * change it before the dialog is shown.
     */
    public String appNamePlaceholder = "♂app_name♀";

    public BootPermissionDialog(@NonNull Context context) {
        super(context);
        // The body text is fetched here, but the app name is only put in during onCreate.
        mContent = Shark.getString("key.common.boot.authorization.popup.text.common");

        // With both flags off, the dialog closes only when the caller dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View.OnClickListener mOnPositiveButtonClickListener;
    private View.OnClickListener mOnNegativeButtonClickListener;

    /**
     * If no listener is set, the click does nothing.
     */
    private void onPositiveButtonClick(View view) {
        if (mOnPositiveButtonClickListener != null) {
            mOnPositiveButtonClickListener.onClick(view);
        }
    }

    private void onNegativeButtonClick(View view) {
        if (mOnNegativeButtonClickListener != null) {
            mOnNegativeButtonClickListener.onClick(view);
        }
    }

    private void initSpanStyle(SpannableString spannableString,
                               String content,
                               String findContent,
                               String url) {
        // If any input is empty, no span is added and the text stays plain.
        if (TextUtils.isEmpty(spannableString)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(findContent)) {
            return;
        }
        List<Integer> indexList = new ArrayList<>();
        int findIndex = 0;
        // The search resumes at the end of each match, collecting start and end pairs. For
        // example, content "A X B X" with findContent "X" gives 2,3 and then 6,7, and the third
        // indexOf returns -1 and ends the loop. Overlapping occurrences are not linked separately.
        while (findIndex != -1) {
            findIndex = content.indexOf(findContent, findIndex);
            if (findIndex != -1) {
                findIndex += findContent.length();
                indexList.add(findIndex - findContent.length());
                indexList.add(findIndex);
            }
        }

        // The inner i++ together with the loop's i++ moves two entries per pass. A new span is
        // made for each range because setting one span object again on a Spannable moves it
        // instead of adding a copy.
        for (int i = 0; i < indexList.size(); i++) {
            LoggableSpan span = new LoggableSpan(getContext(), url);
            int start = indexList.get(i++);
            int end = indexList.get(i);
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background shape show
            // through, and the content behind is dimmed to 70%.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.7f);
        }
        CtripStatusBarUtil.setTranslucentStatusForDialog(this);
        setContentView(R.layout.common_boot_permission_dialog);

        // The title id is resolved through another module's R class, so the dialog layout must
        // contain a view with that id.
        TextView title = findViewById(com.ctrip.ct.http.R.id.tv_title);
        title.setText(Shark.getString("key.common.boot.authorization.popup.title"));

        TextView content = findViewById(R.id.common_boot_permission_content_tv);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The placeholder must be replaced before the spans are computed, because the span indices
        // are taken from this final string and must match the text that is displayed.
        mContent = mContent.replace(appNamePlaceholder, getContext().getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(mContent);
        //超链接替换url
        initSpanStyle(spannableString,
                mContent,
                Shark.getString("key.common.boot.authorization.popup.ServiceAgreement"),
                SERVICE_AGREEMENT_URL);

        initSpanStyle(spannableString,
                mContent,
                Shark.getString("key.common.boot.authorization.popup.PrivacyPolicy"),
                PRIVACY_POLICY_URL);
        content.setText(spannableString);

        TextView positiveButton = findViewById(R.id.common_boot_permission_positive_btn);
        positiveButton.setText(Shark.getString("key.common.boot.authorization.popup.agree"));
        positiveButton.setOnClickListener(this::onPositiveButtonClick);

        TextView negativeButton = findViewById(R.id.common_boot_permission_negative_btn);
        negativeButton.setText(Shark.getString("key.common.boot.authorization.popup.disagree"));
        negativeButton.setOnClickListener(this::onNegativeButtonClick);
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener onPositiveButtonClickListener) {
        this.mOnPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(View.OnClickListener onNegativeButtonClickListener) {
        this.mOnNegativeButtonClickListener = onNegativeButtonClickListener;
    }


    /**
     * Colors link text and opens the given relative path in the web page route when it is tapped.
     */
    public static class LoggableSpan extends ClickableSpan {

        private Context context;
        private String url;

        public LoggableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The relative path is appended to the base URL by plain string concatenation, with no
            // separator added.
            String baseUrl = CorpCommonUtils.Companion.getCurrentEnvUrl();
            ARouter.getInstance()
                    .build("/Business/SimpleWebViewActivity")
                    .withString("url", baseUrl + url)
                    .navigation();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in a fixed blue without an underline, which overrides the default
            // link style set by super.
            ds.setColor(Color.parseColor("#5269D9"));
            ds.setUnderlineText(false);
        }
    }
}
