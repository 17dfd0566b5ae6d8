/*
 * Callback contract for a business server call: a start notice with the sender's result, and
 * success, failure or cancel notices with the operation code and response model.
 */
package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/** Told about one business call: started, succeeded, failed or cancelled. */
public interface BaseServerInterface {
    void bussinessStar(SenderResultModel resultModel);

    void bussinessSuccess(String operaCode, ResponseModel respModel, boolean isSucces);

    void bussinessFail(String operaCode, ResponseModel respModel, boolean isSucces);

    void bussinessCancel(String operaCode, ResponseModel respModel);
}
