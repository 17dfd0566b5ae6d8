/*
 * Checks TaskManager.TaskBarrierExecutor. Tasks added with put run off the calling thread, and the
 * runnable given to runBarrierTask runs only after all of them finish. Each test idles the main
 * looper while polling, because that runnable is delivered on the main thread. A second barrier
 * round on the same executor runs only the tasks put since the previous round.
 */
package ctrip.android.basebusiness.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The background task job: tasks put into a barrier run on the pool, and the caller goes on only
 * after every one of them has finished (its runnable then runs on the main thread).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void barrierWaitsForEveryTask() throws Exception {
        // A copy-on-write list, since tasks on pool threads add to it while the test thread reads
        // it.
        List<Integer> done = new CopyOnWriteArrayList<>();
        TaskManager.TaskBarrierExecutor barrier = new TaskManager.TaskBarrierExecutor();
        for (int i = 0; i < 3; i++) {
            final int n = i;
            barrier.put(new SimpleTask(n) {
                @Override
                public void onExcute() {
                    try {
                        // Task 0 sleeps 300 ms, task 1 200 ms and task 2 100 ms. They finish in
                        // reverse order, so a barrier that waited only for the first task put
                        // would see fewer than 3 done.
                        Thread.sleep(100 * (3 - n));
                    } catch (InterruptedException ignored) {
                    }
                    done.add(n);
                }
            });
        }
        // Starts at -1 so "not run yet" differs from "ran with 0 tasks done".
        AtomicInteger seenByRunnable = new AtomicInteger(-1);
        barrier.runBarrierTask(() -> seenByRunnable.set(done.size()));
        for (int i = 0; i < 1500 && seenByRunnable.get() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The runnable saw all 3 tasks done when it ran.
        assertEquals(3, seenByRunnable.get());
    }

    @Test
    public void nextBarrierRunsOnlyTheTasksPutSince() throws Exception {
        AtomicInteger firstRuns = new AtomicInteger();
        AtomicInteger barriersDone = new AtomicInteger();
        TaskManager.TaskBarrierExecutor barrier = new TaskManager.TaskBarrierExecutor();
        barrier.put(new SimpleTask(0) {
            @Override
            public void onExcute() {
                firstRuns.incrementAndGet();
            }
        }).runBarrierTask(barriersDone::incrementAndGet);
        for (int i = 0; i < 1500 && barriersDone.get() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Put only after the first barrier reported done, so this round starts with the first task
        // already finished.
        barrier.put(new SimpleTask(1) {
            @Override
            public void onExcute() {
            }
        }).runBarrierTask(barriersDone::incrementAndGet);
        for (int i = 0; i < 1500 && barriersDone.get() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, barriersDone.get());
        // The first task ran once in total, not again in the second round.
        assertEquals(1, firstRuns.get());
    }
}
