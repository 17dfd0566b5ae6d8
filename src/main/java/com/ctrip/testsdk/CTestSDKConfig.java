package com.ctrip.testsdk;

import android.content.Context;

/**
 * How the test SDK starts: the app id and context, and the test platform to report to (its
 * environment and, when set, its address).
 */
public class CTestSDKConfig {

    public enum SDKEnv {
        FAT
    }

    public String appId;
    public Context context;
    public SDKEnv sdkEnv;
    public String ip;
    public int port;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CTestSDKConfig config = new CTestSDKConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setSdkEnv(SDKEnv sdkEnv) {
            config.sdkEnv = sdkEnv;
            return this;
        }

        public Builder setIp(String ip) {
            config.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            config.port = port;
            return this;
        }

        public CTestSDKConfig build() {
            return config;
        }
    }
}
