/*
 * Moves download results from whatever thread reports them onto Android's main thread. The
 * constructor registers the first callback and ties a Handler to the main Looper. Each deliver
 * method posts a Runnable and returns at once; on the main thread, that Runnable walks the
 * callback list under the list's own lock, skips null entries and calls the matching callback
 * method. The list is shared by addCallback and the posted Runnables, which is why both lock it.
 * Callbacks are only ever added, never removed, so every registered callback receives every later
 * event.
 */
package ctrip.business.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public final class AndroidMainDeliver implements Deliver {

    /**
     * Holds every registered callback in order of registration. Neither the constructor nor
     * addCallback rejects null, so the loops below must skip null entries.
     */
    private final List<DownloadCallback> mCallbacks = new ArrayList<>();

    private Handler mHandler;

    public AndroidMainDeliver(DownloadCallback callback) {
        mCallbacks.add(callback);
        // Binding to the main Looper means every callback runs on the UI thread, whichever thread
        // called deliver.
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void addCallback(DownloadCallback callback) {
        if( ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 1) !=null ) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 1).accessFunc(1, new Object[]{callback}, this);
            return;
        }
        // Locking here keeps an add on a worker thread from changing the list while a posted
        // Runnable is iterating it on the main thread.
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    /**
     * deliver success event to main thread
     * this method can be called in any thread
     */
    @Override
    public void deliverSuccess(final String path) {
        if( ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 3) !=null ) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 3).accessFunc(3, new Object[]{path}, this);
            return;
        }
        // Posting returns before any callback runs. A callback added after this post but before
        // the Runnable runs still receives this success, because the list is read only when the
        // Runnable executes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if( ASMUtils.getInterface("90450fe45f3a54dd648d3fccd03a35d3", 1) !=null ) {
                    ASMUtils.getInterface("90450fe45f3a54dd648d3fccd03a35d3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        // A null entry is skipped, and the loop goes on to the remaining
                        // callbacks.
                        if (callback == null) {
                            continue;
                        }

                        callback.onSuccess(path);
                    }
                }
            }
        });
    }

    @Override
    public void deliverError(final DownloadException exception) {
        if( ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 4) !=null ) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 4).accessFunc(4, new Object[]{exception}, this);
            return;
        }
        // Errors go through the same main-thread queue as progress and success, so they reach
        // callbacks in the order the deliver calls were made.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if( ASMUtils.getInterface("87f8c005eafa9008b1e8d97ba76ebf54", 1) !=null ) {
                    ASMUtils.getInterface("87f8c005eafa9008b1e8d97ba76ebf54", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        if (callback == null) {
                            continue;
                        }

                        callback.onError(exception);
                    }
                }

            }
        });
    }

    @Override
    public void deliverProgress(final long current, final long total) {
        if( ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 2) !=null ) {
            // The two longs are boxed into an Object array to match accessFunc's argument form.
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 2).accessFunc(2, new Object[]{new Long(current),new Long(total)}, this);
            return;
        }
        // Each progress report posts its own Runnable, so ten reports cause ten passes over the
        // list, in order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if( ASMUtils.getInterface("9755786a8e221698aac5b861bfe4ed10", 1) !=null ) {
                    ASMUtils.getInterface("9755786a8e221698aac5b861bfe4ed10", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : mCallbacks) {
                        if (callback == null) {
                            continue;
                        }

                        callback.onProgress(current, total);
                    }
                }

            }
        });
    }
}
