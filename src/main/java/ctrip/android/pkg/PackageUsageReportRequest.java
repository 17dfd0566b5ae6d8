/*
 * Builds a two-field JSON body for one product and posts it through the shared CTHTTPClient,
 * returning at once without waiting for the answer.
 */
package ctrip.android.pkg;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.pkg.util.PackageUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Tells the package service that a product's offline package was used (fire and forget), so it
 * can tell used packages from unused ones.
 */
public class PackageUsageReportRequest {

    public static void reportPackageUsage(String productName) {
        if (productName == null || productName.length() == 0) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("productName", productName);
        // pkgId is whatever PackageUtil reports as the package in use for this product, so the
        // report names one package and not only the product.
        body.put("pkgId", PackageUtil.inUsePkgIdForProduct(productName));
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson("12378/json/reportPackageUsage", body);
        // Both callbacks are empty: the response and any error are dropped, and no retry is made.
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
            }
        });
    }
}
