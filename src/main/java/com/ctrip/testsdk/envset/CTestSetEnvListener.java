package com.ctrip.testsdk.envset;

/** Applies the test environment a test run asks for (CTestSDKClient.setCTestEnvInfo). */
public interface CTestSetEnvListener {
    void setClientId(String clientId);

    void setLocation(long latitude, long longitude);

    void setLoginInfo(String userName, String password);

    void setAppEnv(String env);
}
