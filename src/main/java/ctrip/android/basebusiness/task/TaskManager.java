/*
 * Runs tasks on TaskExcutor's shared pool and waits on groups of them. runTask logs pool load,
 * calls the task's doWork with the pool, and reports any exception as a dev trace instead of
 * throwing it. init reads the TaskPoolConfig mobile config and may route ThreadUtils tasks through
 * runTask and set the killProcess flag. TaskBarrierExecutor collects SimpleTasks, starts them all,
 * and counts their finishes on a CountDownLatch, so the caller or a given runnable goes on only
 * after all have finished or a timeout has passed.
 */
package ctrip.android.basebusiness.task;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TaskManager {

    /**
     * Defaults to false and is changed only through setKillProcess, which init calls with the
     * config's KillProcess value.
     */
    private static boolean killProcess = false;

    private static TaskBarrierExecutor _taskBarrierExecutor = new TaskBarrierExecutor();

	public static boolean setKillProcess(boolean killProcess) {
		TaskManager.killProcess = killProcess;
		return TaskManager.killProcess;
	}

    public static TaskBarrierExecutor getTaskBarrierExecutor() {
        if(ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",5) != null){
            return (TaskBarrierExecutor)ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",5).accessFunc(5,new Object[0],null);
        }
        return _taskBarrierExecutor;
    }
	
	public static void init(){
        if(ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",1) != null){
            ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",1).accessFunc(1,new Object[0],null);
            return;
        }
		// A null model or a null config JSON leaves both the task proxy and killProcess unchanged.
		CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("TaskPoolConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack(){
		               @Override
		               public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel) {
                           if(ASMUtils.getInterface("075b94a27f05ef7eced383dc1910d421",1) != null){
                               ASMUtils.getInterface("075b94a27f05ef7eced383dc1910d421",1).accessFunc(1,new Object[]{mobileConfigModel},this);
                               return;
                           }
		            	   if(mobileConfigModel != null){
		            		   JSONObject jsonObject = mobileConfigModel.configJSON();
		            		   if(jsonObject != null){
		            			   boolean enableTaskPool = jsonObject.optBoolean("EnableTaskPool",false);
		            			   // Only a true EnableTaskPool installs the proxy; false just
		            			   // skips the call. Each Runnable given to the proxy is wrapped
		            			   // in RunnableSimpleTask and sent to runTask.
		            			   if(enableTaskPool){
		            				   ThreadUtils.setTaskProxy(new ThreadUtils.TaskHandleProxy(){
	                                    @Override
	                                    public void proxy(Runnable task) {
                                            if(ASMUtils.getInterface("7c0aeea7bbcc4ddca4194686eeea4984",1) != null){
                                                ASMUtils.getInterface("7c0aeea7bbcc4ddca4194686eeea4984",1).accessFunc(1,new Object[]{task},this);
                                                return;
                                            }
	                                        TaskManager.runTask(new RunnableSimpleTask(task));
	                                    }
		            				   });
		            			   }
		            			   // Runs whenever the JSON exists, whatever EnableTaskPool says,
		            			   // and uses false when the key is missing.
		            			   TaskManager.setKillProcess(jsonObject.optBoolean("KillProcess",false));
		            		   }
		            	   }
		               }
		           });
	}

    public static boolean killProcess() {
        if(ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",2) != null){
            return (Boolean)ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",2).accessFunc(2,new Object[0],null);
        }
		return killProcess;
	}

    public static class TaskBarrierExecutor{
	    /**
	     * Cleared once its tasks have been started, so a later runBarrierTask runs and counts only
	     * the tasks put after that.
	     */
	    private ArrayList<SimpleTask> taskList = new ArrayList();

	    /**
	     * Null tasks are ignored; returns this so puts can be chained before runBarrierTask.
	     */
	    public TaskBarrierExecutor put(SimpleTask task){
            if(ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",1) != null){
                return (TaskBarrierExecutor)ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",1).accessFunc(1,new Object[]{task},this);
            }
	        if(task != null){
	            taskList.add(task);
            }
            return this;
        }

        /**
         * Blocks the calling thread, with no time limit, until every task that was put has
         * reported completion or cancellation.
         */
        public void runBarrierTask(){
            if(ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",2) != null){
                ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",2).accessFunc(2,new Object[0],this);
                return;
            }
	        runBarrierTask(null);
        }

        public void runBarrierTask(Runnable runnable){
            if(ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",3) != null){
                ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",3).accessFunc(3,new Object[]{runnable},this);
                return;
            }
	        runBarrierTask(runnable,0, null);
        }

        /**
         * A null timeUnit means waiting with no limit, and timeout is then ignored. With a unit,
         * the wait ends after timeout even if tasks remain, and the caller or runnable goes on
         * anyway. An interrupt also ends the wait early and is only printed.
         */
        public void runBarrierTask(final Runnable runnable,final long timeout,final TimeUnit timeUnit) {
            if(ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",4) != null){
                ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",4).accessFunc(4,new Object[]{runnable,new Long(timeout),timeUnit},this);
                return;
            }
            int size = taskList.size();
            // One count per task: with 3 tasks, the latch opens after three onCompleted or
            // onCancelled calls. With no tasks, the count is 0 and the wait returns at once. The
            // latch is created before the tasks start, so their listeners have it to count down.
            final CountDownLatch latch = new CountDownLatch(size);
            startInternal(latch);
            taskList.clear();

            if(runnable == null){
                try {
                    if (timeUnit != null) {
                        latch.await(timeout, timeUnit);
                    }else {
                        latch.await();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else {
                (new SimpleTask(0) {
                    @Override
                    public void onExcute() {
                        if(ASMUtils.getInterface("888ca771d67e195f890205c564edebc9",1) != null){
                            ASMUtils.getInterface("888ca771d67e195f890205c564edebc9",1).accessFunc(1,new Object[0],this);
                            return;
                        }
                        try {
                            if (timeUnit != null) {
                                latch.await(timeout, timeUnit);
                            }else {
                                latch.await();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void endExcute(Object resultData) {
                        if(ASMUtils.getInterface("888ca771d67e195f890205c564edebc9",2) != null){
                            ASMUtils.getInterface("888ca771d67e195f890205c564edebc9",2).accessFunc(2,new Object[]{resultData},this);
                            return;
                        }
                        // The caller's runnable is run from this wrapper's endExcute, not from
                        // onExcute, which holds the latch wait.
                        if(runnable != null) runnable.run();
                    }
                }).doWork(TaskExcutor.getPoolExecutor());
            }
        }

        /**
         * Attaches a listener that counts the latch down on completion or on cancellation, then
         * starts the task through runTask. The listener is attached before the task is started; a
         * task whose start fails is counted down at once.
         */
        private void startInternal(final CountDownLatch latch) {
            if(ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",5) != null){
                ASMUtils.getInterface("d4ef38ede22a0ebe1206ad2f9ce21f71",5).accessFunc(5,new Object[]{latch},this);
                return;
            }
	        for (SimpleTask task : taskList) {
                task.addTaskFinishedListener(new BaseTask.TaskFinishedListener() {
                    @Override
                    public void onCancelled() {
                        if(ASMUtils.getInterface("a9b6a2d14b23d645299031918ff9f626",2) != null){
                            ASMUtils.getInterface("a9b6a2d14b23d645299031918ff9f626",2).accessFunc(2,new Object[0],this);
                            return;
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onCompleted() {
                        if(ASMUtils.getInterface("a9b6a2d14b23d645299031918ff9f626",1) != null){
                            ASMUtils.getInterface("a9b6a2d14b23d645299031918ff9f626",1).accessFunc(1,new Object[0],this);
                            return;
                        }
                        latch.countDown();
                    }
                });
	        	if (!TaskManager.runTask(task)) {
	        	    latch.countDown();
	        	}
	        }
        }
    }

    /**
     * 向线程池中添加一个任务
     * @param task
     * @return false when starting the task threw
     */
    public static boolean runTask(BaseTask task) {
        if(ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",3) != null){
            ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",3).accessFunc(3,new Object[]{task},null);
            return true;
        }
        // A null task throws NullPointerException to the caller. The check sits outside the try,
        // so it is not turned into a dev trace.
        Objects.requireNonNull(task, "task is null");

        LogUtil.d("TaskManager","runTask");
        try{
            logActivite();
            task.doWork(TaskExcutor.getPoolExecutor());
        }catch (Exception e){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("message",e.toString());
            UBTLogUtil.logDevTrace("o_task_running_ex",map);
            return false;
        }
        return true;
    }

    private static void logActivite(){
        if(ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",4) != null){
            ASMUtils.getInterface("c4a396d5a7a7156754885f485ca4214f",4).accessFunc(4,new Object[0],null);
            return;
        }
        int count = TaskExcutor.getActiviteCount();
        // Reports only when more than 10 threads are busy, that is from 11 up, and adds the
        // current page name when UBT has one.
        if(count > 10){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("count",count);
            Map pageMap = UBTMobileAgent.getInstance().getCurrentPage();
            if(pageMap != null){
                map.put("page",pageMap.get("page"));
            }
            // The Throwable is created here, so with count 5 the trace holds up to six frames,
            // starting at logActivite, then runTask, then its callers.
            map.put("stack",TaskUtil.getStackTrace(new Throwable(),5));
            UBTLogUtil.logDevTrace("o_task_pool_count",map);
        }
    }

}
