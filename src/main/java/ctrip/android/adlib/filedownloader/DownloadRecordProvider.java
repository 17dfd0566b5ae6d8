/*
 * Defines storage for download call snapshots: save one, look one up by its key string, list those
 * sharing a tag, and remove one by key. EMPTY_PROVIDER is a do-nothing implementation for when no
 * records are kept. Its methods still first offer each call to ASMUtils.getInterface and delegate
 * to accessFunc when that returns an object.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

/**
 * 下载记录的缓存类
 */
public interface DownloadRecordProvider {

    /**
     * 缓存下载记录
     */
    void saveCall(CallSnapshot snapshot);

    /**
     * 通过key获取唯一下载快照
     */
    CallSnapshot getCallByKey(String dir);

    /**
     * 通过类型获取下载快照集合
     */
    List<CallSnapshot> getCallByType(String tag);

    /**
     * 移除下载快照
     */
    void removeCall(String dir);

    /**
     * 默认的空 Provider
     */
    DownloadRecordProvider EMPTY_PROVIDER = new DownloadRecordProvider() {
        // Drops the snapshot: nothing is stored, so later lookups never find it.
        @Override
        public void saveCall(CallSnapshot snapshot) { // 保存下载记录
            if (ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 2) != null) {
                ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 2).accessFunc(2, new Object[]{snapshot}, this);
            }

        }

        @Override
        public CallSnapshot getCallByKey(String dir) {//获取唯一下载快照
            if (ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 1) != null) {
                return (CallSnapshot) ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 1).accessFunc(1, new Object[]{dir}, this);
            }
           // Returns null, not a snapshot, so callers must treat null as meaning no record.
           return null;
        }

        @Override
        public List<CallSnapshot> getCallByType(String tag) {//获取同一类型的下载列表
            if (ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 4) != null) {
                return (List<CallSnapshot>) ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 4).accessFunc(4, new Object[]{tag}, this);
            }
          // Returns null rather than an empty list; iterating over the result without a null check
          // would throw.
          return null;
        }

        // No record is ever kept, so there is nothing to remove.
        @Override
        public void removeCall(String dir) {//删除下载记录
            if (ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 3) != null) {
                ASMUtils.getInterface("63604cc1ea145a1eaf5120e8959dec05", 3).accessFunc(3, new Object[]{dir}, this);
            }

        }
    };
}
