/*
 * Holds the single shared thread pool that TaskManager hands every task to. The pool uses a
 * SynchronousQueue with an unbounded maximum size, so a submitted task is never queued: it goes to
 * an idle thread, or a new thread is created. Every thread, core threads included, exits after 15
 * idle seconds.
 */
package ctrip.android.basebusiness.task;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExcutor {

    private static final String LOG_TAG = "TaskExcutor";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Gives between 2 and 4 core threads: 1 CPU gives max(2, 0) = 2, 4 CPUs give 3, and 8 or more
     * give 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 15;

    /**
     * Declared before threadPoolExecutor because static fields are initialized in textual order.
     * Threads are named TaskExcutor #1, #2 and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory(){
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r){
            if(ASMUtils.getInterface("ee30b88e85aa880be94087f8b0abfee8",1) != null){
                return  (Thread) ASMUtils.getInterface("ee30b88e85aa880be94087f8b0abfee8",1).accessFunc(1,new Object[]{r},this);
            }
            return new Thread(r,"TaskExcutor #" + this.mCount.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new SynchronousQueue();

    private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,//核心线程数
            MAXIMUM_POOL_SIZE,//最大线程数量
            KEEP_ALIVE_SECONDS,//存活时间
            TimeUnit.SECONDS,//存活时间单位
            sPoolWorkQueue,//阻塞队列
            sThreadFactory//线程工厂
    );

    static{
        // Lets the pool shrink to zero threads when idle instead of keeping CORE_POOL_SIZE threads
        // alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * ThreadPoolExecutor reports only an approximate count of threads running tasks; TaskManager
     * uses it only for load logging.
     */
    public static int getActiviteCount() {
        if(ASMUtils.getInterface("3c5c4bdd43a1b39ccfd5196a33468820",2) != null){
            return (Integer)ASMUtils.getInterface("3c5c4bdd43a1b39ccfd5196a33468820",2).accessFunc(2,new Object[0],null);
        }
        return threadPoolExecutor.getActiveCount();
    }

    public static Executor getPoolExecutor() {
        if(ASMUtils.getInterface("3c5c4bdd43a1b39ccfd5196a33468820",1) != null){
            return (Executor)ASMUtils.getInterface("3c5c4bdd43a1b39ccfd5196a33468820",1).accessFunc(1,new Object[0],null);
        }
        return threadPoolExecutor;
    }
}
