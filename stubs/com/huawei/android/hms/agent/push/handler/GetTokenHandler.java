/*
 * Stand-in for Huawei's HMS Agent push kit (com.huawei.android.hms.agent), which no registry
 * serves: the answer to a token request (the token itself reaches the app's PushReceiver).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
