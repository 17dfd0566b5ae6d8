package com.ctrip.ct.corpfoundation.sotp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;

/**
 * The app's business SOTP handler (installed through CTNetworkInitializer's ISOTPSenderBusiness):
 * runs a business request to its end on the calling thread, keeps the page-facing result of each
 * business code and tells which business a service code belongs to (pay codes start with 31,
 * login codes with 95).
 */
public class SOTPBusinessHandler {

    public enum BusinessTypeEnum {
        BusinessType_Common,
        BusinessType_Login,
        BusinessType_Payment
    }

    private static final Map<String, ResponseModel> responseModels = new ConcurrentHashMap<>();

    public static BusinessTypeEnum getBusinessTypeOfBusinessCode(String businessCode) {
        if (businessCode == null) {
            return BusinessTypeEnum.BusinessType_Common;
        }
        if (businessCode.startsWith("31")) {
            return BusinessTypeEnum.BusinessType_Payment;
        }
        if (businessCode.startsWith("95")) {
            return BusinessTypeEnum.BusinessType_Login;
        }
        return BusinessTypeEnum.BusinessType_Common;
    }

    /** Sends the request through SOTPClient and waits for its answer (at most the request's timeout, plus a little). */
    public static BusinessResponseEntity excuteData(BusinessRequestEntity entity) {
        final BusinessResponseEntity[] result = new BusinessResponseEntity[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // The answer must not wait for the main thread, which may be the one blocked here.
        entity.setCallbackToMainThread(false);
        SOTPClient.getInstance().sendSOTPRequest(entity, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                result[0] = response;
                latch.countDown();
            }
        });
        try {
            latch.await(entity.getTimeoutInterval() + 5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (result[0] == null) {
            BusinessResponseEntity failed = BusinessResponseEntity.getInstance();
            failed.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
            return failed;
        }
        return result[0];
    }

    public static void putResponseModel(String businessCode, ResponseModel model) {
        if (businessCode != null && model != null) {
            responseModels.put(businessCode, model);
        }
    }
}
