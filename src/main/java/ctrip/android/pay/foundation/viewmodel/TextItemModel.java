/*
 * One server text: key and value.
 */
package ctrip.android.pay.foundation.viewmodel;

import ctrip.business.ViewModel;

public class TextItemModel extends ViewModel {
    public String Key = "";
    public String Value = "";
}
