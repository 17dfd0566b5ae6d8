/*
 * Stand-in for the QQ wallet open-pay SDK, which no registry serves: the answer to a payment.
 */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
