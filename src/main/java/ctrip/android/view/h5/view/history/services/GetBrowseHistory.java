/*
 * Defines the request and response shapes for the browse-history service call. The request holds
 * the user, the business types, one product id and the city and sailing filters, plus fixed
 * defaults. getPath supplies the service path that HistoryInfosManager passes to
 * CTHTTPRequest.buildHTTPRequest together with the request object.
 */
package ctrip.android.view.h5.view.history.services;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.util.Arrays;
import java.util.List;

public class GetBrowseHistory {
    @ProguardKeep
    public static class GetBrowseHistoryRequest {
        /**
         * Every request sends these initial values: channel "App", page 1, up to 100 entries, page
         * type "Detail" and service version 3.0.
         */
        private String channel = "App";
        private String uid;
        private List<String> bizTypes;
        private List<String> productIds;
        private int pageIndex = 1;
        private int pageSize = 100;
        private String pageType = "Detail";
        private int saleCityId;
        private int departCityId;
        private String sailingId;
        private double serviceVersion = 3.0d;

        public GetBrowseHistoryRequest(String uid, List<String> bizTypes, String productId, int saleCityId, int departCityId, String sailingId) {
            this.uid = uid;
            this.bizTypes = bizTypes;
            // Arrays.asList wraps the single id in a fixed-size list of one element, so a null
            // productId gives a list holding one null rather than an empty list.
            this.productIds = Arrays.asList(productId);
            this.saleCityId = saleCityId;
            this.departCityId = departCityId;
            this.sailingId = sailingId;
        }

        public String getPath() {
            // When ASMUtils returns an interface for this key and index, its accessFunc supplies
            // the path and the literal below is not used.
            if (ASMUtils.getInterface("958dee5d646c93e47631c8d5fd83c11c", 1) != null) {
                return (String) ASMUtils.getInterface("958dee5d646c93e47631c8d5fd83c11c", 1).accessFunc(1, new Object[0], this);
            }
            return "11298/getBrowseHistory.json";
        }
    }

    @ProguardKeep
    public static class GetBrowseHistoryResponse {
        public List<HistoryInfo> historyInfos;
        public Result result;
    }

    @ProguardKeep
    public static class Result {
        public int resultCode;
        public String resultMsg;
    }

}
