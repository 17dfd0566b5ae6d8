/*
 * A half-screen page that shows a text: a pay notice, an activity's rules, a recommendation's
 * note. The title goes in the title bar; the optional bottom button runs the caller's "use"
 * listener; an optional notice (title and text) follows the content.
 */
package ctrip.android.pay.business.fragment;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class DescriptionFragment extends PayBaseHalfScreenFragment {

    /** Content style: plain text in a rectangular panel. */
    public static final int RECT = 0;

    private CharSequence mContent = "";
    private View.OnClickListener mOnUsingListener;
    private boolean mShowBottomButton;
    private boolean mBottomButtonEnabled;
    private CharSequence mTitle = "";
    private int mContentStyle = RECT;
    private int mTextAppearance = 0;
    private boolean mLinkify = false;
    private boolean mHome = false;
    private String mNoticeTitle;
    private String mNoticeContent;

    public static DescriptionFragment newInstance(CharSequence content, View.OnClickListener onUsingListener,
                                                  boolean showBottomButton, boolean bottomButtonEnabled, CharSequence title) {
        return newInstance(content, onUsingListener, showBottomButton, bottomButtonEnabled, title, RECT, 0, false);
    }

    /** textAppearance: a text style for the content (0: the default); linkify: links in the content can be tapped. */
    public static DescriptionFragment newInstance(CharSequence content, View.OnClickListener onUsingListener,
                                                  boolean showBottomButton, boolean bottomButtonEnabled, CharSequence title,
                                                  int contentStyle, int textAppearance, boolean linkify) {
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.mContent = content == null ? "" : content;
        fragment.mOnUsingListener = onUsingListener;
        fragment.mShowBottomButton = showBottomButton;
        fragment.mBottomButtonEnabled = bottomButtonEnabled;
        fragment.mTitle = title == null ? "" : title;
        fragment.mContentStyle = contentStyle;
        fragment.mTextAppearance = textAppearance;
        fragment.mLinkify = linkify;
        return fragment;
    }

    /** Whether this page opens the half screen (so closing it closes the half screen). */
    public boolean getHome() {
        return mHome;
    }

    public void setHome(boolean home) {
        mHome = home;
        setHomeFragment(home);
    }

    public void setTitleAndContent(String noticeTitle, String noticeContent) {
        mNoticeTitle = noticeTitle;
        mNoticeContent = noticeContent;
    }

    @Override
    public View initContentView() {
        setMIsHaveBottom(mShowBottomButton && mOnUsingListener != null);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(textView(mContent));
        if (!TextUtils.isEmpty(mNoticeTitle) && !TextUtils.isEmpty(mNoticeContent)) {
            TextView noticeTitle = textView(mNoticeTitle);
            noticeTitle.setPadding(0, padding, 0, 0);
            layout.addView(noticeTitle);
            layout.addView(textView(mNoticeContent));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(layout);
        return scrollView;
    }

    private TextView textView(CharSequence text) {
        TextView textView = new TextView(getContext());
        if (mTextAppearance != 0) {
            TextViewCompat.setTextAppearance(textView, mTextAppearance);
        }
        textView.setText(text);
        if (mLinkify) {
            Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        }
        return textView;
    }

    /** Runs from the base's onViewCreated, once the half screen is built. */
    @Override
    public void initView() {
        if (getMRootView() == null) {
            return;
        }
        if (getMRootView().getTitleView() != null) {
            getMRootView().getTitleView().setTitle(mTitle, 0);
        }
        if (getMRootView().getBottomView() != null && mOnUsingListener != null) {
            getMRootView().getBottomView().setEnabled(mBottomButtonEnabled);
            getMRootView().getBottomView().setOnClickListener(mOnUsingListener);
        }
    }
}
