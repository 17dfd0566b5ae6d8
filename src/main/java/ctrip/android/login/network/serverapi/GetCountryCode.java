/*
 * Request and reply of the country code lookup: the request carries the policy id and names its
 * endpoint path, and the reply is a list of code and name pairs.
 */
package ctrip.android.login.network.serverapi;

import java.util.List;

import ctrip.android.http.BaseHTTPRequest;

/**
 * SOA request for the phone country codes that a login policy allows (LoginUtil.updataCountryCode).
 */
public class GetCountryCode {

    public static class GetCountryCodeRequest extends BaseHTTPRequest {
        public String policyId;

        /**
         * The policy id is kept as given; null is not replaced.
         */
        public GetCountryCodeRequest(String policyId) {
            this.policyId = policyId;
        }

        @Override
        public String getPath() {
            return "10209/json/getCountryCode";
        }
    }

    public static class GetCountryCodeResponse {
        /**
         * Each entry pairs a country code with its display name.
         */
        public List<CountryCodeInfoModel> countryCodeList;
    }

    public static class CountryCodeInfoModel {
        public String code;
        public String name;
    }
}
