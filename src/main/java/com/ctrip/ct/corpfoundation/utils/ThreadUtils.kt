/*
 * Sends Runnables to one of four places: the main thread through one shared Handler, a general
 * background pool, a scheduled pool for delayed background work, and a pool for IO work. The
 * companion functions only pass work on. The pools live in the nested objects WorkHolder and
 * IoHolder, which Kotlin creates on first access. This means the CPU scan that sizes the
 * background pool runs the first time that pool is used. Work on the main thread runs in the order
 * it was posted, while the pool threads may run tasks at the same time.
 */
package com.ctrip.ct.corpfoundation.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ThreadUtils {

    companion object {
        @JvmStatic
        val mainHandler: Handler = Handler(Looper.getMainLooper())

        // 主线程执行 runnable
        @JvmStatic
        fun runOnUIThread(runnable: Runnable) {
            // The Boolean that post returns is ignored. The runnable runs after the messages
            // already queued on the main looper.
            mainHandler.post(runnable)
        }

        // 延时在主线程执行 runnable
        @JvmStatic
        fun runOnUIThreadDelay(runnable: Runnable, delayMillis: Long) {
            mainHandler.postDelayed(runnable, delayMillis)
        }

        // 在后台线程执行 runnable
        @JvmStatic
        fun runOnBackgroundThread(runnable: Runnable) {
            // The queue has no limit, so tasks beyond the core thread count wait in it instead of
            // starting new threads.
            WorkHolder.executor.execute(runnable)
        }

        // 后台线程延时执行 runnbale
        @JvmStatic
        fun runOnBackgroundThreadDelay(runnable: Runnable, delayMillis: Long) {
            // The delay counts from when the task is submitted. With two core threads, at most two
            // delayed tasks run at the same time.
            WorkHolder.delayExecutor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
        }

        // IO线程执行 runnbale
        @JvmStatic
        fun runOnIoThread(runnable: Runnable) {
            // A SynchronousQueue holds no tasks. Each task goes to an idle thread or to a new one,
            // up to 255 threads. After that the default policy rejects the task with an exception.
            IoHolder.ioExecutor.execute(runnable)
        }
    }

    /**
     * corePoolSize：核心线程数量，默认情况下核心线程会在线程中保持着，即使是空闲状态。
     * maximumPoolSize：最大线程数量，是当前同时可以运行的线程数量变为最大值。
     * keepAliveTime：允许多余线程保留存在的时间，超过 corePoolSize 的线程数量会存在这个参数表示的时间
     * workQueue：任务队列
     *
     *
     * 1.当线程数小于核心线程数时，创建线程。
     * 2.当线程数大于等于核心线程数，且任务队列未满时，将任务放入任务队列。
     * 3.当线程数大于等于核心线程数，且任务队列已满:
     *     若线程数小于最大线程数，创建线程;
     *     若线程数等于最大线程数，抛出异常，拒绝任务。
     */

    object WorkHolder {
        private const val MINIMUM_AVAILABLE_PROCESSOR_COUNT = 1
        private const val DEFAULT_CORE_THREAD_COUNT = 4
        private const val DELAY_CORE_THREAD_COUNT = 2
        private const val KEEP_ALIVE_TIME = 3L
        private const val CPU_LOCATION = "/sys/devices/system/cpu/"
        private const val CPU_NAME_REGEX = "cpu[0-9]+"

        /**
         * The 3-second keep-alive applies only to threads above the core count.
         */
        @JvmStatic
        val executor: ThreadPoolExecutor = ThreadPoolExecutor(
            calculateBestThreadCount(), Integer.MAX_VALUE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS, LinkedBlockingQueue()
        )

        @JvmStatic
        val delayExecutor: ScheduledExecutorService =
            Executors.newScheduledThreadPool(DELAY_CORE_THREAD_COUNT)

        /**
         *  计算最佳的核心线程数量
         */
        private fun calculateBestThreadCount(): Int {
            val dir = File(CPU_LOCATION)
            val pattern = Pattern.compile(CPU_NAME_REGEX)
            // listFiles returns null if the directory cannot be read. In that case the count falls
            // back to availableProcessors.
            val files: Array<File>? = dir.listFiles(object : FilenameFilter {
                override fun accept(dir: File, name: String): Boolean {
                    return pattern.matcher(name).matches()
                }
            })
            // 取 CPU 目录数与可用处理器数中的较大值，至少为 1
            val cpuCount: Int = Math.max(
                files?.size ?: 0,
                Math.max(MINIMUM_AVAILABLE_PROCESSOR_COUNT, Runtime.getRuntime().availableProcessors())
            )
            // Example: 8 cpu directories and 6 available processors give cpuCount 8, so min(4, 8)
            // = 4. A 2-core device gives 2.
            return Math.min(DEFAULT_CORE_THREAD_COUNT, cpuCount);
        }
    }

    /**
     * IO 操作使用的线程池
     */
    object IoHolder {
        private const val IO_CORE_THREAD_COUNT = 0      // 核心线程: 0
        private const val IO_MAX_THREAD_COUNT = 255     // 最大线程: 255
        private const val IO_KEEP_ALIVE_TIME = 0L     // 存活时间: 0 秒

        @JvmStatic
        val ioExecutor: ThreadPoolExecutor =
            ThreadPoolExecutor(
                IO_CORE_THREAD_COUNT, IO_MAX_THREAD_COUNT, IO_KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, SynchronousQueue<Runnable>()
            )
    }
}
