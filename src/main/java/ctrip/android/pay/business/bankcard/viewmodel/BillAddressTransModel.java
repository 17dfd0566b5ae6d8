package ctrip.android.pay.business.bankcard.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;

/** What the bill-address page is opened with: the fields to ask, the address so far, and the lists to pick from. */
public class BillAddressTransModel implements Serializable {
    /** Which fields the card's bank asks for (PayUtil.getBillAddressBitmap). */
    public int billAddressBitMap = 0;
    /** The pattern an e-mail address must match. */
    public String emailRegex = "";
    /** The identity-document types the bank accepts, as the card lists them. */
    public String iDCardTypeListForBillAddr = "";
    public ArrayList<CountryViewModel> countryList = new ArrayList<>();
    public BillAddressViewModel billAddressViewModel;
}
