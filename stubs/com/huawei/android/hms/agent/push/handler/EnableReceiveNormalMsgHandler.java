/*
 * Stand-in for Huawei's HMS Agent push kit (com.huawei.android.hms.agent), which no registry
 * serves: the answer to switching pass-through messages on or off.
 */
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}
