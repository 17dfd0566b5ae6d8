/*
 * Runs a task's work through a process-wide in-memory cache. onExcute looks up the shared map by
 * this instance's key and reuses the stored result while it is at most cacheTime milliseconds old;
 * otherwise it calls doTask and stores the new result with the current time. endExcute passes the
 * result to the subclass's onResult. Each method first asks ASMUtils.getInterface for a handler
 * under its index; if one is returned, the call goes to its accessFunc and the method's own body
 * is skipped.
 */
package ctrip.android.basebusiness.task;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public abstract class CachedTask<Params, Result> extends BaseTask<Params, Result> {

    public enum CacheType { Memory }

    public static class MemoryCacheObject<Result> {
        public Result data;
        public long storeTime;

        private MemoryCacheObject() {}
    }

    /**
     * Static, so every CachedTask instance and subclass that uses the same key reads and
     * overwrites the same entry; an entry is replaced on refresh but never removed.
     */
    private static ConcurrentMap<String, MemoryCacheObject> cacheData = new ConcurrentHashMap<>();
    private String key;
    private long cacheTime;
    private CacheType cacheType;


    /**
     * A null key throws at once. A null timeUnit means cacheTime is already in milliseconds; for
     * example, 5 with TimeUnit.MINUTES is stored as 300000.
     */
    public CachedTask(String key, long cacheTime, TimeUnit timeUnit, CacheType cacheType){
        if (key == null) throw new RuntimeException("Key is null");
        this.key = key;
        if (timeUnit != null) {
            this.cacheTime = timeUnit.toMillis(cacheTime);
        }else {
            this.cacheTime = cacheTime;
        }
        this.cacheType = cacheType;
    }

    @Override
    public void endExcute(Result resultData) {
        if(ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",3) != null){
            ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",3).accessFunc(3,new Object[]{resultData},this);
            return;
        }
        onResult(resultData);
    }

    public abstract void onResult(Result resultData);
    public abstract Result doTask();

    @SuppressWarnings("unchecked")
    @Override
    public Result onExcute(Params... params) {
        if(ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",2) != null){
            return (Result)ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",2).accessFunc(2,new Object[]{params},this);
        }
        Result result;
        MemoryCacheObject<Result> resultCacheObject = cacheData.get(key);
        // A cached value is used only when an entry exists, cacheTime is above 0, and the entry's
        // age is at most cacheTime. The params are not part of the key, so calls with different
        // params share one entry.
        if (resultCacheObject != null && cacheTime > 0 && System.currentTimeMillis() - resultCacheObject.storeTime <= cacheTime) {
            result = resultCacheObject.data;
        }else {
            result = doTask();
            MemoryCacheObject<Result> cacheObject = new MemoryCacheObject<>();
            cacheObject.data = result;
            cacheObject.storeTime = System.currentTimeMillis();
            cacheData.put(key, cacheObject);
        }
        return result;
    }

    @Override
    public void onCancelled() {
        if(ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",4) != null){
            ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",4).accessFunc(4,new Object[0],this);
            return;
        }
    }

    @Override
    public void preExcute() {
        if(ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",1) != null){
            ASMUtils.getInterface("4d168fd425a8d323f5a473d6c64dfd8b",1).accessFunc(1,new Object[0],this);
            return;
        }
    }

}
