package ctrip.base.ui.loadinglayout;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * Told by CtripLoadingLayout how the request it shows the loading of ended.
 */
public interface CtripLoadingCallBackListener {

    void businessSuccess(String sessionID, ResponseModel response, boolean isMD5Validate);

    void businessFail(String sessionID, ResponseModel response, boolean isMD5Validate);

    void businessCancel(String sessionID, ResponseModel response);
}
