/*
 * What the bill address form shows: the input rows wanted (field codes, in display order), the ID
 * card types it accepts ("1|2|8") and the countries to choose from.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class BillAddressModel implements Serializable {

    public ArrayList<Integer> needShowInputList = new ArrayList<>();
    public String iDCardTypeListForBillAddr = "";
    public ArrayList<CountryViewModel> countryList = new ArrayList<>();
}
