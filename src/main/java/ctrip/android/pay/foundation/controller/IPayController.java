/*
 * Something the pay part keeps in GlobalDataController while a flow it started runs elsewhere
 * (another activity, a payment app).
 */
package ctrip.android.pay.foundation.controller;

public interface IPayController {

}
