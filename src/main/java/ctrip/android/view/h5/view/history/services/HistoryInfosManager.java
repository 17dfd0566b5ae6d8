/*
 * Fetches the signed-in user's browse history and reports the outcome only as a
 * GetBrowserHistoryEvent on CtripEventBus, so callers must subscribe to that event rather than
 * wait for a return value. It builds a GetBrowseHistoryRequest from the current user id and the
 * caller's filters, then sends it asynchronously through the CTHTTPClient singleton. On a response
 * it posts a success event carrying the response bean, trimmed to at most 20 entries. A missing
 * user id or a transport error posts a failure event with no data.
 */
package ctrip.android.view.h5.view.history.services;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class HistoryInfosManager {
    public static void getBrowerHistorys(List<String> bizTypes, String productId, int saleCityId, int departCityId, String sailingId) {
        // If ASMUtils returns an interface for this key, the call and all its arguments go to
        // accessFunc, and no request or event comes from the code below.
        if (ASMUtils.getInterface("9b70a95cf7a71b5b152773c9ac75545a", 1) != null) {
            ASMUtils.getInterface("9b70a95cf7a71b5b152773c9ac75545a", 1).accessFunc(1, new Object[]{bizTypes, productId, new Integer(saleCityId), new Integer(departCityId), sailingId}, null);
            return;
        }
        String uid = AppInfoConfig.getUserId();
        // With no user id, no request is sent, but a failure event is still posted, so subscribers
        // get an answer on every path.
        if (StringUtil.isEmpty(uid)) {
            LogUtil.e("uid is null!");
            CtripEventBus.post(new GetBrowserHistoryEvent(false, null));
            return;
        }

        GetBrowseHistory.GetBrowseHistoryRequest param = new GetBrowseHistory.GetBrowseHistoryRequest(uid, bizTypes, productId, saleCityId, departCityId, sailingId);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(param.getPath(), param,
                GetBrowseHistory.GetBrowseHistoryResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<GetBrowseHistory.GetBrowseHistoryResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<GetBrowseHistory.GetBrowseHistoryResponse> response) {
                if (ASMUtils.getInterface("811a8e4fe123a1b88ccc05880d8528dd", 1) != null) {
                    ASMUtils.getInterface("811a8e4fe123a1b88ccc05880d8528dd", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Keep at most 20 history entries
                if (null != response) {
                    // subList returns a view over the first 20 entries of the original list. For
                    // example, 35 entries become 20, while lists of 20 or fewer are left as they
                    // are.
                    if (response.responseBean.historyInfos != null && response.responseBean.historyInfos.size() > 20) {
                        response.responseBean.historyInfos = response.responseBean.historyInfos.subList(0, 20);
                    }
                }
                // The flag is true whenever onResponse runs, even when response is null, so
                // subscribers may get success with a null bean and must check it.
                CtripEventBus.post(new GetBrowserHistoryEvent(true, null != response ? response.responseBean : null));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("811a8e4fe123a1b88ccc05880d8528dd", 2) != null) {
                    ASMUtils.getInterface("811a8e4fe123a1b88ccc05880d8528dd", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Every transport error leads to the same failure event, and the CTHTTPError
                // itself is not passed on.
                CtripEventBus.post(new GetBrowserHistoryEvent(false, null));

            }
        });
    }
}
