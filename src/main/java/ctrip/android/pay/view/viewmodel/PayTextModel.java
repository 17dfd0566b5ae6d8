/*
 * A title and its text, e.g. one currency option.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.business.ViewModel;

public class PayTextModel extends ViewModel {
    public String title = "";
    public String content = "";
}
