/*
 * Stand-in for the QQ wallet open-pay SDK, which no registry serves: the calls into mobile QQ.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);

    boolean isMobileQQSupportApi(String api);
}
