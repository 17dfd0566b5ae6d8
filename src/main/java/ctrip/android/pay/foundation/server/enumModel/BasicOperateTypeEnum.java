/*
 * What a card submit does with the card: add, check or update it (Re*: again after a failure).
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum BasicOperateTypeEnum {

    NULL, Add, Check, Update, ReAdd, ReUpdate
}
