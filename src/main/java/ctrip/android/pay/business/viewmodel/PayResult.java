/*
 * The state of a submitted payment: payStatusBitMap 1 paid, 2 pending.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

public class PayResult extends ViewModel {
    public int payStatusBitMap = 0;
}
