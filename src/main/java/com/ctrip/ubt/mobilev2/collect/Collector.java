/*
 * Buffers tracking messages in a bounded in-memory queue and moves them to the database on a
 * long-running background task. enqueue starts SaveTask when the shared running flag is clear,
 * then queues each message, or, once MAX messages are already waiting, saves that one message
 * straight to the database on a pool thread and reports an overflow error. SaveTask loops forever:
 * it blocks in getAllQueueMessage for a batch, which FillSid stamps with sids, and saves it unless
 * the database reports itself full. A second queue holds messages whose save failed and is drained
 * separately, and callers share one instance through CollectorHolder.
 */
package com.ctrip.ubt.mobilev2.collect;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.store.DBManagerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 收集本条message
 */
public class Collector {


    private static final String LOG_TAG = "UBTMobileAgent-Collector";
    private static final int MAX_CAPACITY = 300;
    /**
     * Read once when the class loads, so a later config change has no effect on queue sizes.
     */
    private static final int MAX = getQueueMaxMsgs();

    private LinkedBlockingQueue<Message> mCacheList;
    private LinkedBlockingQueue<Message> saveFailMessageList;
    private static volatile boolean isRunning = false;

    public Collector() {
        // Capacity is one above the MAX threshold that enqueue checks, so a queue holding MAX
        // messages still has a free slot.
        mCacheList = new LinkedBlockingQueue<Message>(MAX + 1);
        // addAll on a full queue throws IllegalStateException, which addSaveFailMessage catches;
        // the messages added before that point stay queued.
        saveFailMessageList = new LinkedBlockingQueue<Message>(MAX);
    }

    /**
     * Returns the value just stored, so the result always equals flag.
     */
    public static boolean setRunning(boolean flag) {
        isRunning = flag;
        return isRunning;
    }

    private void dequeue(List<Message> list) {
        dequeue(list, MAX);
    }

    public static Collector getInstance() {
        return Collector.CollectorHolder.getInstance4();
    }


    /**
     * Falls back to 300 when the config lookup throws, and also when the config supplies its own
     * default.
     */
    private static int getQueueMaxMsgs() {
        int ret = 300;
        try {
            ret = DispatcherContext.getInstance().getConfigInt("LOCALQUEUE_MAXMESSAGES", 300);
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, "QUEUE_MAX_MESSAGES config info cannot got.");
        }
        return ret;
    }

    public void addSaveFailMessage(List<Message> failList) {
        if (failList != null && !failList.isEmpty()) {
            try {
                saveFailMessageList.addAll(failList);
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, "addSaveFailMessage exception", e);
            }
        }
    }


    /**
     * Double-checked under the instance lock so that two callers seeing the flag clear at once
     * submit one task between them; the flag is set here, before the task is submitted.
     */
    public void enqueue(final Message message) {
        if (!isRunning) {
            synchronized (this) {
                if (!isRunning) {
                    setRunning(true);
                    UBTThreadPool.executeHighPriority(new Collector.SaveTask(), 7);
                    LogCatUtil.i(LOG_TAG, "enqueue is runing:" + isRunning);
                }
            }
        }

        if (message != null) {
            // With MAX 300, messages one to 300 are queued, and a 301st arriving before any drain
            // takes the database path below.
            if (mCacheList.size() < MAX) {
                mCacheList.offer(message);
            } else {

                UBTThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        List<Message> msgList = new ArrayList<Message>();
                        msgList.add(message);

                        // Run through fillSid first, so an overflowed message gets a sid and id 0
                        // just like a queued one.
                        List<Message> msgList4Send = FillSid.fillSid(msgList);
                        DBManager.saveMessages(msgList4Send);

                        ErrorHandler.getInstance()
                                .sendFatalErrors(new com.ctrip.ubt.mobilev2.common.Error("$.error.default",
                                        "localQueue overflow save to db", null));
                    }
                });

                LogCatUtil.i(LOG_TAG, "localQueue overflow,then save to db.");
            }
        }
        return;
    }

    /**
     * take blocks until at least one message arrives, then up to MAX more are drained, so a batch
     * holds at most MAX + 1 messages; returns null if the thread is interrupted while waiting.
     */
    public List<Message> getAllQueueMessage() {
        List<Message> list = new ArrayList<Message>(MAX + 1);
        try {
            Message msg = mCacheList.take();
            if (msg != null) {
                list.add(msg);
            }
        } catch (InterruptedException e) {
            return null;
        }

        if (!mCacheList.isEmpty()) {
            mCacheList.drainTo(list, MAX);
        }
        // fillSid sorts the batch and stamps a sid on each message before it is saved.
        return FillSid.fillSid(list);
    }

    /**
     * Returns null rather than an empty list when nothing failed, and at most MAX messages per
     * call.
     */
    public List<Message> getAllSaveFailMessage() {
        if (saveFailMessageList.isEmpty()) {
            return null;
        }
        List<Message> saveFailList = new ArrayList<Message>(MAX + 1);
        if (!saveFailMessageList.isEmpty()) {
            saveFailMessageList.drainTo(saveFailList, MAX);
        }
        return saveFailList;
    }


    public class SaveTask implements Runnable {

        private SaveTask() {
        }

        /**
         * The loop only ends by an exception, which is logged and ends the task. While the
         * database reports full, nothing is drained, so once the queue reaches MAX, enqueue sends
         * further messages down its overflow path.
         */
        @Override
        public void run() {
            try {
                // 持续从队列取出消息并写入数据库
                while (true) {
                    // Set on every pass, so the flag reads true as long as this loop keeps going.
                    setRunning(true);
                    if (!DBManagerHelper.getInstance().getDBIsFull()) {
                        DBManager.saveMessages(getAllQueueMessage());
                    }
                }

            } catch (Exception e) {
                ErrorHandler.getInstance().logError(
                        new com.ctrip.ubt.mobilev2.common.Error("$.error.default", "SaveTask Exception", e));
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
                setRunning(false);
            }
        }
    }


    /**
     * Like enqueue, this checks under the instance lock and sets the flag before it submits a
     * task, only while the flag is still clear.
     */
    public synchronized void startSaveTask() {
        if (!isRunning) {// 初始化後僅執行一次
            setRunning(true);
            UBTThreadPool.executeHighPriority(new Collector.SaveTask(), 7);
            LogCatUtil.i(LOG_TAG, "startSaveTask enqueue is runing:" + isRunning);
        }
    }

    /**
     * The holder idiom creates INSTANCE when getInstance4 is first called, with the JVM's
     * class-initialization locking making that creation happen once.
     */
    public static class CollectorHolder {
        private final static Collector INSTANCE = new Collector();

        private CollectorHolder() {
        }

        public static Collector getInstance4() {
            return INSTANCE;
        }
    }

    private void dequeue(List<Message> list, final int MAX_CAPACITY) {
        if (list != null) {
            list.clear();
        }
        if (!mCacheList.isEmpty()) {
            mCacheList.drainTo(list, MAX_CAPACITY);
        }
    }
}
