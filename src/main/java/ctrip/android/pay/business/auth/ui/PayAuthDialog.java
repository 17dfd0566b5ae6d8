/*
 * The real-name check dialog, a view shown through showCustomDialog by PayAuthPresenter. One of
 * the init*View methods picks what it asks: a traveller to take the name from, an Alipay
 * authorization, the bank card holder's data, or a WeChat (H5 or mini program) check. The later
 * steps changeToAliAuthProcessView and authSuccessResultView replace the content. Every button
 * only calls the OnAuthClickListener; closing the dialog is the listener's business. Cancel types
 * passed to cancelAuth: 1 traveller cancel, 2 and 3 skip (Alipay/WeChat and bank card), 100 close.
 */
package ctrip.android.pay.business.auth.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.PayGetShowUserInfo;

import java.util.ArrayList;

public class PayAuthDialog extends LinearLayout {
    private static final int CANCEL_TYPE_TRAVELER = 1;
    private static final int CANCEL_TYPE_ALIPAY_SKIP = 2;
    private static final int CANCEL_TYPE_BANK_CARD_SKIP = 3;
    private static final int CANCEL_TYPE_CLOSE = 100;
    /** Third-party kinds of initThirdPayAuthView, the same numbers as PayAuthManager's auth types. */
    private static final int THIRD_PAY_WECHAT = 4;
    private static final int THIRD_PAY_WECHAT_MINI_PROGRAM = 5;

    private OnAuthClickListener mAuthClickListener = null;
    private final TextView mCloseView;
    /** Rebuilt by each init/change method; the title row above it stays. */
    private final LinearLayout mContentLayout;

    public PayAuthDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        setPadding(padding, dp(12), padding, dp(16));
        setMinimumWidth(dp(300));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text(getContext().getString(R.string.pay_auth_dialog_title), 17, "#333333");
        titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCloseView = text(getContext().getString(R.string.pay_auth_close), 14, "#999999");
        mCloseView.setPadding(dp(8), dp(8), 0, dp(8));
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener != null) {
                    mAuthClickListener.cancelAuth(CANCEL_TYPE_CLOSE);
                }
            }
        });
        titleRow.addView(mCloseView);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(VERTICAL);
        addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAuthClickListener(OnAuthClickListener listener) {
        this.mAuthClickListener = listener;
    }

    /**
     * Lists the travellers with one chosen (the first at start); confirm sends the chosen one.
     */
    public void initTravelPeopleAuthView(Context context, ArrayList<AccountInfo> travelerList) {
        resetContent();
        addTip(context.getString(R.string.pay_auth_traveler_tip));
        final ArrayList<AccountInfo> travelers = travelerList == null ? new ArrayList<AccountInfo>() : travelerList;
        final RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < travelers.size(); i++) {
            AccountInfo traveler = travelers.get(i);
            RadioButton item = new RadioButton(context);
            item.setId(View.generateViewId());
            item.setTag(i);
            item.setText(traveler.name + "  " + traveler.idCardNumber);
            item.setTextColor(Color.parseColor("#333333"));
            group.addView(item);
            if (i == 0) {
                group.check(item.getId());
            }
        }
        mContentLayout.addView(group);
        addButton(context.getString(R.string.pay_auth_confirm), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked != null && mAuthClickListener != null) {
                    mAuthClickListener.confirmAuth(travelers.get((Integer) checked.getTag()));
                }
            }
        });
        addButton(context.getString(R.string.cancel), false, cancelListener(CANCEL_TYPE_TRAVELER));
    }

    /**
     * Offers the Alipay authorization; skip reports skipCancelType.
     */
    public void initAliPayAuthView(int skipCancelType) {
        resetContent();
        addTip(getContext().getString(R.string.pay_auth_alipay_tip));
        addButton(getContext().getString(R.string.pay_auth_alipay_button), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener != null) {
                    mAuthClickListener.getAliAuthInfo();
                }
            }
        });
        addButton(getContext().getString(R.string.pay_auth_skip), false, cancelListener(skipCancelType));
    }

    /**
     * Shows the name and ID the server holds for the paying card; confirm saves them.
     */
    public void initBankCardAuthView(Context context, PayGetShowUserInfo showUserInfo) {
        resetContent();
        addTip(context.getString(R.string.pay_auth_bankcard_tip));
        if (showUserInfo != null) {
            addTip(showUserInfo.userName);
            addTip(showUserInfo.IDTypeStr + "  " + showUserInfo.IDNo);
        }
        addButton(context.getString(R.string.pay_auth_confirm), true, confirmListener());
        addButton(context.getString(R.string.pay_auth_skip), false, cancelListener(CANCEL_TYPE_BANK_CARD_SKIP));
    }

    /**
     * WeChat check: thirdPayType 4 opens the WeChat H5 page, 5 the WeChat mini program; skip
     * reports skipCancelType.
     */
    public void initThirdPayAuthView(int skipCancelType, final int thirdPayType) {
        resetContent();
        addTip(getContext().getString(R.string.pay_auth_wechat_tip));
        String buttonText = getContext().getString(thirdPayType == THIRD_PAY_WECHAT_MINI_PROGRAM
                ? R.string.pay_auth_wechat_mini_program_button : R.string.pay_auth_wechat_button);
        addButton(buttonText, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener == null) {
                    return;
                }
                if (thirdPayType == THIRD_PAY_WECHAT_MINI_PROGRAM) {
                    mAuthClickListener.go2WeChatMiniProgram();
                } else if (thirdPayType == THIRD_PAY_WECHAT) {
                    mAuthClickListener.goWeChatAuth();
                }
            }
        });
        addButton(getContext().getString(R.string.pay_auth_skip), false, cancelListener(skipCancelType));
    }

    /**
     * After Alipay answered: asks to take the Alipay account's real name; confirm saves it.
     */
    public void changeToAliAuthProcessView(String userName) {
        resetContent();
        addTip(getContext().getString(R.string.pay_auth_alipay_process_tip, userName == null ? "" : userName));
        addButton(getContext().getString(R.string.pay_auth_confirm), true, confirmListener());
        addButton(getContext().getString(R.string.pay_auth_skip), false, cancelListener(CANCEL_TYPE_ALIPAY_SKIP));
    }

    /**
     * The check is done: shows the success (with the saved name when account has one) and a
     * button that hands the result back to the business.
     */
    public void authSuccessResultView(AccountInfo account) {
        resetContent();
        mCloseView.setVisibility(GONE);
        addTip(getContext().getString(R.string.pay_auth_success));
        if (account != null && !TextUtils.isEmpty(account.name)) {
            addTip(getContext().getString(R.string.pay_auth_success_name, account.name));
        }
        addButton(getContext().getString(R.string.pay_auth_done), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener != null) {
                    mAuthClickListener.callBackToBu();
                }
            }
        });
    }

    private void resetContent() {
        mContentLayout.removeAllViews();
        mCloseView.setVisibility(VISIBLE);
    }

    /** Confirm without a traveller: the presenter saves from its view model. */
    private OnClickListener confirmListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener != null) {
                    mAuthClickListener.confirmAuth(null);
                }
            }
        };
    }

    private OnClickListener cancelListener(final int cancelType) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthClickListener != null) {
                    mAuthClickListener.cancelAuth(cancelType);
                }
            }
        };
    }

    private void addTip(String tip) {
        TextView tipView = text(tip, 14, "#666666");
        tipView.setPadding(0, dp(8), 0, 0);
        mContentLayout.addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addButton(String label, boolean primary, OnClickListener listener) {
        TextView button = text(label, 16, primary ? "#FFFFFF" : "#0086F6");
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        if (primary) {
            button.setBackgroundColor(Color.parseColor("#0086F6"));
        }
        button.setOnClickListener(listener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        mContentLayout.addView(button, params);
    }

    private TextView text(String content, int sizeSp, String color) {
        TextView view = new TextView(getContext());
        view.setText(content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * The dialog's actions, implemented by PayAuthPresenter.OnAuthListener.
     */
    public interface OnAuthClickListener {
        /** account: the chosen traveller, or null when the presenter saves from its view model. */
        void confirmAuth(AccountInfo account);

        void callBackToBu();

        void getAliAuthInfo();

        void goWeChatAuth();

        void cancelAuth(int cancelType);

        void go2WeChatMiniProgram();
    }
}
