/*
 * IM groups as a service (IMSDK.getService). IMGroupManager implements it.
 */
package ctrip.android.imlib.sdk.group;

import java.util.ArrayList;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * The two lookups return their result directly, while the fetch, mute and quit calls report
 * through an IMResultCallBack.
 */
public interface IMGroupService {

    IMGroupInfo groupInfoById(String groupId);

    IMGroupMember groupMember(String uid, String groupId);

    void fetchGroupActiveMembers(String groupId, int count, IMResultCallBack<ArrayList<IMGroupMember>> callBack);

    void fetchGroupSettingInfos(String groupId, int memberCount, IMResultCallBack<IMGroupInfo> callBack);

    void muteGroup(String groupId, boolean mute, IMResultCallBack callBack);

    void quitGroup(String groupId, IMResultCallBack callBack);
}
