/*
 * Lets requests that share a cache key wait on one pending call instead of each running
 * separately. requestOnLoad registers an empty waiting list for an unseen key and returns false.
 * For a known key, it appends the task to that key's list and returns true. Later,
 * invokeOnLoadCallbacks receives the completed request's entity, response and task. It copies that
 * task's connection and response details into each waiting task, and runs each waiter's callback
 * with the shared response; the key is dropped before the callbacks run. The map from key to list
 * is the only shared state.
 */
package ctrip.business.onload;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.cache.DefaultMemCachePolicy;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnLoadHandler
{
    /**
     * One waiting request, kept until the shared response is handed to its callback.
     */
    public static class OnLoadDate {
        /**
         * 正在执行的，onload的task
         */
        public Task task;
        /**
         * onload 加入时的请求实体
         */
        public BusinessRequestEntity requestEntity;
        /**
         * 当前请求发生是，记录 request 的当前实体，task 返回时，用该callback 处理
         */
        public SOTPClient.WrapSOTPCallback callback;

        public OnLoadDate(Task task, BusinessRequestEntity entity,
                SOTPClient.WrapSOTPCallback callback) {
            this.task = task;
            this.requestEntity = entity;
            this.callback = callback;
        }
    }

    /**
     * A key holding an empty list means a request with that key is registered and nobody is
     * waiting on it yet.
     */
    private Map<String, List<OnLoadDate>> onLoadMap = new ConcurrentHashMap<String, List<OnLoadDate>>();

    /**
     * 根据onload机制，拷贝当前最新task的状态给onload的task
     * 
     * @param fromTask
     * @param toTask
     */
    public void copyOnRoadTaskPropsFromOriginTask(Task fromTask, Task toTask)
    {
        if (ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 3) != null) {
             ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 3).accessFunc(3, new Object[]{fromTask, toTask}, this);
             return;
        }
        // Both tasks must be non-null. Otherwise nothing is copied and the waiter's task keeps its
        // own fields.
        if (toTask != null && fromTask != null)
        {
            toTask.setIpForLog(fromTask.getIpForLog());
            toTask.setPortForLog(fromTask.getPortForLog());
            toTask.setConnectionID(fromTask.getConnectionID());
            toTask.setFailType(fromTask.getFailType());
            toTask.setException(fromTask.getException());
            toTask.setResponseLength(fromTask.getResponseLength());
            toTask.setResponseData(fromTask.getResponseData());
        }

    }

    /**
     * 执行onload 的请求
     * 
     * @param entity
     * @param responseEntity
     * @param fromTask
     */
    public void invokeOnLoadCallbacks(BusinessRequestEntity entity,
            BusinessResponseEntity responseEntity, Task fromTask)
    {
        if (ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 2) != null) {
             ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 2).accessFunc(2, new Object[]{entity, responseEntity, fromTask}, this);
             return;
        }
        // Uses the same key derivation as requestOnLoad, so both methods agree on which requests
        // match.
        String cacheKey = DefaultMemCachePolicy.cacheKeyWrap(entity);
        // With no key or no registered list, nothing is waiting, and the method returns without
        // touching the cache.
        if (TextUtils.isEmpty(cacheKey) || !onLoadMap.containsKey(cacheKey))
        {
            return;
        }
        // Once the key is removed, the next request with this key registers afresh instead of
        // queueing.
        List<OnLoadDate> dateList;
        synchronized (onLoadMap)
        {
            dateList = onLoadMap.remove(cacheKey);
        }
        for (OnLoadDate date : dateList)
        {
            // Decided by the completed entity's cache config, not by each waiter's own entity.
            if(entity.getCacheConfig().removeCacheWhenUsedOnce){
                CommConfig.getInstance()
                    .getCacheHandler().removeCache(entity.getCacheConfig().cacheKey);
            }
            if (date == null)
            {
                continue;
            }
            // The copy must come first so the waiter's task already carries the IP, port,
            // connection ID, failure type, exception and response data when its callback runs.
            copyOnRoadTaskPropsFromOriginTask(fromTask, date.task);
            date.callback.invokeCallback(date.task, responseEntity,
                    date.requestEntity);
        }
    }

    /**
     * task 开始创建时，查看是否有onload 的请求，如果有就返回true ，否则返回false
     * 
     * @param task
     * @param entity
     * @param callback
     * @return true if the task was attached to a pending request with the same cache key
     */
    public boolean requestOnLoad(Task task, BusinessRequestEntity entity,
            SOTPClient.WrapSOTPCallback callback)
    {
        if (ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 1) != null) {
             return ((Boolean) ASMUtils.getInterface("b2822d96fdf6b710331dab00a4ba4df3", 1).accessFunc(1, new Object[]{task, entity, callback}, this)).booleanValue();
        }
        // A missing entity or request bean is never merged with another request.
        if (entity == null || entity.getRequestBean() == null)
        {
            return false;
        }
        String cacheKey = DefaultMemCachePolicy.cacheKeyWrap(entity);

        if (TextUtils.isEmpty(cacheKey))
        {
            return false;
        }
        List<OnLoadDate> dateList = null;
        synchronized (onLoadMap)
        {
            // Any list for the key, even an empty one, means a matching request is registered. In that
            // case this task is flagged as onLoad, logged with its token and queued.
            if (onLoadMap.containsKey(cacheKey) && null != (dateList = onLoadMap.get(cacheKey)))
            {
                task.setOnLoad(true);
                CommLogUtil.e("SOTPClient-OnLoad-SOTP", entity.getToken());
                dateList.add(new OnLoadDate(task, entity, callback));
                return true;
            }
            else if (null == dateList)
            {
                // No list exists for the key yet. Storing an empty copy-on-write list makes later
                // matching requests queue behind this one, and entries can then be added while
                // invokeOnLoadCallbacks iterates.
                dateList = new CopyOnWriteArrayList<OnLoadDate>();
                onLoadMap.put(cacheKey, dateList);
            }
        }
        return false;
    }

}
