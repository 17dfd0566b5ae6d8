/*
 * Lazily builds and hands out three shared fixed-size executors: a three-thread work pool, a
 * one-thread callback pool and a one-thread send-message pool. It also builds separate pools on
 * request, and every pool comes from createThreadPool. Each method first asks
 * ASMUtils.getInterface for an object under its own index; when one is returned, it passes its
 * arguments to accessFunc and returns that result instead of running its own body. The pool fields
 * are static and shared by all callers. destory shuts down and clears the work and callback pools,
 * so the next getter call builds fresh ones.
 */
package com.ctrip.lib.speechrecognizer.utils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {

    /**
     * Static pool references stay null until the matching getter first runs; getters set them
     * under the class lock, and destory resets them to null.
     */
    private static volatile Executor workExecutor;
    private static volatile Executor callbackExecutor;


    private static Executor sendMsgExecutor;

    /**
     * @return 工作线程池
     */
    public static Executor getWorkExecutor() {
        // A non-null object from getInterface for index 1 replaces the whole body, and its
        // accessFunc result is returned as the executor.
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",1)!=null){
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",1).accessFunc(1,new Object[0],null);
        };
        Executor executor = workExecutor;
        if (executor == null) {
            synchronized(ThreadPoolHandler.class) {
                // Checked again under the lock, so a caller that waited on the lock reuses the
                // pool the first caller built rather than creating a second one.
                executor = workExecutor;
                if(executor == null) {
                    // Three threads named RequestTask #1, #2 and #3; any further tasks wait in the
                    // unbounded queue.
                    executor = createThreadPool(3,new CustomerThreadFactory("RequestTask"));
                    workExecutor = executor;
                }
            }
        }


        return executor;
    }

    /**
     * @return 回调线程线程池
     */
    public static Executor getCallbackExecutor() {
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",2)!=null){
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",2).accessFunc(2,new Object[0],null);
        };
        Executor executor = callbackExecutor;
        if(executor == null) {
            synchronized(ThreadPoolHandler.class) {
                executor = callbackExecutor;
                if(executor == null) {
                    // One thread runs the callbacks one at a time, in the order they were
                    // submitted.
                    executor = createThreadPool(1,new CustomerThreadFactory("CallbackTask"));
                    callbackExecutor = executor;
                }
            }
        }

        return executor;
    }

    public static Executor getSendMsgExecutor() {
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",3)!=null){
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",3).accessFunc(3,new Object[0],null);
        };
        if(sendMsgExecutor == null) {
            synchronized(ThreadPoolHandler.class) {
                if(sendMsgExecutor == null) {
                    // Also single-threaded, so messages queued here are handled in submission
                    // order.
                    sendMsgExecutor = createThreadPool(1, new CustomerThreadFactory("SendMsgTask"));
                }
            }
        }

        return sendMsgExecutor;
    }

    /**
     * 创建默认线程池，并设置线程池的基本参数<br/>
     * 任务队列采用了 LinkedBlockingQueue 无界的任务队列<br/>
     * 任务拒绝策略为 DiscardPolicy,抛弃本次任务<br/>
     * @param corePoolSize 核心线程数（同时也是最大线程数）
     */
    public static Executor createDefaultThreadPool(int corePoolSize) {
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",4)!=null){
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",4).accessFunc(4,new Object[]{new Integer(corePoolSize)},null);
        };
        // A null factory makes createThreadPool use the ThreadPoolExecutor constructor without
        // one, which gives the default thread factory.
        return createThreadPool(corePoolSize, null);
    }

    private static Executor createThreadPool(int corePoolSize, ThreadFactory threadFactory) {
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",5)!=null){
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",5).accessFunc(5,new Object[]{new Integer(corePoolSize),threadFactory},null);
        };
        int KEEP_ALIVE_TIME = 60000;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        //任务队列（LinkedBlockingQueue属于无界队列，当线程池里的线程超过核心线程的时候，会不断的往队列里追加，不会新增加线程）
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
        // Max equals core, so the pool never has more than corePoolSize threads. With an unbounded
        // queue it would not grow anyway, because extra threads are only added when the queue
        // refuses a task.
        int maxPoolSize = corePoolSize;
        ThreadPoolExecutor executor = null;
        if(threadFactory!=null) {
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_TIME, unit, taskQueue, threadFactory);
        }else{
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_TIME, unit, taskQueue);
        }
        // Core threads also end after 60000 ms idle, so an unused pool holds no threads; the next
        // task starts a new one.
        executor.allowCoreThreadTimeOut(true);
        // With an unbounded queue, execute rejects only after shutdown. Such tasks are then
        // dropped silently instead of throwing RejectedExecutionException.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

        return executor;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. Nulling the fields lets the
     * getters build new pools on the next call.
     */
    public static void destory(){
        if(ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",6)!=null){
            ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820",6).accessFunc(6,new Object[0],null);
            return;
        };
        if(workExecutor!=null) {
            ((ThreadPoolExecutor)workExecutor).shutdownNow();
            workExecutor = null;
        }
        if(callbackExecutor!=null) {
            ((ThreadPoolExecutor)callbackExecutor).shutdownNow();
            callbackExecutor = null;
        }
    }

    public static final class CustomerThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is incremented atomically, so threads from one factory get distinct
         * numbers even when made concurrently. For example, SendMsgTask #1 is followed by
         * SendMsgTask #2 after the first thread times out.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String tag) {
            this.tag = tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Delegates with this factory instance passed as the third argument when getInterface
            // returns an object.
            if(ASMUtils.getInterface("d1f094f02f24ad4f3b7c868d35bd2167",1)!=null){
                return (Thread) ASMUtils.getInterface("d1f094f02f24ad4f3b7c868d35bd2167",1).accessFunc(1,new Object[]{r},this);
            };
            return new Thread(r, tag + " #" + mCount.getAndIncrement());
        }
    }

}
