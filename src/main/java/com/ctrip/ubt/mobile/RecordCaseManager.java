/*
 * Gives the whole process one RecordCaseManager that holds a single IRecordCaseListener for other
 * code to register and read back. getInstance builds the instance on first use through the holder
 * class, whose static initialization the JVM runs only once.
 */
package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.common.IRecordCaseListener;
import com.hotfix.patchdispatcher.ASMUtils;

public class RecordCaseManager {

    public static RecordCaseManager getInstance(){
        // 存在热修复补丁时交由补丁执行
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 1) != null) {
            return (RecordCaseManager) ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 1).accessFunc(1, new Object[0], null);
        }
        return SingletonHolder.INSTANCE;
    }
    public static class SingletonHolder{
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        private static final RecordCaseManager INSTANCE = new RecordCaseManager();

        private SingletonHolder(){}
    }
    /**
     * Static, so the listener is shared no matter which instance set it; getRecordCaseListener
     * returns null until one is set.
     */
    private static IRecordCaseListener mRecordCaseListener;
    public void setRecordCaseListener(IRecordCaseListener listener){
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 2) != null) {
            ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
          // Replaces any earlier listener; passing null clears it.
          mRecordCaseListener=listener;
    }

    public IRecordCaseListener getRecordCaseListener(){
        if (ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 3) != null) {
            return (IRecordCaseListener) ASMUtils.getInterface("059763b8fa36ed63be5ba3ff204f0645", 3).accessFunc(3, new Object[0], this);
        }
        return mRecordCaseListener;
    }
}
