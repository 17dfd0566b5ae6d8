package com.ctrip.testsdk;

import android.content.Context;

/** The app id and context the test SDK was started with (CTestSDKClient.initSDK). */
public class Gloable {
    public static String g_AppId;
    public static Context g_Context;
}
