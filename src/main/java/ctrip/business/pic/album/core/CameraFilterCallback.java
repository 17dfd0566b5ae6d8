/*
 * Lets a caller receive the TakePhotoResultInfo from a filter camera shot; by default onResult
 * only forwards to an ASMUtils handler when one exists, so subclasses override it to act on the
 * result.
 */
package ctrip.business.pic.album.core;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.model.TakePhotoResultInfo;

public abstract class CameraFilterCallback {
    /**
     * 业务方获得结果后的回调  滤镜拍照返回
     *
     */
    public void onResult(TakePhotoResultInfo info) {
        if (ASMUtils.getInterface("4de85146606e013d573c649ac5dc60ab", 1) != null) {
            ASMUtils.getInterface("4de85146606e013d573c649ac5dc60ab", 1).accessFunc(1, new Object[]{info}, this);
        }
    }
}
