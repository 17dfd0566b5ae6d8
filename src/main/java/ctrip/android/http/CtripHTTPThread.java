/*
 * Runs a thread that owns an Android Looper, so other threads can post work to it once the looper
 * exists. run() prepares the looper, publishes it into mLooper under this object's lock and wakes
 * any waiters, then loops until asked to quit. getLooper() blocks callers on that same lock until
 * the looper is published, and quit() and quitSafely() go through getLooper() to stop it. Every
 * method first asks ASMUtils.getInterface for an object under this class's key and the method's
 * own index; when one is returned, its accessFunc runs in place of the method body.
 */
package ctrip.android.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripHTTPThread extends Thread {

    /**
     * Kernel thread id from Process.myTid(); it is -1 before run() starts and again after
     * Looper.loop() returns.
     */
    public int mTid = -1;
    /**
     * Priority in android.os.Process units, not java.lang.Thread units; it is read once in run(),
     * so changing it after that does not affect the running thread.
     */
    public int mPriority;
    /**
     * Null until run() publishes it; it is written and read only under this object's monitor.
     */
    public Looper mLooper;

    public CtripHTTPThread(String name) {
        super(name);
        mPriority = Process.THREAD_PRIORITY_DEFAULT;
    }

    /**
     * Constructs a CtripHTTPThread.
     * @param name
     * @param priority The priority to run the thread at. The value supplied must be from 
     * {@link android.os.Process} and not from java.lang.Thread.
     */
    public CtripHTTPThread(String name, int priority) {
        super(name);
        mPriority = priority;
    }
    
    /**
     * Call back method that can be explicitly overridden if needed to execute some
     * setup before the looper starts looping.
     */
    public void onLooperPrepared() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 1) != null) {
			ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 1).accessFunc(1, new Object[0], this);
		}
    }
    
    @Override
    public void run() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 2) != null) {
			ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 2).accessFunc(2, new Object[0], this);
			return;
		}
    	 mTid = Process.myTid();
         // Looper.prepare throws if the thread already has a looper, so it is called only when
         // none is attached.
         if (Looper.myLooper() == null)
             Looper.prepare();
         // Setting mLooper and calling notifyAll under the monitor that getLooper() waits on means
         // a waiter cannot miss the wake-up between its null check and wait().
         synchronized (this) {
             mLooper = Looper.myLooper();
             notifyAll();
         }
         // The priority is applied on this thread only after waiters have been released.
         Process.setThreadPriority(mPriority);
         onLooperPrepared();
         // Blocks until quit() or quitSafely() stops the looper; only then is mTid reset to -1.
         Looper.loop();
         mTid = -1;
    }
    
    /**
     * This method returns the Looper associated with this thread. If this thread not been started
     * or for any reason isAlive() returns false, this method will return null. If this thread 
     * has been started, this method will block until the looper has been initialized.  
     * @return The looper.
     */
    public Looper getLooper() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 3) != null) {
			return (Looper) ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 3).accessFunc(3, new Object[0], this);
		}
        // A thread that is not started or has already finished returns null at once instead of
        // waiting forever.
        if (!isAlive()) {
            return null;
        }
        
        // If the thread has been started, wait until the looper has been created.
        synchronized (this) {
            // isAlive() is rechecked on each wake-up; a terminating thread calls notifyAll on
            // itself, so a thread that dies before publishing its looper does not leave callers
            // blocked.
            while (isAlive() && mLooper == null) {
                try {
                    // Interrupts are swallowed and the wait resumes, so interruption cannot cut
                    // this call short.
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return mLooper;
    }
    
    /**
     * @return the thread ID for this thread.
     */
    public int getThreadId() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 6) != null) {
			return (Integer) ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 6).accessFunc(6, new Object[0], this);
		}
        return mTid;
    }
    
    /**
     * Quits the thread's looper. 
     * <p>
     * Causes the thread's looper to terminate without processing any more messages in 
     * the message queue.
     * </p><p>
     * Any attempt to post messages to the queue after the looper is asked to quit will fail. 
     * For example, the {@link android.os.Handler#sendMessage(android.os.Message)} method will return false.
     * </p><p class="note">
     * Using this method may be unsafe because some messages may not be delivered before the looper 
     * terminates. Consider using {@link #quitSafely} instead to ensure that all pending work is 
     * completed in an orderly manner. 
     * </p>
     *
     * @return True if the looper has been asked to quit, false if the thread had not yet 
     * started running.
     * 
     * @see #quitSafely
     */
    public boolean quit() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 4) != null) {
			return (Boolean) ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 4).accessFunc(4, new Object[0], this);
		}
        // getLooper() may block until run() publishes the looper; Looper.quit() then drops every
        // queued message, whether due or not.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quit();
            return true;
        }
        return false;
    }
    
    /**
     * Quits the thread's looper safely.
     * <p>
     * Causes the thread's looper to terminate as soon as all remaining messages 
     * in the message queue that are already due to be delivered have been handled. 
     * Pending delayed messages with due times in the future will not be delivered.
     * </p><p>
     * Any attempt to post messages to the queue after the looper is asked to quit will fail. 
     * For example, the {@link android.os.Handler#sendMessage(android.os.Message)} method will return false.
     * </p><p>
     * If the thread has not been started or has finished (that is if 
     * {@link #getLooper} returns null), then false is returned.
     * Otherwise the looper is asked to quit and true is returned.
     * </p>
     * 
     * @return True if the looper has been asked to quit, false if the thread had not yet 
     * started running.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public boolean quitSafely() {
    	if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 5) != null) {
			return (Boolean) ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 5).accessFunc(5, new Object[0], this);
		}
        // Same flow as quit(), but Looper.quitSafely() first delivers messages that are already
        // due; the TargetApi annotation marks it as needing API 18.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quitSafely();
            return true;
        }
        return false;
    }
}
