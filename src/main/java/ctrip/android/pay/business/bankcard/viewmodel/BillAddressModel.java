/*
 * What the bill address form shows: the input rows wanted (field codes, in display order), the ID
 * card types it accepts ("1|2|8") and the countries to choose from.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;

public class BillAddressModel implements Serializable {

    public ArrayList<Integer> needShowInputList = new ArrayList<>();
    public String iDCardTypeListForBillAddr = "";
    public ArrayList<CountryViewModel> countryList = new ArrayList<>();
    /** The address typed so far, shown again when the form opens. */
    public BillAddressViewModel billAddressViewModel = new BillAddressViewModel();
    /** The pattern an e-mail address must match (empty: any). */
    public String emailRegex = "";
    public boolean isNeedCardHolder = false;
    public boolean isNeedIdCardType = false;
    public boolean isNeedIdCardNumber = false;
    public boolean isNeedPhone = false;
    public boolean isNeedPostCode = false;
    public boolean isNeedEmail = false;
    public boolean isNeedCountry = false;
    public boolean isNeedProvince = false;
    public boolean isNeedCity = false;
    public boolean isNeedDetailAddress = false;
}
