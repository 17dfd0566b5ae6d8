/*
 * Stand-in for the QQ wallet open-pay SDK, which no registry serves: receives mobile QQ's answer.
 */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
