/*
 * Presents a bank-card picker list, built on ListChoiceFragment, for choosing the bank or card
 * organization of a credit or deposit card. The constructor sorts the given cards into
 * domestic-only, organization-only or mixed. readDataFromDB loads them once into a
 * DepositCardSelectUtil under key 4180 (non-foreign) or 4192 (foreign), and initPageData copies
 * the active list into data. initTypeData and initTopLayout choose the title, the restriction hint
 * and whether a two-tab switch is shown; the tab listener flips mForeignCard and refreshes.
 * DebitAdapter draws each row, greying rows whose pay limit is below the amount still owed or
 * whose bank is switched off, and processItemClick rejects those same rows before telling the
 * listener.
 */
package ctrip.android.pay.view.commonview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.utils.DepositCardSelectUtil;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.ui.tab.CtripTabGroupButton;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each overridden method first asks ASMUtils.getInterface for a handler under this class key and
 * the method's index; when one exists the call is handed to it and the local body is skipped.
 */
public class ListChoiceForBank extends ListChoiceFragment<CreditCardViewItemModel> {

    /**
     * True when the list is for credit cards; only the title in initTypeData reads it.
     */
    private boolean mIsCredit = false;
    /**
     * Restricted mode: shows the limited-card hint, hides the index bar and affects the top layout
     * type and row separators.
     */
    private boolean mIsRestrict = false;
    /**
     * Set when the cards mix organization and non-organization entries, which is the only case
     * where both lists are loaded and the tab switch can appear.
     */
    private boolean mIsBoth = false;
    /**
     * Selects the 4192 list instead of 4180; set by the constructor when every card is an
     * organization, and changed afterwards by the tab listener.
     */
    private boolean mForeignCard = false;

    @SuppressLint("ValidFragment")
    public ListChoiceForBank(ArrayList<CreditCardViewItemModel> cards,
                             CreditCardViewItemModel model,
                             boolean isCredit,
                             String actionCodePrefix,
                             boolean isRestrict,
                             PaymentCacheBean paymentCacheBean) {
        // cards must be non-null, since the loop below iterates it without a check.
        super();
        if(model != null) {
            // Keeps a clone rather than the caller's reference; a null model leaves currentModel
            // null, so no row ever gets the check mark in loadData.
            currentModel = model.clone();
        }else {
            currentModel = null;
        }
        mActionCodePrefix = actionCodePrefix;
        mIsCredit = isCredit;
        this.paymentCacheBean = paymentCacheBean;

        mCards = cards;
        boolean hasNotOrganization = false;
        boolean hasOrganization = false;
        // Example: cards marked organization, non-organization, organization give mIsBoth true;
        // only organization cards give mForeignCard true; only non-organization cards, or an empty
        // list, leave both false and use the 4180 list.
        for( CreditCardViewItemModel temp : mCards) {
            if(temp.isCardOrganization)
                hasOrganization = true;
            else
                hasNotOrganization = true;
        }
        if(hasNotOrganization && hasOrganization)
            mIsBoth = true;
        else if(hasOrganization && !hasNotOrganization)
            mForeignCard = true;

        mIsRestrict = isRestrict;

        // Created here only, so the no-argument constructor leaves depositCardSelectUtil and
        // mCards null.
        depositCardSelectUtil = new DepositCardSelectUtil();
    }

    /**
     * Leaves every card field at its default; the list state is set only by the other constructor.
     */
    public ListChoiceForBank() {
    }

    @Override
    public int getPosByTouchIndex(int index) {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 6) != null) {
            return (int) ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 6).accessFunc(6, new Object[]{new Integer(index)}, this);
        }
        // Touch index 0 maps to position 0; any other index is resolved through the 4180 list,
        // whichever tab is active.
        return index == 0 ? index :
                depositCardSelectUtil.getPosition(4180, index);
    }

    @Override
    public void initListLayout() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 4) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Relies on initTypeData having created mChoiceAdapter and on initPageData having filled
        // data.
        mChoiceAdapter.setData(data);
        mChoiceAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void initPageData() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 3) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // In restricted mode, removal of the "-1" entry is tried before the lists are built.
        if(mIsRestrict)
            mCards.remove("-1");

        // Clears both lists before refilling, so repeated calls after a tab switch do not append
        // duplicates.
        indexData.clear();
        data.clear();
        // The list is chosen from mForeignCard at call time, which is how a tab switch changes the
        // visible cards.
        if (!mForeignCard) {
            data.addAll(depositCardSelectUtil.getDepositCardList(4180));
        } else {
            data.addAll(depositCardSelectUtil.getDepositCardList(4192));
        }
    }

    /**
     * Tab 0 is the left (domestic) tab and tab 1 the right (foreign) tab. A click on the tab
     * already selected is ignored, so refreshLayout only runs on a real change.
     */
    private CtripTabGroupButton.OnTabItemSelectedListener mTabSwitchListener = new CtripTabGroupButton.OnTabItemSelectedListener() {
        @Override
        public void onTabItemClicked(int clickedIndex) {
            if (ASMUtils.getInterface("b940663e371b21695e401903808caba2", 1) != null) {
                ASMUtils.getInterface("b940663e371b21695e401903808caba2", 1).accessFunc(1, new Object[]{new Integer(clickedIndex)}, this);
                return;
            }
            if (clickedIndex == 0) {
                if (!isLeftSelected) {
                    // isLeftSelected and mForeignCard are kept opposite; initPageData reads
                    // mForeignCard to pick the list.
                    isLeftSelected = !isLeftSelected;
                    mForeignCard = false;
                    refreshLayout();
                }
            } else if (clickedIndex == 1) {
                if (isLeftSelected) {
                    isLeftSelected = !isLeftSelected;
                    mForeignCard = true;
                    refreshLayout();
                }
            }
        }
    };

    @Override
    public void initTopLayout() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 9) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Inflated with a null parent, so the root's own layout params are replaced by those given
        // to addView below.
        View topView = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_layout_credit_card_select_tab, null);
        mTabButton = (CtripTabGroupButton) topView.findViewById(R.id.pay_credit_card_tab_group_button);
        mIsRestrictView = (TextView) topView.findViewById(R.id.pay_credit_card_is_restrict_layout);

        // The hint text depends on whether the payment is a guarantee; the index bar is hidden
        // while the hint is shown.
        if (mIsRestrict) {
            if (paymentCacheBean.isGurantee) {
                mIsRestrictView.setText(PayResourcesUtilKt.getString(R.string.pay_bank_card_limited_hint_guarantee));
            } else {
                mIsRestrictView.setText(PayResourcesUtilKt.getString(R.string.pay_bank_card_limited_hint));
            }
            mIsRestrictView.setVisibility(View.VISIBLE);
            mIndexLayout.setVisibility(View.GONE);
        }

        // mTopLayoutType comes from initTypeData, so that must run first. Types 2 and 4 (mixed
        // cards) show the tab switch; 0 and 1 hide it.
        if (mTopLayoutType == 1) {
            mTabButton.setVisibility(View.GONE);
        } else if (mTopLayoutType == 2) {
            mTabButton.setVisibility(View.VISIBLE);
        } else if (mTopLayoutType == 4) {
            mTabButton.setVisibility(View.VISIBLE);
        } else {
            mTabButton.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams mTopLayoutParams = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // Lets the top area shrink to the tab bar and hint instead of a fixed height.
        mTopLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        List<String> tabArr = new ArrayList<String>();
        tabArr.add("境内信用卡");
        tabArr.add("境外信用卡");
        // Two tab labels in this order: domestic credit cards at index 0 and foreign credit cards
        // at index 1, matching the listener's indices.
        mTabButton.setTabItemArrayText(tabArr);
        mTabButton.setOnTabItemSelectedListener(mTabSwitchListener);

        mTopLayout.removeAllViews();
        mTopLayout.addView(topView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Restores the tab that matches isLeftSelected, so a rebuilt top layout keeps the current
        // selection.
        mTabButton.setDefaultTab(isLeftSelected ? 0 : 1);
    }

    @Override
    public void initTypeData() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 1) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // A foreign list always gets the card-organization title, even if mIsCredit is false.
        mTitleStr = mIsCredit ? "选择信用卡银行" : "选择储蓄卡银行";
        if (mForeignCard) {
            mTitleStr = "选择信用卡标识";
        }

        // Example: restricted and mixed gives 2, restricted only gives 0, mixed only gives 4,
        // neither gives 1.
        if (mIsRestrict) {
            if (mIsBoth)
                mTopLayoutType = 2;
            else
                mTopLayoutType = 0;
        } else {
            if (mIsBoth)
                mTopLayoutType = 4;
            else
                mTopLayoutType = 1;
        }
        mChoiceAdapter = new DebitAdapter();
        // Keeps the picker open when a row is chosen.
        mIsNeedDismiss = false;
    }

    /**
     * Guards readDataFromDB so the cards are loaded into depositCardSelectUtil only once.
     */
    private boolean mIsDataReaded = false;
    /**
     * Holds the card lists under keys 4180 and 4192; filled by readDataFromDB and read by
     * initPageData and getPosByTouchIndex.
     */
    private DepositCardSelectUtil depositCardSelectUtil;
    private ArrayList<CreditCardViewItemModel> mCards;
    private PaymentCacheBean paymentCacheBean;
    private TextView mIsRestrictView;

    @Override
    public void readDataFromDB() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 2) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Later calls return at once, so cards passed in later are not reloaded.
        if (mIsDataReaded) return;

        // Mixed cards load both keys up front so that either tab can be shown without reading
        // again.
        if (mIsBoth) {
            depositCardSelectUtil.init(4180, mCards);
            depositCardSelectUtil.init(4192, mCards);
        } else if (mForeignCard) {
            depositCardSelectUtil.init(4192, mCards);
        } else {
            depositCardSelectUtil.init(4180, mCards);
        }
        mIsDataReaded = true;
    }


    /**
     * Binds CreditCardViewItemModel rows from dataList and reads the outer fragment's restriction
     * flag, tab button, current model and payment cache.
     */
    public class DebitAdapter extends ListChoiceAdapter<CreditCardViewItemModel> {

        public class BankViewHolder extends ListChoiceAdapter<CreditCardViewItemModel>.ViewHolder {
            public ImageView iconView;
            public View vLine_bottom;
            public TextView tagText;
        }

        /**
         * A null entry makes its row invalid; an index outside dataList throws from get rather
         * than returning false.
         */
        @Override
        public boolean isValidPosition(int position) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 1) != null) {
                return (boolean) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
            }

            CreditCardViewItemModel selBank = dataList.get(position);
            if (selBank == null) return false;
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 4) != null) {
                return (View) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 4).accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
            }

            // Standard view reuse: a new row is inflated once and its holder stored as the tag,
            // and recycled rows fetch it back.
            BankViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_layout_credit_card_select_item, null);
                holder = new BankViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.infoTextView = (TextView) convertView.findViewById(R.id.tvCardName);
                holder.choiceImageView = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.tagText = (TextView) convertView.findViewById(R.id.tagText);
                holder.splitView = convertView.findViewById(R.id.vLine);
                holder.tipTextView = (TextView) convertView.findViewById(R.id.bank_card_select_tip);
                holder.vLine_bottom = convertView.findViewById(R.id.vLine_bottom);
                convertView.setTag(holder);
            } else {
                holder = (BankViewHolder) convertView.getTag();
            }
            loadData(holder, position, convertView);
            return convertView;
        }

        /**
         * Maps a card-organization code to its logo; a null view is ignored and an unknown or null
         * code leaves the image unchanged.
         */
        private void setIcon(ImageView iView, String iconName) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 5) != null) {
                ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 5).accessFunc(5, new Object[]{iView, iconName}, this);
                return;
            }

            if (iView == null) return;

            if ("MC".equals(iconName)) {
                iView.setImageResource(R.drawable.pay_ico_bank_master);
            } else if ("VISA".equals(iconName)) {
                iView.setImageResource(R.drawable.pay_ico_bank_visa);
            } else if ("AMEX".equals(iconName)) {
                iView.setImageResource(R.drawable.pay_ico_bank_ae);
            } else if ("DINERS".equals(iconName)) {
                iView.setImageResource(R.drawable.pay_ico_bank_dc);
            } else if ("JCB".equals(iconName)) {
                iView.setImageResource(R.drawable.pay_ico_bank_jcb);
            }
        }

        @Override
        public void loadData(ListChoiceAdapter<CreditCardViewItemModel>.ViewHolder commonholder, int position, View convertView) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 2) != null) {
                ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 2).accessFunc(2, new Object[]{commonholder, new Integer(position), convertView}, this);
                return;
            }
            // Only BankViewHolder is bound; any other holder type gets no change.
            if (commonholder instanceof BankViewHolder) {
                BankViewHolder holder = (BankViewHolder) commonholder;
                // Every optional part is hidden first because recycled rows keep the state of the
                // row they last showed.
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setAlpha(1.0f);
                holder.infoTextView.setVisibility(View.GONE);
                holder.choiceImageView.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.GONE);
                holder.splitView.setVisibility(View.GONE);
                holder.tipTextView.setVisibility(View.GONE);
                convertView.setVisibility(View.VISIBLE);

                CreditCardViewItemModel selBank = dataList.get(position);
                // A zero limit means no limit. Example: limit 3000 with 5000 still to pay gives
                // true, and the row is greyed with the limit tip; limit 6000 or 0 gives false.
                boolean isSmallerThanStillNeedPay = selBank.maxPayLimitAmount.priceValue != 0
                        && selBank.maxPayLimitAmount.priceValue < paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue;  //是否低于需支付金额
                holder.infoTextView.setVisibility(View.VISIBLE);
                holder.infoTextView.setTextAppearance(convertView.getContext(), R.style.text_20_333333);
                holder.infoTextView.setShadowLayer(0.0f, 0.5f, 0.5f, Color.parseColor("#ff000000"));
                convertView.setBackgroundResource(R.drawable.common_list_light_gray_bg_state);

                // The first row has no top separator by default.
                if (position == 0) {
                    holder.splitView.setVisibility(View.GONE);
                } else {
                    holder.splitView.setVisibility(View.VISIBLE);
                }

                // Restricted or over-limit rows always show the separator, unless the tab bar is
                // visible and the row is first.
                if (mIsRestrict || isSmallerThanStillNeedPay) {
                    holder.splitView.setVisibility(View.VISIBLE);
                    if (mTabButton.getVisibility() == View.VISIBLE) {
                        if (position == 0) {
                            holder.splitView.setVisibility(View.GONE);
                        }
                    }
                }

                // Only organization cards show a logo; UNIONPAY has its own drawable and other
                // codes go through setIcon.
                if (selBank.isCardOrganization) {
                    if ("UNIONPAY".equals(selBank.getBankCode())) {
                        holder.iconView.setImageResource(R.drawable.pay_ico_bank_union);
                    } else {
                        setIcon(holder.iconView, selBank.getBankCode());
                    }
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }

                if (!StringUtil.emptyOrNull(selBank.activityDesc)) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(selBank.activityDesc);
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }

                holder.infoTextView.setText(selBank.cardTypeName);

                // The check mark shows only when the last click was accepted and the row's bank
                // code equals currentModel's; a null bank code never matches.
                if (mIsShowClicked && currentModel != null && selBank != null && selBank.getBankCode() != null && selBank.getBankCode().equals(currentModel.getBankCode())) {
                    holder.choiceImageView.setVisibility(View.VISIBLE);
                    holder.infoTextView.setTextAppearance(convertView.getContext(), R.style.text_15_87CEFF);
                } else {
                    holder.choiceImageView.setVisibility(View.GONE);
                }

                // The over-limit tip replaces the activity tag, and the greyed style overrides the
                // selection style set above.
                if (isSmallerThanStillNeedPay) {
                    holder.tipTextView.setVisibility(View.VISIBLE);
                    holder.tipTextView.setText(R.string.pay_meet_card_amount_limit);
                    holder.infoTextView.setTextAppearance(convertView.getContext(), R.style.city_select_city_text_3);
                    holder.tagText.setVisibility(View.GONE);
                } else {
                    holder.tipTextView.setVisibility(View.GONE);
                    // isShowView reads the check mark visibility set just above, so this step must
                    // stay after the selection step.
                    if (!isShowView(holder.choiceImageView)) // 说明没有被选中
                        holder.infoTextView.setTextAppearance(convertView.getContext(), R.style.city_select_city_text_2);
                }

                // Only the last row draws the bottom line.
                if(position == (dataList.size() - 1))
                    holder.vLine_bottom.setVisibility(View.VISIBLE);
                else
                    holder.vLine_bottom.setVisibility(View.GONE);

                // Applied last so the maintenance state overrides selection, tag, tip and text
                // style; the logo is faded to 0.4 alpha.
                if (selBank.isCardSwitch) {
                    holder.choiceImageView.setVisibility(View.GONE);
                    holder.iconView.setAlpha(0.4f);
                    holder.tagText.setVisibility(View.GONE);
                    holder.tipTextView.setVisibility(View.VISIBLE);
                    holder.tipTextView.setText(R.string.pay_bank_is_maintaining);
                    holder.infoTextView.setTextAppearance(convertView.getContext(), R.style.city_select_city_text_3);
                }
            }
        }

        /**
         * Only VISIBLE counts as shown; INVISIBLE, GONE and null all return false.
         */
        private boolean isShowView(View view) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 3) != null) {
                return (boolean) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 3).accessFunc(3, new Object[]{view}, this);
            }
            if (view == null) {
                return false;
            }
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void processItemClick(CreditCardViewItemModel selectedBank) {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 5) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 5).accessFunc(5, new Object[]{selectedBank}, this);
            return;
        }
        // A switched-off bank only shows its message and leaves both the selection and
        // mIsShowClicked unchanged.
        if (selectedBank != null && selectedBank.isCardSwitch) {
            CommonUtil.showToast(selectedBank.cardSwitchTxt);
            return;
        }

        // Same limit test as in loadData, with a null-check on maxPayLimitAmount. Example: limit
        // 3000 against 5000 still owed clears mIsShowClicked, hides the check mark on redraw and
        // shows the dialog. The text from entry "31000101-16" has {0} replaced by the currency
        // sign plus 3000, or a default string is used when the entry is empty or null.
        if (selectedBank != null && selectedBank.maxPayLimitAmount != null && selectedBank.maxPayLimitAmount.priceValue != 0 && selectedBank.maxPayLimitAmount.priceValue < paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue) {
            mIsShowClicked = false;
            AlertUtils.showErrorInfo(ListChoiceForBank.this, StringUtil.emptyOrNull(paymentCacheBean.getStringFromTextList("31000101-16"))
                            ? PayResourcesUtilKt.getString(R.string.pay_card_limit_default_info)
                            : paymentCacheBean
                            .getStringFromTextList("31000101-16")
                            .replace("{0}", getString(R.string.pay_rmb) + selectedBank.maxPayLimitAmount.getPriceValueForDisplay()),
                    PayResourcesUtilKt.getString(R.string.pay_choose_bank),
                    "DIALOG_BANK_LIST_CARD_AMOUNT_LIMITED", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("7e7dca245c527fa24aa5f01c5ee674ba", 1) != null) {
                                ASMUtils.getInterface("7e7dca245c527fa24aa5f01c5ee674ba", 1).accessFunc(1, new Object[0], this);
                            }
                        }
                    });
            // Returns without calling the listener, so an over-limit card is never passed on as
            // the choice.
            return;
        }
        // Re-enables the check mark before the listener runs.
        mIsShowClicked = true;

        if (listener != null)
            listener.onChoiceListener(selectedBank);
    }

    /**
     * Has no local body, so only a registered handler does anything here.
     */
    @Override
    public void skipSearchPage() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 7) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 7).accessFunc(7, new Object[0], this);
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 8) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
    }
    /**
     * Starts true so the current model is marked on first display; cleared only by a rejected
     * over-limit click.
     */
    private boolean mIsShowClicked = true;

}
