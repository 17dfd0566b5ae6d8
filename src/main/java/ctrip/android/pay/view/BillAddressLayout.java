/*
 * Builds a full-screen vertical form for entering a bill address: a title bar on top, then a
 * scroll view holding a BillAddressView and a completion button. The constructor must run
 * initViews before initListener, because the listeners read mScrollView and the last input view
 * that initViews creates. A global layout listener infers whether the soft keyboard is open from
 * the gap between the window's shown height and this layout's height. While it is open, focus and
 * click events on the last input view scroll the form so the completion button stays visible.
 * Tapping the button validates the input through BillAddressView and hands the result to the
 * registered BillAddressWriteDoneListener, and nearly every method first asks
 * ASMUtils.getInterface for a handler with its own id, delegating to it and skipping its own body
 * when one exists.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.component.PayEditText;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.presenter.BillAddressPresenter;
import ctrip.android.pay.view.commonview.PayTopTitleView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class BillAddressLayout extends LinearLayout {

    /**
     * Owner of this layout; its activity supplies the window height and the currently focused
     * view. onDestroy sets it to null, after which the global layout callback returns at once.
     */
    private Fragment mFragment = null;
    private PayTypeContentScrollView mScrollView = null;

    private PayTopTitleView mTitleView = null;
    private BillAddressView mBillAddressView = null;
    private CtripTextView mCompleteButton = null;

    private BillAddressWriteDoneListener mWriteDoneListener = null;
    private BillAddressModel mBillAddressModel = null;
    /**
     * Recomputed on every global layout pass; changeLastViewYPosition does nothing while this is
     * false, so no scrolling happens before the keyboard is detected.
     */
    private boolean mIsKeyboardShown = false;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = null;

    /**
     * The bottom-most input of BillAddressView, cached once in initListener; focus and clicks
     * inside it trigger the scroll that lifts the completion button above the keyboard.
     */
    private View mBillLastView = null;

    /**
     * Attached to the last info bar's edit text so that tapping a field that already has focus,
     * which fires no focus change, still re-runs the scroll check.
     */
    private View.OnClickListener mOnEditTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("6c0f935eea9317a4b7858e246d7cc505", 1) != null) {
                ASMUtils.getInterface("6c0f935eea9317a4b7858e246d7cc505", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            changeLastViewYPosition(v);
        }
    };

    /**
     * Until this is set, CompleteClickListener skips validation entirely and the button does
     * nothing.
     */
    public void setmWriteDoneListener(BillAddressWriteDoneListener mWriteDoneListener) {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 8) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 8).accessFunc(8, new Object[]{mWriteDoneListener}, this);
            return;
        }
        this.mWriteDoneListener = mWriteDoneListener;
    }

    /**
     * 账单地址输入完毕监听
     */
    public interface BillAddressWriteDoneListener {

        /**
         * Called only after verifyInputItems returned a non-null model and the soft input was
         * hidden.
         */
        void writeDone(BillAddressViewModel viewModel);
    }

    /**
     * 构造账单地址填写界面
     */
    public BillAddressLayout(Fragment fragment, BillAddressModel billAddressModel, BillAddressPresenter billAddressPresenter) {
        // fragment must be non-null, since its context builds the view; the model is stored before
        // initViews because BillAddressView is built from it.
        super(fragment.getContext());
        this.mFragment = fragment;
        this.mBillAddressModel = billAddressModel;
        initViews(billAddressPresenter);
        initListener();
    }

    /**
     * These constructors only call the superclass, so no child views, model or listeners are set
     * up and mBillAddressView stays null.
     */
    public BillAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initListener() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 2) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Cached before the listeners below are installed, because
        // setBankCardInfosLastViewListener and changeLastViewYPosition both read mBillLastView.
        if (null != mBillAddressView) {
            mBillLastView = mBillAddressView.getLastView();
        }
        setScrollViewListener();
        setOnGlobalLayoutListener();
        setBankCardInfosLastViewListener();
    }

    /**
     * 判断当前view是否是另一个view的子view
     */
    private static boolean isChildOfAnotherView(View currentView, View anotherView) {

        // The method is static, so the dispatcher receives null instead of an instance.
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 6) != null) {
            return (Boolean) ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 6).accessFunc(6, new Object[]{currentView, anotherView}, null);
        }

        // A view counts as its own descendant, so focus on the last view itself also matches.
        if (currentView == anotherView) {
            return true;
        }
        // Walks up one parent at a time and stops at the first parent that is not a View or at
        // null. Example: an edit text inside a bar that is the last view returns true on the first
        // step up.
        if (currentView.getParent() instanceof View) {
            current_loop:
            while (true) {
                currentView = (View) currentView.getParent();
                if (currentView == null) {
                    break current_loop;
                }
                if (currentView == anotherView) {
                    return true;
                }
                if (currentView.getParent() instanceof View) {
                    continue current_loop;
                } else {
                    break current_loop;
                }
            }
        }
        return false;
    }

    // edittext ctrip keyboard backroundlistener
    public class OnEditorFocusListener implements OnFocusChangeListener {

        /**
         * supportClearBtn is captured once from the edit text at construction and not re-read on
         * later focus changes.
         */
        public PayEditText editText = null;
        public boolean supportClearBtn = false;

        public OnEditorFocusListener(PayEditText editText) {
            this.editText = editText;
            supportClearBtn = editText.isSupportClearBtn();
        }

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            if (ASMUtils.getInterface("10099b55df5a2259ccff24634efe0535", 1) != null) {
                ASMUtils.getInterface("10099b55df5a2259ccff24634efe0535", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Only gaining focus triggers the scroll check; losing focus leaves the scroll
            // position unchanged.
            if (hasFocus) {
                changeLastViewYPosition(v);
            }

            // The clear button shows only when the field has focus and its text is non-empty;
            // losing focus or empty text hides it.
            if (null != editText && supportClearBtn) {
                editText.showClearButton((!hasFocus || StringUtil.emptyOrNull(editText.getmEditText().getText().toString())) ? false : true);
            }
        }
    }

    /**
     * 改变最底部view位置
     */
    private void changeLastViewYPosition(final View v) {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 5) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        // All three conditions must hold: with no keyboard the button needs no lifting, and the
        // focused view passed from the layout listener can be null.
        if (mIsKeyboardShown // 已经显示了键盘
                && null != mBillLastView && null != v) {
            // When the last view is a CtripKeyboardEditText whose isUseCtripKeyBoard is true, the
            // method returns before any scrolling; any other kind of view falls through to the
            // check below.
            if (mBillLastView instanceof CtripKeyboardEditText) {
                if (((CtripKeyboardEditText) mBillLastView).isUseCtripKeyBoard()) {  // 是否使用的是携程键盘
                    return;
                }
            }
            // Scrolls only when the last view is a ViewGroup containing the event view. Posting
            // with a zero delay runs the measurement after the current callback has finished
            // instead of inside it.
            if (mBillLastView instanceof ViewGroup && isChildOfAnotherView(v, mBillLastView)) {
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("f6471eafbea130a5a9799de6c2a9a9c4", 1) != null) {
                            ASMUtils.getInterface("f6471eafbea130a5a9799de6c2a9a9c4", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // getBottom is measured within contentLay, the scroll view's content, so
                        // it can be compared with the scroll offset; a value of 0 or less is
                        // treated as not laid out yet and skipped.
                        int confirmY = mCompleteButton.getBottom();
                        if (confirmY > 0) {
                            // Distance by which the button's bottom, plus a 10dp gap, lies below
                            // the visible area. Example: confirmY 1500, scroll view height 1000,
                            // scrollY 300 and 10dp as 30px give y = 230, so the view scrolls down
                            // 230px; a value of zero or less means the button is already visible.
                            int y = (confirmY - mScrollView.getHeight() - mScrollView.getScrollY() + DeviceInfoUtil.getPixelFromDip(10f));
                            if (y > 0) {
                                LogUtil.d("TTTAG:confirm confirmY= " + confirmY + " y= " + y);
                                mScrollView.scrollBy(0, y);
                            }
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * 监听最后view
     */
    private void setBankCardInfosLastViewListener() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 4) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Only a PayEditableInfoBar last view gets listeners. They go on its inner edit text from
        // getmEditText, while the focus listener wraps getEditText for clear-button handling; the
        // scroll check later walks up from that inner edit text to the bar.
        if (null != mBillAddressView && mBillLastView instanceof PayEditableInfoBar) {
            PayEditableInfoBar infoBar = (PayEditableInfoBar) mBillLastView;
            infoBar.getmEditText()
                    .setOnFocusChangeListener(new OnEditorFocusListener(infoBar.getEditText()));
            infoBar.getmEditText()
                    .setOnClickListener(mOnEditTextClickListener);
        }
    }

    private void setOnGlobalLayoutListener() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 7) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The listener is added here and runs on every layout pass of this view tree while this
        // layout is attached; it is removed on detach and in onDestroy.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("10561a6ba5c0a1a4c58234a28ca712a7", 1) != null) {
                    ASMUtils.getInterface("10561a6ba5c0a1a4c58234a28ca712a7", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (mFragment == null) {
                    return;
                }
                // 窗口显示高度与当前布局高度的差值超过100像素时，认为键盘已显示
                int heightDifference = Views.getWindowAppShowHeight(mFragment.getActivity()) - getHeight();
                // Example: a shown height of 1800 with a layout height of 1100 gives 700, so the
                // keyboard counts as open; 1800 against 1760 gives 40 and counts as closed.
                mIsKeyboardShown = heightDifference > 100;

                if (mFragment.getActivity() == null) {
                    return;
                }
                // 以下逻辑主要监听账单地址处在键盘下面逻辑
                View currentActivityFocusedView = mFragment.getActivity()
                        .getCurrentFocus();
                // Re-running the check on every layout lets a field that gained focus before the
                // keyboard finished opening still be lifted once the height change is seen.
                changeLastViewYPosition(currentActivityFocusedView);
            }
        });

    }

    private void setScrollViewListener() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 3) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // mScrollView is created in initViews, which the constructor runs before initListener.
        if (null != mScrollView) {
            mScrollView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("0827ce2a1558e2ee55cbc861336690f8", 1) != null) {
                        return (boolean) ASMUtils.getInterface("0827ce2a1558e2ee55cbc861336690f8", 1).accessFunc(1, new Object[]{v, event}, this);
                    }

                    if (mFragment.getActivity() == null) {
                        return false;
                    }
                    // v is always mScrollView here, so unless the scroll view itself holds focus,
                    // any press or drag on the scroll area hides the soft input.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        View currentActivityFocusedView = mFragment.getActivity()
                                .getCurrentFocus();
                        View clickView = v;
                        if (clickView != currentActivityFocusedView) {
                            mBillAddressView.hideSoftInputFromWindow();
                        }
                    }
                    // Returning false leaves the event unconsumed, so scrolling and child clicks
                    // still work normally.
                    return false;
                }
            });
        }
    }

    public void initViews(BillAddressPresenter billAddressPresenter) {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 1) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 1).accessFunc(1, new Object[]{billAddressPresenter}, this);
            return;
        }
        // Builds the tree in order: a 50dp title bar, a scroll view below it, and inside the
        // scroll view a vertical contentLay holding the address view and the button. mFragment and
        // mBillAddressModel must already be set, since BillAddressView is built from them.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.pay_main_bg));

        // 标题栏
        mTitleView = new PayTopTitleView(getContext(), true);
        mTitleView.setOnTitleViewClickListener(new PayTopTitleView.OnTitleViewClickListener() {
            @Override
            public void onLeftButtonClicked(View v) {
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 1) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // fragment show/hide之前切换键盘控件。这里没有判空的话，hide->show的时候会崩溃。
                if (null != mBillAddressView) {
                    mBillAddressView.hideSoftInputFromWindow();
                }
            }

            @Override
            public void onRightButtonClicked(View v) {
                // No action is taken for the right button beyond the dispatcher call.
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 2) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 2).accessFunc(2, new Object[]{v}, this);
                }
            }

            @Override
            public void onTitleClicked(View v) {
                if (ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 3) != null) {
                    ASMUtils.getInterface("8e2892c1dc3c08c3d49e7621b800aeeb", 3).accessFunc(3, new Object[]{v}, this);
                }
            }
        });
        mTitleView.setTitleText(getResources().getString(R.string.pay_bill_title), R.style.text_18_ffffff);
        // The back button's touch area is widened by 50dp on every side so it is easier to hit.
        int expandLen = getContext().getResources().getDimensionPixelSize(R.dimen.DP_50);
        PayUtil.expandViewTouchDelegate(mTitleView.getLeftButton(), expandLen, expandLen, expandLen, expandLen);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_50));
        addView(mTitleView, lp);

        // 滚动内容
        mScrollView = new PayTypeContentScrollView(getContext());
        // Added after the fixed-height title, so it fills the space below the title bar.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mScrollView, scrollParams);
        LinearLayout contentLay = new LinearLayout(getContext());
        contentLay.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams contentLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollView.addView(contentLay, contentLp);

        /** 添加账单地址输入view */
        mBillAddressView = new BillAddressView(mFragment, mBillAddressModel, billAddressPresenter, contentLay);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        lp2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        contentLay.addView(mBillAddressView, lp2);

        /** 完成按钮 */
        mCompleteButton = new CtripTextView(getContext());
        LinearLayout.LayoutParams completeLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_45));
        mCompleteButton.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        mCompleteButton.setText(getResources().getString(R.string.pay_bill_complete));
        // The listener keeps the model passed at construction; if that model is null, the button
        // does nothing.
        mCompleteButton.setOnClickListener(new CompleteClickListener(mBillAddressModel));
        completeLlp.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_30);
        completeLlp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        completeLlp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        completeLlp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        mCompleteButton.setGravity(Gravity.CENTER);
        mCompleteButton.setTextAppearance(getContext(), R.style.common_text_search_btn);
        contentLay.addView(mCompleteButton, completeLlp);
    }

    public class CompleteClickListener implements View.OnClickListener {

        private BillAddressModel mBillAddressModel;

        public CompleteClickListener(BillAddressModel billAddressModel) {
            this.mBillAddressModel = billAddressModel;
        }

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("3789bb171fb928e862a7acaf0de2978e", 1) != null) {
                ASMUtils.getInterface("3789bb171fb928e862a7acaf0de2978e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            // Requires both a model and a listener. A null result from verifyInputItems means
            // validation failed; then the keyboard stays open and no callback fires.
            if (null != mBillAddressModel && null != mWriteDoneListener) {
                BillAddressViewModel viewModel = mBillAddressView.verifyInputItems();
                if (null != viewModel) {
                    // The soft input is hidden before the callback, so it is already gone when the
                    // listener acts on the result.
                    mBillAddressView.hideSoftInputFromWindow();
                    mWriteDoneListener.writeDone(viewModel);
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != mGlobalLayoutListener) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != mGlobalLayoutListener) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    public void onDestroy() {
        if (ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 9) != null) {
            ASMUtils.getInterface("f19377fdeae0cb0595ee3bf5deb5e252", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (null != mGlobalLayoutListener) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        // mFragment is released only when the address view exists; after that the global layout
        // callback returns at once.
        if (null != mBillAddressView) {
            mBillAddressView.onDestroy();
            mFragment = null;
        }
    }
}
