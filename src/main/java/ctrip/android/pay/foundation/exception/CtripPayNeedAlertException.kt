/*
 * Exception that carries a detail message plus a separate bottom message.
 */
package ctrip.android.pay.foundation.exception

class CtripPayNeedAlertException(detailMessage: String, val bottomMsg: String) :
    Exception(detailMessage) {
}
