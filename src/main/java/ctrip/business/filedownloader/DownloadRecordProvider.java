/*
 * Declares how download call snapshots are stored and found: looked up by key or by type, and
 * saved or removed by key. EMPTY_PROVIDER stores nothing and can be used wherever no records
 * should be kept. Its methods do nothing except forward to an ASMUtils handler when one is
 * present.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public interface DownloadRecordProvider {

    CallSnapshot getCallByKey(String key);

    List<CallSnapshot> getCallByType(String type);

    /**
     * Despite the parameter name, implementations treat the argument as the record key, as
     * DefaultRecordProvider.removeCall does.
     */
    void removeCall(String callSnapshot);

    void saveCall(CallSnapshot callSnapshot);

    /**
     * A single shared instance with no state: reads find nothing and writes are dropped.
     */
    DownloadRecordProvider EMPTY_PROVIDER = new DownloadRecordProvider() {

        @Override
        public CallSnapshot getCallByKey(String key) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 1) != null) {
                return (CallSnapshot) ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 1).accessFunc(1, new Object[]{key}, this);
            }
            return null;
        }

        @Override
        public List<CallSnapshot> getCallByType(String type) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 4) != null) {
                return (List<CallSnapshot>) ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 4).accessFunc(4, new Object[]{type}, this);
            }
            // Returns null, not an empty list, so callers must check for null before iterating.
            return null;
        }

        @Override
        public void removeCall(String callSnapshot) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 3) != null) {
                ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 3).accessFunc(3, new Object[]{callSnapshot}, this);
                return;
            }

        }

        @Override
        public void saveCall(CallSnapshot callSnapshot) {
            if (ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 2) != null) {
                ASMUtils.getInterface("ca61e63009bc0c06aa15928d83af49c4", 2).accessFunc(2, new Object[]{callSnapshot}, this);
                return;
            }

        }
    };
}
