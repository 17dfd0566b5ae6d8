/*
 * Builds a vertical form of bill-address rows (card holder, ID type and number, phone, postcode,
 * email, country, province, city, detail address) from the flags and saved values in a
 * BillAddressModel, then reads the entered values back for validation. initViews decides which
 * rows exist. For each row, setBackgroundWithInputType uses the row's position in
 * needShowInputList to pick its background, IME action and first-row tag, and setInputNext chains
 * keyboard focus through the editable rows. ID type and country are pickers: ID type goes through
 * the presenter and selectedIDCardTypeListener, and country opens a half-screen list.
 * verifyInputItems collects a fresh snapshot of the values, highlights the fields with errors and
 * returns the snapshot only when validation passes. Every method first asks ASMUtils for a
 * replacement, and when one is returned the call goes to its accessFunc instead of the body.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment;
import ctrip.android.pay.business.bankcard.utils.BillAddressUtil;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.component.WatcherToFormatIDCardNumber;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.utils.EditTextUtil;
import ctrip.android.pay.business.utils.IDCardUtil;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.presenter.BillAddressPresenter;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout whose children are the field rows, with a 1px divider after the row tagged as
 * first. Only the Fragment constructor builds the rows; the XML-style constructors leave the
 * layout empty.
 */
public class BillAddressView extends LinearLayout
{
    /**
     * Field codes that identify each row. They are compared with the entries of
     * mBillAddressModel.needShowInputList to decide a row's position in the form.
     */
    public static final int PAY_BILL_CARD_HOLDER = 1;//持卡人
    public static final int PAY_BILL_ID_CARD_TYPE = 2;//证件类型
    public static final int PAY_BILL_ID_CARD_NUMBER = 3;//证件号码
    public static final int PAY_BILL_PHONE = 4;//联系电话
    public static final int PAY_BILL_POST_CODE = 5;//邮政编码
    public static final int PAY_BILL_EMAIL = 6;//账单邮箱
    public static final int PAY_BILL_COUNTRY = 7;//国家
    public static final int PAY_BILL_PROVINCE = 8;//省
    public static final int PAY_BILL_CITY = 9;//城市
    public static final int PAY_BILL_DETAIL_ADDRESS = 10;//详细地址
    /**
     * Each row field stays null when its isNeed flag is false, which is why every method
     * null-checks the fields before using them.
     */
    private PayEditableInfoBar mBillPhone = null, mBillPostCode = null, mBillEmail = null,
            mBillCountry = null, mBillProvince = null, mBillCity = null, mBilldetalAddress = null;
    private PayEditableInfoBar mBankCardHolder = null, mIdType = null, mIdCardNumber = null;
    /**
     * Holds the editable rows in the order they were added. The ID type and country pickers are
     * left out, so the focus chain built by setInputNext skips them.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<>();
    /**
     * The currently selected ID type. It is replaced when the presenter reports a new choice and
     * is cloned into the snapshot when values are read back.
     */
    private IDCardChildModel mIDCardChildModel = null;
    private WatcherToFormatIDCardNumber mWatcherToFormatIDCardNumber = null;
    private BillAddressModel mBillAddressModel = null;
    private BillAddressPresenter mBillAddressPresenter = null;
    private LinearLayout mContentLayout = null;
    private Fragment mFragment = null;
    /**
     * Tag values stored on each row by setBackgroundWithInputType. setLineWithFirst reads the tag
     * back to decide whether a divider follows the row.
     */
    private static final int PAY_BILL_FIRST_INPUT = 1;//下面的第一个
    private static final int PAY_BILL_NOT_FIRST_INPUT = 0;
    /**
     * Receives the ID type chosen from the list the presenter shows, and reconfigures the ID
     * number row to suit that type.
     */
    private SelectedIDCardTypeListener selectedIDCardTypeListener = new SelectedIDCardTypeListener() {
        @Override
        public void onSelectedIDcardType(IDCardChildModel idCardChildModel) {
            if (ASMUtils.getInterface("2915cdce2625098f72b2e357c4fe35f3", 1) != null) {
                ASMUtils.getInterface("2915cdce2625098f72b2e357c4fe35f3", 1).accessFunc(1, new Object[]{idCardChildModel}, this);
                return;
            }
            if (idCardChildModel != null) {
                // The number already typed is cleared only when the type really changes, so
                // picking the same type again keeps the input.
                if (mIDCardChildModel != null && mIDCardChildModel.iDCardType != idCardChildModel.iDCardType ) {
                    mIdCardNumber.cleanEditorText();
                }
                mIDCardChildModel = idCardChildModel;
            }
            // Runs even when the choice is null. In that case setSelectIDCard falls back to the
            // stored mIDCardChildModel.
            setSelectIDCard(idCardChildModel);

            // Type 1 switches the number row to the custom keyboard, attached to this view's
            // parent. Every other type uses the system soft input. Either way, focus then moves to
            // the number field.
            if (idCardChildModel != null && idCardChildModel.iDCardType == 1) {
                mIdCardNumber.setCtripKeyboard(true, (View) getParent());
                mIdCardNumber.showCtripKeyboard();
            } else {
                mIdCardNumber.setCtripKeyboard(false);
                CtripInputMethodManager.showSoftInput(mIdCardNumber.getmEditText());
            }
            mIdCardNumber.getmEditText().requestFocus();
        }
    };
    /**
     * The only constructor that builds the form. The model must be non-null, because initViews
     * reads its flags and billAddressViewModel straight away. contentLayout is the view the custom
     * ID keyboard attaches to.
     */
    public BillAddressView(Fragment fragment, BillAddressModel billAddressModel, BillAddressPresenter billAddressPresenter, LinearLayout contentLayout) {
        super(fragment.getContext());
        mFragment = fragment;
        mBillAddressModel = billAddressModel;
        mBillAddressPresenter = billAddressPresenter;
        mContentLayout = contentLayout;
        initViews();
    }

    /**
     * Returns the most recently added child. That is normally the last field row, but it is the
     * divider when the first-tagged row was the last one built.
     */
    public View getLastView() {
       if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 7) != null ) {
           return (View) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 7).accessFunc(7, new Object[0], this);
       }
        return this.getChildAt(this.getChildCount()-1);
    }

    public BillAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the stored ID number formatted for display by IDCardUtil.formatIDCardInput. It
     * returns an empty string when there is no model or no number, so the row then shows its hint.
     */
    private String getFormatIdNumber(IDCardChildModel idCardChildModel) {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 2) != null ) {
            return (String) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 2).accessFunc(2, new Object[]{idCardChildModel}, this);
        }
        String value = "";
        if(idCardChildModel != null && !TextUtils.isEmpty(idCardChildModel.iDCardNo)){
            value = IDCardUtil.formatIDCardInput(idCardChildModel.iDCardNo, false);
        }
        return value;
    }

    /**
     * Opens the half-screen country list built from mBillAddressModel.countryList. The chosen
     * CountryName is written into the country row. It does nothing after onDestroy has cleared
     * mFragment, or when the fragment has no activity.
     */
    private void go2CountryList() {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 14) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if(mFragment == null) return;
        if(mFragment.getActivity() != null){
            // All keyboards are hidden first so they do not stay over the half-screen list.
            hideSoftInputFromWindow();
            ListChoiceHalfScreenFragment<CountryViewModel> choiceFrag = ListChoiceForCountryFragment.Companion.newInstance(mBillAddressModel.countryList, true);
            choiceFrag.setOnChoiceListener(new ListChoiceHalfScreenFragment.ChoiceListener<CountryViewModel>() {
                @Override
                public void onChoiceListener(CountryViewModel choiceModel) {
                    if ( ASMUtils.getInterface("72717396c69f4c83a16ba7cfcc312548", 1) != null ) {
                        ASMUtils.getInterface("72717396c69f4c83a16ba7cfcc312548", 1).accessFunc(1, new Object[]{choiceModel}, this);
                        return;
                    }
                    if(mBillCountry != null){
                        mBillCountry.setEditorText(choiceModel.CountryName);
                    }
                }
            });
            PayHalfScreenUtilKt.go2HalfFragment(mFragment.getFragmentManager(), choiceFrag, null);
        }
    }


    /**
     * The ID type row is clickable and shows an arrow only when the model's type list string
     * contains a '|' separator. Otherwise there is no choice to offer, so the row is disabled and
     * the arrow hidden.
     */
    private void handleIsHasArrow() {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 6) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if(mBillAddressModel == null) return;
        if(!TextUtils.isEmpty(mBillAddressModel.iDCardTypeListForBillAddr) && mBillAddressModel.iDCardTypeListForBillAddr.contains("|")){
            mIdType.setHasArrow(true);
            mIdType.setEnabled(true);
        }else {
            mIdType.setHasArrow(false);
            mIdType.setEnabled(false);
        }
    }

    /**
     * Styles the ID type row as a read-only value row, not an input. A zero labelId or labelWeidth
     * leaves the title or label width unchanged. The width is taken in dp and converted to pixels
     * with the display metrics.
     */
    private void setIDEditableInfoBar(PayEditableInfoBar payEditableInfoBar, int labelId,int labelWeidth) {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 12) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 12).accessFunc(12, new Object[]{payEditableInfoBar, labelId, labelWeidth}, this);
            return;
        }
        if(payEditableInfoBar == null) return;
        payEditableInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));
        payEditableInfoBar.setTextViewVisible(true);
        payEditableInfoBar.setValueGravity(Gravity.LEFT | Gravity.CENTER);
        payEditableInfoBar.setTitleStyle(R.style.pay_text_16_000000);
        if(labelId != 0)
            payEditableInfoBar.setTitleText(labelId);
        if(labelWeidth != 0)
            payEditableInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(),labelWeidth));
        payEditableInfoBar.setTextViewStyle(R.style.pay_text_16_000000);
        payEditableInfoBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10),0,getResources().getDimensionPixelOffset(R.dimen.DP_10),0);
        payEditableInfoBar.setEditorHintColor(ResoucesUtils.getColor(R.color.pay_color_cccccc));
    }


    /**
     * 设置输入框焦点命名： 1.是否有键盘下一个 2.是否是同一个界面
     *
     * @param views
     */
    private void setInputNext(final ArrayList<View> views){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 22) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 22).accessFunc(22, new Object[]{views}, this);
            return;
        }
        if(views == null || views.size() <= 0) return;
        int length = views.size();
        // The loop stops one short of the end because each row is paired with its successor. For
        // example, rows A, B and C give the links A→B and B→C.
        for(int i = 0; i< length - 1; i++){
            EditText edit = getEditTextFromCtripEditView(views.get(i));
            final EditText nextEdit = getEditTextFromCtripEditView(views.get(i+1));
            if(edit != null && nextEdit != null){
                // A row using the custom keyboard gets no system IME action. Its finish callback
                // therefore performs the same move to the next row and opens the system soft input
                // on it.
                if (edit instanceof CtripKeyboardEditText && ((CtripKeyboardEditText)edit).isUseCtripKeyBoard())
                    ( (CtripKeyboardEditText)edit).setOnInputFinishListener(new CtripKeyboardEditText.OnInputFinishListener(){
                        @Override
                        public void onInputFinish() {
                            if ( ASMUtils.getInterface("69906d398a0173b1b7cbcfd8b58e4fe4", 1) != null ) {
                                ASMUtils.getInterface("69906d398a0173b1b7cbcfd8b58e4fe4", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            edit.clearFocus();
                            nextEdit.requestFocus();
                            CtripInputMethodManager.showSoftInput(nextEdit);
                        }
                    });
                edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if ( ASMUtils.getInterface("94ace924e4d446317335dcf476d08a0c", 1) != null ) {
                            return (boolean) ASMUtils.getInterface("94ace924e4d446317335dcf476d08a0c", 1).accessFunc(1, new Object[]{v, actionId, event}, this);
                        }
                        // When moving to a row that uses the custom keyboard, the system keyboard
                        // is hidden first so the two keyboards do not show together. The listener
                        // returns true for every action, so no default IME handling runs.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            edit.clearFocus();
                            nextEdit.requestFocus();
                            if (nextEdit instanceof CtripKeyboardEditText && ((CtripKeyboardEditText) nextEdit).isUseCtripKeyBoard()) {
                                CtripInputMethodManager.hideSoftInput(edit);
                                ((CtripKeyboardEditText) nextEdit).showCtripKeyboard();
                            }
                        }
                        return true;
                    }
                });
            }
        }

        final EditText lastEdit = getEditTextFromCtripEditView(views.get(length - 1));
        if(lastEdit != null){
            lastEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if ( ASMUtils.getInterface("7c0d7a5a1b4fb6bc55972b5c36787e6a", 1) != null ) {
                        return (boolean) ASMUtils.getInterface("7c0d7a5a1b4fb6bc55972b5c36787e6a", 1).accessFunc(1, new Object[]{v, actionId, event}, this);
                    }
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        CtripInputMethodManager.hideSoftInput(lastEdit);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Gets the inner EditText of a PayEditableInfoBar. It returns null for other view types or
     * null, and setInputNext skips any pair where either side is null.
     */
    private EditText getEditTextFromCtripEditView(View view){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 23) != null ) {
            return (EditText) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 23).accessFunc(23, new Object[]{view}, this);
        }
        if(view != null && view instanceof PayEditableInfoBar){
            return ((PayEditableInfoBar)view).getmEditText();
        }
        return null;
    }

    /**
     * 设置证件号和证件类型
     */
    private void setIdCardTypeData(IDCardChildModel idCardChildModel) {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 4) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 4).accessFunc(4, new Object[]{idCardChildModel}, this);
            return;
        }
        if(idCardChildModel != null){
            if(idCardChildModel.iDCardType == 0){
                mIDCardChildModel = IDCardUtil.getFirstIDCardType(mBillAddressModel.iDCardTypeListForBillAddr);
            }else {
                mIDCardChildModel = idCardChildModel;
            }
            setSelectIDCard(mIDCardChildModel);
        }
        handleIsHasArrow();
    }

    /**
     * Chooses Done instead of Next for the row just before the country row when country is last.
     * The country picker cannot take focus, so Next there would lead nowhere. Example: with list
     * [1,4,7], the phone row (4) is second-last and 7 is last, so phone gets Done.
     */
    private void setImeOptionsWithIsLast(View view, int appearType, int lastOptions, int secondLastOptions) {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 10) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 10).accessFunc(10, new Object[]{view, appearType, lastOptions, secondLastOptions}, this);
            return;
        }
        if(secondLastOptions == appearType && lastOptions == PAY_BILL_COUNTRY){//倒数第二个的值是要显示的，并且最后一个的值是有联动的
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, appearType);
        }else {
            setInputImeOptions(view, EditorInfo.IME_ACTION_NEXT, appearType);
        }
    }
    /**
     * The country row never receives IME options, because it is a picker that opens a list rather
     * than a text input.
     */
    private void setInputImeOptions(View view, int action, int appearType){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 11) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 11).accessFunc(11, new Object[]{view, action, appearType}, this);
            return;
        }
        if(appearType == PAY_BILL_COUNTRY) return;
        if(view != null && view instanceof PayEditableInfoBar){
            ((PayEditableInfoBar)view).setImeOptions(action);
        }
    }

    /**
     * Works out a row's place among the displayed fields from needShowInputList, which must hold
     * the field codes in display order. It then sets the row's rounded background, IME action and
     * first-row tag. An empty or null list leaves the row untouched and untagged.
     */
    private void setBackgroundWithInputType(View view, List<Integer> needShowInputTypes, int appearType){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 9) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 9).accessFunc(9, new Object[]{view, needShowInputTypes, appearType}, this);
            return;
        }
        if(needShowInputTypes == null) return;
        int size = needShowInputTypes.size();
        if(size == 0 ) return;
        if(view != null && view instanceof PayEditableInfoBar){
            int firstOptions = needShowInputTypes.get(0);
            int lastOptions = needShowInputTypes.get(size - 1);
            // 获取倒数第二位
            int secondLastOptions = 0;
            if (size > 1) {
                secondLastOptions = needShowInputTypes.get(size - 2);
            }
            // A single-entry list gets a background rounded on every corner and a Done action. It
            // is tagged as not first because no divider is needed.
            if(size == 1 && firstOptions == appearType){
                view.setBackgroundResource(R.drawable.pay_type_info_bar_corner_selector);
                setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, appearType);
                view.setTag(PAY_BILL_NOT_FIRST_INPUT);
            }else if(size > 1 && firstOptions == appearType){
                view.setBackgroundResource(R.drawable.pay_type_info_bar_top_selector);
                setImeOptionsWithIsLast(view, appearType, lastOptions, secondLastOptions);
                view.setTag(PAY_BILL_FIRST_INPUT);
            }else if(size > 1 && lastOptions == appearType){
                view.setBackgroundResource(R.drawable.pay_type_info_bar_bottom_selector);
                setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, appearType);
                view.setTag(PAY_BILL_NOT_FIRST_INPUT);
            }else {
                view.setBackgroundResource(R.drawable.pay_type_info_bar_bottom_normal_selector);
                view.setTag(PAY_BILL_NOT_FIRST_INPUT);
                setImeOptionsWithIsLast(view, appearType, lastOptions, secondLastOptions);
            }
        }
    }

    /**
     * Shows the type name on the ID type row and sets the number row's length limit for that type.
     * A null argument falls back to the stored model. Both rows must exist for the limit to be
     * applied.
     */
    private void setSelectIDCard(IDCardChildModel idCard){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 5) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 5).accessFunc(5, new Object[]{idCard}, this);
            return;
        }
        if(idCard == null) idCard = mIDCardChildModel;
        if(mIdType == null || idCard == null) return;
        mIdType.setTextViewValue(idCard.idCardName);
        if(mIdCardNumber == null) return;
        if(mWatcherToFormatIDCardNumber == null)
            mWatcherToFormatIDCardNumber = new WatcherToFormatIDCardNumber(mIdCardNumber);
        final WatcherToFormatIDCardNumber watcherToFormatIDCardNumber = mWatcherToFormatIDCardNumber;
        mIdCardNumber.getmEditText().removeTextChangedListener(watcherToFormatIDCardNumber);
        if(mIdCardNumber != null){
            // Type 1 allows 20 characters and adds the formatting watcher to the number field.
            // Every other type allows 40 characters with no watcher added here.
            if(1 == idCard.iDCardType){
                mIdCardNumber.setMaxLength(20);
                mIdCardNumber.getmEditText().addTextChangedListener(watcherToFormatIDCardNumber);
            }else {
                mIdCardNumber.setMaxLength(40);
            }
        }
    }

    /**
     * 第一个输入框下方添加分割线
     */
    private void setLineWithFirst(View view){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 8) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 8).accessFunc(8, new Object[]{view}, this);
            return;
        }
        if(view != null && view instanceof PayEditableInfoBar){
            int isFirstNeedLine = (int) view.getTag();
            if(isFirstNeedLine == PAY_BILL_FIRST_INPUT) {//是不是多第一个需要加分割线
                View line = new View(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                line.setBackgroundColor(this.getResources().getColor(R.color.pay_color_eeeeee));
                this.addView(line, layoutParams);
            }
        }
    }

    /**
     * 隐藏所有输入框键盘
     */
    public void hideSoftInputFromWindow(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 17) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if(mBankCardHolder != null)
            CtripInputMethodManager.hideSoftInput(mBankCardHolder.getmEditText());
        if(mIdCardNumber != null) {
            CtripInputMethodManager.hideSoftInput(mIdCardNumber.getmEditText());
            mIdCardNumber.hideCtripKeyboard();
        }
        if(mBillPhone != null)
            CtripInputMethodManager.hideSoftInput(mBillPhone.getmEditText());
        if(mBillPostCode != null)
            CtripInputMethodManager.hideSoftInput(mBillPostCode.getmEditText());
        if(mBillEmail != null)
            CtripInputMethodManager.hideSoftInput(mBillEmail.getmEditText());
        if(mBillProvince != null)
            CtripInputMethodManager.hideSoftInput(mBillProvince.getmEditText());
        if(mBillCity != null)
            CtripInputMethodManager.hideSoftInput(mBillCity.getmEditText());
        if(mBilldetalAddress != null)
            CtripInputMethodManager.hideSoftInput(mBilldetalAddress.getmEditText());

    }

    /**
     * Builds the rows in a fixed order, each only when its isNeed flag is set. For every row, the
     * position-based styling runs before the default text is filled in and the row is added, and
     * the divider check runs after addView. Calling it again clears the editable list but does not
     * remove children that were already added.
     */
    public void initViews(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 1) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The list is cleared so that setInputNext at the end links only the rows built in this
        // pass.
        mEditableInpuViews.clear();
        this.setOrientation(VERTICAL);
        BillAddressViewModel billAddressViewModel = mBillAddressModel.billAddressViewModel;

        if(mBillAddressModel.isNeedCardHolder){//持卡人
            mBankCardHolder = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBankCardHolder, mBillAddressModel.needShowInputList, PAY_BILL_CARD_HOLDER);
            // A label width of 88 dp is shared by all text rows. The last argument is the saved
            // value, which becomes the row's initial text when it is not empty.
            setPayEditInfoBarStyle(mBankCardHolder, R.string.pay_bill_card_holder_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_card_holder_label, 88, billAddressViewModel.cardHolder);
            this.addView(mBankCardHolder);
            setLineWithFirst(mBankCardHolder);
            mEditableInpuViews.add(mBankCardHolder);
        }
        if(mBillAddressModel.isNeedIdCardType){//证件类型
            mIdType = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mIdType, mBillAddressModel.needShowInputList, PAY_BILL_ID_CARD_TYPE);
            setIDEditableInfoBar(mIdType, R.string.pay_card_list_title, 90);
            mIdType.setOnClickListener(mOnClickListener);
            this.addView(mIdType);
            setLineWithFirst(mIdType);
        }
        if(mBillAddressModel.isNeedIdCardNumber){//证件号
            mIdCardNumber = new PayEditableInfoBar(getContext());
            mWatcherToFormatIDCardNumber = null;
            setBackgroundWithInputType(mIdCardNumber, mBillAddressModel.needShowInputList, PAY_BILL_ID_CARD_NUMBER);
            setPayEditInfoBarStyle(mIdCardNumber, R.string.pay_bill_Id_card_number_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_Id_card_number_label, 88, getFormatIdNumber(billAddressViewModel.idCardModel));
            // The custom ID keyboard is attached to mContentLayout here. The type listener later
            // reattaches it to this view's parent when type 1 is chosen.
            setIdCardNumberCtripKeyboar(mContentLayout);
            this.addView(mIdCardNumber);
            setLineWithFirst(mIdCardNumber);
            mEditableInpuViews.add(mIdCardNumber);
        }
        // This runs only after both the ID type and number rows may exist, so setSelectIDCard can
        // set the type name and the number length limit together. Without a type row, the number
        // row keeps the limit set by setPayEditInfoBarStyle.
        if(mIdType != null){
            setIdCardTypeData(billAddressViewModel.idCardModel);
        }
        if(mBillAddressModel.isNeedPhone){//联系电话
            mBillPhone = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillPhone, mBillAddressModel.needShowInputList, PAY_BILL_PHONE);
            setPayEditInfoBarStyle(mBillPhone, R.string.pay_bill_phone_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_phone_label, 88, billAddressViewModel.contractPhoneNum);
            this.addView(mBillPhone);
            setLineWithFirst(mBillPhone);
            mEditableInpuViews.add(mBillPhone);
        }
        if(mBillAddressModel.isNeedPostCode){//邮编
            mBillPostCode = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillPostCode, mBillAddressModel.needShowInputList, PAY_BILL_POST_CODE);
            setPayEditInfoBarStyle(mBillPostCode, R.string.pay_bill_postcode_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_postcode_label, 88, billAddressViewModel.postNo);
            this.addView(mBillPostCode);
            setLineWithFirst(mBillPostCode);
            mEditableInpuViews.add(mBillPostCode);
        }
        if(mBillAddressModel.isNeedEmail){//邮箱
            mBillEmail = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillEmail, mBillAddressModel.needShowInputList, PAY_BILL_EMAIL);
            setPayEditInfoBarStyle(mBillEmail, R.string.pay_bill_email_hint, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, R.string.pay_bill_email_label, 88, billAddressViewModel.email);
            this.addView(mBillEmail);
            setLineWithFirst(mBillEmail);
            mEditableInpuViews.add(mBillEmail);
        }
        // The country row is not added to the editable list. It is filled from the picker, so the
        // focus chain passes over it.
        if(mBillAddressModel.isNeedCountry){
            mBillCountry = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillCountry, mBillAddressModel.needShowInputList, PAY_BILL_COUNTRY);
            setmBillCountryInfoBar(billAddressViewModel.country);
            this.addView(mBillCountry);
            setLineWithFirst(mBillCountry);
        }
        if(mBillAddressModel.isNeedProvince){
            mBillProvince = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillProvince, mBillAddressModel.needShowInputList, PAY_BILL_PROVINCE);
            setPayEditInfoBarStyle(mBillProvince, R.string.pay_bill_province_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_province_label, 88, billAddressViewModel.province);
            this.addView(mBillProvince);
            setLineWithFirst(mBillProvince);
            mEditableInpuViews.add(mBillProvince);
        }
        if(mBillAddressModel.isNeedCity){
            mBillCity = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillCity, mBillAddressModel.needShowInputList, PAY_BILL_CITY);
            setPayEditInfoBarStyle(mBillCity, R.string.pay_bill_city_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_city_label, 88, billAddressViewModel.city);
            this.addView(mBillCity);
            setLineWithFirst(mBillCity);
            mEditableInpuViews.add(mBillCity);
        }
        if(mBillAddressModel.isNeedDetailAddress){
            mBilldetalAddress = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBilldetalAddress, mBillAddressModel.needShowInputList, PAY_BILL_DETAIL_ADDRESS);
            setPayEditInfoBarStyle(mBilldetalAddress, R.string.pay_bill_detail_address_hint, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_detail_address_label, 88, billAddressViewModel.address);
            // The detail address row is allowed up to 4 lines, unlike the other rows.
            mBilldetalAddress.setChildLayoutMoreLine(4);
            this.addView(mBilldetalAddress);
            setLineWithFirst(mBilldetalAddress);
            mEditableInpuViews.add(mBilldetalAddress);
        }

        // Runs last, so every editable row exists before the focus links are made.
        setInputNext(mEditableInpuViews);
    }

    /**
     * Common style for text rows. Zero values for hintId, inputType, labelId or labelWidth leave
     * that setting unchanged. The max length is set to -1 after the text is filled in, and for the
     * ID number row setSelectIDCard overrides it later.
     */
    private void setPayEditInfoBarStyle(PayEditableInfoBar editInfoBar, int hintId, int inputType, int labelId, int labelWidth, String value){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 16) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 16).accessFunc(16, new Object[]{editInfoBar, hintId, inputType, labelId, labelWidth, value}, this);
            return;
        }
        if(editInfoBar == null) return;
        editInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));
        if(inputType != 0)
            editInfoBar.setInputType(inputType);
        if(labelId != 0)
            editInfoBar.setTitleText(labelId);
        if(labelWidth != 0)
            editInfoBar.setLabelWidthByLine(DeviceInfoUtil.getPixelFromDip(labelWidth));
        editInfoBar.setTitleStyle(R.style.pay_text_16_000000);
        if(hintId != 0)
            editInfoBar.setEditorHintVersionB(hintId);
        editInfoBar.setEditTextStyle(R.style.pay_text_16_000000);
        editInfoBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10),0,getResources().getDimensionPixelOffset(R.dimen.DP_10),0);
        editInfoBar.setMoreLine();
        editInfoBar.setChildLayoutMargin();
        if(!TextUtils.isEmpty(value))
            editInfoBar.setEditorText(value);
        editInfoBar.setMaxLength(-1);
    }

    /**
     * Sets up the country row as a clickable, arrowed picker. Editing focus is cleared and
     * interception is turned on, so a tap reaches the click listener that opens the country list
     * instead of starting text input.
     */
    private void setmBillCountryInfoBar(String value){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 13) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 13).accessFunc(13, new Object[]{value}, this);
            return;
        }
        if(mBillCountry == null) return;
        mBillCountry.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));
        mBillCountry.setHasArrow(true);
        mBillCountry.setMoreLine();
        mBillCountry.clearEditFource();
        mBillCountry.setTitleText(getResources().getString(R.string.pay_bill_country_label));
        mBillCountry.setLabelWidthByLine(DeviceInfoUtil.getPixelFromDip(88));
        mBillCountry.setTitleStyle(R.style.pay_text_16_000000);
        mBillCountry.setEditorHintVersionB(getResources().getString(R.string.pay_bill_country_hint));
        mBillCountry.setEditTextStyle(R.style.pay_text_16_000000);
        mBillCountry.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10),0,getResources().getDimensionPixelOffset(R.dimen.DP_10),0);
        mBillCountry.setIsNeedIntercept(true);
        mBillCountry.setEnabled(true);
        mBillCountry.setChildLayoutMargin();
        mBillCountry.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if ( ASMUtils.getInterface("70a097d100133b2d7ac1dfc545157033", 1) != null ) {
                    ASMUtils.getInterface("70a097d100133b2d7ac1dfc545157033", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                go2CountryList();
            }
        });
        if(!TextUtils.isEmpty(value))
            mBillCountry.setEditorText(value);
        mBillCountry.setMaxLength(-1);
    }

    /**
     * Adds a fragment through the host fragment's FragmentManager. Nothing happens if that manager
     * is null.
     */
    public void addFragment(Fragment fragment, String tag){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 15) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 15).accessFunc(15, new Object[]{fragment, tag}, this);
            return;
        }
        if(mFragment.getFragmentManager() != null)
            CtripFragmentExchangeController.addFragment(mFragment.getFragmentManager(), fragment, tag);
    }

    /**
     * Builds a new BillAddressViewModel from the current text of each row that exists. Fields for
     * missing rows keep the defaults of a fresh model.
     */
    private BillAddressViewModel getBillAddressViewModel(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 19) != null ) {
            return (BillAddressViewModel) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 19).accessFunc(19, new Object[0], this);
        }
        BillAddressViewModel billAddressViewModel = new BillAddressViewModel();
        if(mBankCardHolder != null)
            billAddressViewModel.cardHolder = mBankCardHolder.getEditorText();
        if (mIdType != null && mIDCardChildModel != null) {
            // The snapshot takes a clone() of the selected type, so the number written into it
            // next goes into that clone rather than mIDCardChildModel.
            billAddressViewModel.idCardModel = mIDCardChildModel.clone();
        }
        if(mIdCardNumber != null && billAddressViewModel.idCardModel != null){
            // The number is stored only when a type model exists, with the display spaces removed.
            // For example, "1234 5678 90" becomes "1234567890".
            billAddressViewModel.idCardModel.iDCardNo = mIdCardNumber.getEditorText().replace(" ", "");
        }
        if(mBillPhone != null)
            billAddressViewModel.contractPhoneNum = mBillPhone.getEditorText();
        if(mBillPostCode != null)
            billAddressViewModel.postNo = mBillPostCode.getEditorText();
        if(mBillEmail != null)
            billAddressViewModel.email = mBillEmail.getEditorText();
        if(mBillCountry != null)
            billAddressViewModel.country = mBillCountry.getEditorText();
        if(mBillProvince != null)
            billAddressViewModel.province = mBillProvince.getEditorText();
        if(mBillCity != null)
            billAddressViewModel.city = mBillCity.getEditorText();
        if(mBilldetalAddress != null)
            billAddressViewModel.address = mBilldetalAddress.getEditorText();
        return billAddressViewModel;
    }


    /**
     * 校验所有输入项
     */
    public BillAddressViewModel verifyInputItems(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 18) != null ) {
            return (BillAddressViewModel) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 18).accessFunc(18, new Object[0], this);
        }
        BillAddressViewModel billAddressViewModel = null;
        clearSelectedStates();
        BillAddressViewModel viewModel = getBillAddressViewModel();
        List<PayErrorInfo> errorList = BillAddressUtil.INSTANCE.checkValueAndSubmit(viewModel, mBillAddressModel);
        boolean isToast = false;
        int errorListSize = errorList.size();
        if(errorList != null && errorListSize > 0){
            // Every error row is marked, but only the first one gets isHightLight true and a
            // toast. The later errors are marked without a second message.
            for(PayErrorInfo model : errorList){
                hightLightView(model, !isToast);
                if(!isToast){
                    CommonUtil.showToast(getResources().getString(model.errorInfoResId));
                    isToast = true;
                }
            }
        }
        else {
            billAddressViewModel = viewModel;
        }
        return billAddressViewModel;
    }

    /**
     * Sets every existing row back to not selected, which undoes the marking done by
     * hightLightView.
     */
    public void clearSelectedStates(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 20) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if(mBankCardHolder != null)
            mBankCardHolder.setSelected(false);
        if(mIdType != null)
            mIdType.setSelected(false);
        if(mIdCardNumber != null)
            mIdCardNumber.setSelected(false);
        if(mBillPhone != null)
            mBillPhone.setSelected(false);
        if(mBillPostCode != null)
            mBillPostCode.setSelected(false);
        if(mBillEmail != null)
            mBillEmail.setSelected(false);
        if(mBillCountry != null)
            mBillCountry.setSelected(false);
        if(mBillProvince != null)
            mBillProvince.setSelected(false);
        if(mBillCity != null)
            mBillCity.setSelected(false);
        if(mBilldetalAddress != null)
            mBilldetalAddress.setSelected(false);
    }

    /**
     * 数据错误时，展示错误信息
     * @param payErrorInfo
     * @param isHightLight
     */
    private void hightLightView(PayErrorInfo payErrorInfo, boolean isHightLight) {
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 21) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 21).accessFunc(21, new Object[]{payErrorInfo, new Byte(isHightLight ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(payErrorInfo != null){
            switch (payErrorInfo.errorType){
                case 14://持卡人
                    if(mBankCardHolder != null){
                        mBankCardHolder.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBankCardHolder, isHightLight, false);
                    }
                    break;
                case 16://证件类型
                    if(mIdType != null){
                        mIdType.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mIdType, isHightLight, false);
                    }
                    break;
                case 17://证件号
                    if(mIdCardNumber != null) {
                        EditTextUtil.setEditTextSelectWithError(mIdCardNumber, isHightLight, false);
                    }
                    break;
                case 24://联系电话
                    if(mBillPhone != null){
                        mBillPhone.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBillPhone, isHightLight, false);
                    }
                    break;
                case 25://邮编
                    if(mBillPostCode != null){
                        mBillPostCode.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBillPostCode, isHightLight, false);
                    }
                    break;
                case 26://邮箱
                    if(mBillEmail != null){
                        EditTextUtil.setEditTextSelectWithError(mBillEmail, isHightLight, false);
                    }
                    break;
                case 27://国家
                    if(mBillCountry != null){
                        EditTextUtil.setEditTextSelectWithError(mBillCountry, isHightLight, false);
                    }
                    break;
                case 28://省
                    if(mBillProvince != null){
                        EditTextUtil.setEditTextSelectWithError(mBillProvince, isHightLight, true);
                    }
                    break;
                case 29://城市
                    if(mBillCity != null){
                        EditTextUtil.setEditTextSelectWithError(mBillCity, isHightLight, false);
                    }
                    break;
                case 30://详细地址
                    if(mBilldetalAddress != null){
                        EditTextUtil.setEditTextSelectWithError(mBilldetalAddress, isHightLight, false);
                    }
                    break;
            }
        }
    }

    /**
     * Attaches the custom keyboard of the ID number row to the given view. It is ignored when the
     * view or the row is null.
     */
    public void setIdCardNumberCtripKeyboar(View v){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 3) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 3).accessFunc(3, new Object[]{v}, this);
            return;
        }
        if(v != null && mIdCardNumber != null)
            mIdCardNumber.setCtripKeyboard(true, v);
    }

    /**
     * Drops the fragment reference. After this, go2CountryList returns without opening the list.
     */
    public void onDestroy(){
        if ( ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 24) != null ) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 24).accessFunc(24, new Object[0], this);
            return;
        }
        mFragment = null;
    }

    /**
     * Shared click handler, used only by the ID type row. It hides all keyboards and asks the
     * presenter to show the type list with the current selection, and the result comes back
     * through selectedIDCardTypeListener.
     */
    private OnClickListener mOnClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            if ( ASMUtils.getInterface("ecbe7b949148e462e4c96f466d3bbc67", 1) != null ) {
                ASMUtils.getInterface("ecbe7b949148e462e4c96f466d3bbc67", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if(v.equals(mIdType) ){
                hideSoftInputFromWindow();
                if(mBillAddressPresenter != null)
                    mBillAddressPresenter.showIdCardTypeListView(selectedIDCardTypeListener,mIDCardChildModel);
            }
        }
    };


}
