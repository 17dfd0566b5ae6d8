/*
 * A country a card can be issued in.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

public class CountryViewModel extends ViewModel implements Cloneable {
    public String CountryName = "";
    /** -1 marks a first-letter label row in the country list (ListChoiceForCountryFragment). */
    public int type = 0;

    @Override
    public CountryViewModel clone() {
        try {
            return (CountryViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
