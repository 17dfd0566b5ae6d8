/*
 * Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry
 * serves: the base of the answers mobile QQ sends back.
 */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -1;
    public String retMsg = "";
}
