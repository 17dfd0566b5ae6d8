/*
 * Chat threads as a service (IMSDK.getService). IMChatManager implements it.
 */
package ctrip.android.imlib.sdk.msg;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

public interface IMChatService {

    void createThread(IMThreadInfo threadInfo, IMResultCallBack<IMThreadInfo> callBack);
}
