/*
 * Holds the data behind a payment choice screen: the used, credit and debit card lists, the
 * third-party pay view models, a key/value text list and the flags for single-card restriction and
 * guarantee. Callers read from it through lookups by tag and by text key. getCardTypeName picks
 * the label for the credit or debit entry: the sole card's own type name when the restriction
 * applies, otherwise the generic label. Each public and private method first checks ASMUtils for a
 * registered interface with its own index; if one exists, the call is handed to it and the body is
 * skipped.
 */
package ctrip.android.pay.sender.model;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PaymentChoiceModel extends ViewModel {
    public ArrayList<CreditCardViewItemModel> bankListOfUsed = new ArrayList();
    public PriceType stillNeedToPay = new PriceType();
    public List<Integer> supportPayList = new ArrayList();//支付方式列表
    public ArrayList<ThirdPayViewModel> thirdPayViewModels = new ArrayList<>();
    public HashMap<String, String> cardTypeId2ResourceIdMap = new HashMap<String, String>();
    public List<TextItemModel> textList = new ArrayList();
    public ArrayList<CreditCardViewItemModel> bankListOfCredit = new ArrayList();//信用卡列表
    public ArrayList<CreditCardViewItemModel> bankListOfDebit = new ArrayList();//储蓄卡列表
    /**
     * Read only by isRestrictOneCard, together with isCreditCardMore, isDebitCardMore and the size
     * of each card list.
     */
    public boolean isPayRestrict = false;//是否限制单卡支付
    /**
     * When true, the credit entry keeps the generic label even if bankListOfCredit holds exactly
     * one card; isDebitCardMore does the same for debit.
     */
    public boolean isCreditCardMore = false;
    public boolean isDebitCardMore = false;
    /**
     * When true, formatBankValueContent appends the guarantee string to the card type before
     * formatting.
     */
    public boolean isGuarantee = false;

    public PaymentChoiceModel() {

    }

    /**
     * Linear search that returns the first model whose tag equals cardId, or null when none
     * matches or the list is empty.
     */
    public ThirdPayViewModel getThirdPayViewModel(int cardId) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 1) != null)
            return (ThirdPayViewModel) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 1).accessFunc(1, new Object[]{cardId}, this);
        ThirdPayViewModel mb = null;
        for (ThirdPayViewModel config : thirdPayViewModels) {
            if (config.tag == cardId) {
                mb = config;
                break;
            }
        }
        return mb;
    }

    /**
     * Returns the Value of the first TextItemModel whose Key equals key, or "" when textList is
     * null, empty or has no match. key must be non-null once the list has items, because
     * key.equals is called on it.
     */
    public String getStringFromTextList(String key) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 2) != null)
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 2).accessFunc(2, new Object[]{key}, this);
        String result = "";
        if (textList != null && textList.size() > 0) {
            Iterator iterator = this.textList.iterator();
            TextItemModel textItemModel;
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
                textItemModel = (TextItemModel) iterator.next();
            } while (!key.equals(textItemModel.Key));

            result = textItemModel.Value;
        }

        return result;
    }

    /**
     * 根据支付限制和银行卡数量 获取展示的卡类型名称
     */
    public String getCardTypeName(Context context, boolean isCreditCard) {
        String bankName;
        CreditCardViewItemModel bank = null;
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 3) != null)
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 3).accessFunc(3, new Object[]{context, Byte.valueOf(isCreditCard ? (byte) 1 : (byte) 0)}, this);
        if (isRestrictOneCard(isCreditCard)) {
            if (isCreditCard) {
                if (!CommonUtil.isListEmpty(bankListOfCredit)) {
                    bank = bankListOfCredit.get(0);
                }
            } else {
                if (!CommonUtil.isListEmpty(bankListOfDebit)) {
                    bank = bankListOfDebit.get(0);
                }
            }
            // A sole card with an empty type name also ends with the generic label, so
            // formatBankValueContent is never given an empty name from here.
            if (bank != null && !StringUtil.isEmpty(bank.cardTypeName)) {
                bankName = bank.cardTypeName;
                return formatBankValueContent(context, bankName, isCreditCard);
            }
        }
        bankName = isCreditCard ? context.getString(R.string.pay_creditcard) : context.getString(R.string.pay_deposit);
        return bankName;
    }

    private boolean isRestrictOneCard(boolean isCreditCard) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 4) != null)
            return (Boolean) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 4).accessFunc(4, new Object[]{Byte.valueOf(isCreditCard ? (byte) 1 : (byte) 0)}, this);
        // Example for debit: isPayRestrict=true, isDebitCardMore=false and one debit card give
        // true. Two debit cards, or isDebitCardMore=true, give false.
        return isPayRestrict && (isCreditCard ? (!isCreditCardMore && PayUtil.isSizeOne(bankListOfCredit)) : (!isDebitCardMore && PayUtil.isSizeOne(bankListOfDebit)));
    }

    private String formatBankValueContent(Context context, String cardTypeName, boolean isCreditCard) {
        if (ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 5) != null)
            return (String) ASMUtils.getInterface("3471a5d60d23f96f6039a94a804684dc", 5).accessFunc(5, new Object[]{context, cardTypeName, Byte.valueOf(isCreditCard ? (byte) 1 : (byte) 0)}, this);
        // An empty name yields "" rather than a half-filled label.
        if (StringUtil.isEmpty(cardTypeName))
            return "";
        String cardType = isCreditCard ? context.getString(R.string.pay_creditcard) : context.getString(R.string.pay_deposit);
        if (isGuarantee) {
            cardType += context.getString(R.string.pay_gurantee);
        }
        // The format string takes two arguments, in order: the card's type name, then the credit
        // or debit label with the optional guarantee suffix.
        return String.format(context.getString(R.string.pay_new_bank_card_text), cardTypeName, cardType);
    }
}
