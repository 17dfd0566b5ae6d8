/*
 * Runs album, image, video and media-info loads off the caller's thread. Each load method creates
 * a task object and hands AlbumExecutor's worker a Runnable, which calls the task with the
 * arguments captured as final locals. Results return only through the callback that was passed in,
 * and the task decides which thread that callback runs on. Both each method and each anonymous
 * Runnable first check ASMUtils under their own key, forwarding and returning if a handler exists.
 * The manager has no instance fields, so its calls need no particular order.
 */
package ctrip.business.pic.album.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.task.AlbumTask;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IImageTaskCallback;
import ctrip.business.pic.album.task.IMediaTaskCallback;
import ctrip.business.pic.album.task.IVideoTaskCallback;
import ctrip.business.pic.album.task.ImageTask;
import ctrip.business.pic.album.task.MediaInfoTask;
import ctrip.business.pic.album.task.VideoTask;

public class AlbumManager {

    /**
     * Read by getInstance and set to null by clear.
     */
    private static AlbumManager INSTANCE;

    /**
     * Private, so callers obtain instances only through getInstance.
     */
    private AlbumManager() {
    }

    /**
     * Because the class has no instance fields, any instance returned here behaves the same as any
     * other.
     */
    public static AlbumManager getInstance() {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 1) != null) {
            return (AlbumManager) ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 1).accessFunc(1, new Object[0], null);
        }
        if (INSTANCE == null) {
            return new AlbumManager();
        }
        return INSTANCE;
    }

    public void loadMediaInfo(@NonNull final Context context,
                              final int pageIndex,
                              @NonNull final IMediaTaskCallback callback) {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 2) != null) {
            // pageIndex is boxed into an Integer so it can travel in the Object array passed to
            // the handler.
            ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 2).accessFunc(2, new Object[]{context, new Integer(pageIndex), callback}, this);
            return;
        }

        // A fresh task is created per call on the calling thread and then used on the worker, so
        // concurrent loads never share a task object.
        final MediaInfoTask mediaInfoTask = new MediaInfoTask();
        AlbumExecutor.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {
                // The Runnable has its own dispatch key, so a handler can replace the worker-side
                // body separately from the outer method.
                if (ASMUtils.getInterface("389c98883f7d332a155d12bcbc8e1a06", 1) != null) {
                    ASMUtils.getInterface("389c98883f7d332a155d12bcbc8e1a06", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                mediaInfoTask.getMediaInfoList(context, pageIndex, callback);
            }
        });
    }

    public void loadMedia(final AlbumConfig albumConfig,
                          @NonNull final Context context,
                          final int page,
                          final int size,
                          @NonNull final IImageTaskCallback callback) {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 3) != null) {
            ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 3).accessFunc(3, new Object[]{albumConfig, context, new Integer(page), new Integer(size), callback}, this);
            return;
        }

        final ImageTask imageTask = new ImageTask();
        AlbumExecutor.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ed010463b22a2ecc116fe3c14d1693da", 1) != null) {
                    ASMUtils.getInterface("ed010463b22a2ecc116fe3c14d1693da", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // page and size are passed to ImageTask unchanged, and this class applies no range
                // checks to them.
                imageTask.load(albumConfig, context, page, size, callback);
            }
        });
    }


    public void loadAlbum(final AlbumConfig albumConfig,
                          @NonNull final Context context,
                          final boolean isScan,
                          @NonNull final IAlbumTaskCallback callback) {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 4) != null) {
            // isScan is packed as a Byte, 1 for true and 0 for false, before going to the handler.
            ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 4).accessFunc(4, new Object[]{albumConfig, context, new Byte(isScan ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }

        AlbumExecutor.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("969735af3b12c7916d028069f19bbddd", 1) != null) {
                    ASMUtils.getInterface("969735af3b12c7916d028069f19bbddd", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Unlike loadMedia and loadMediaInfo, this task is created inside run, so it is
                // built on the worker thread.
                AlbumTask albumTask = new AlbumTask();
                albumTask.start(albumConfig, context, isScan, callback);
            }
        });
    }

    public void loadVideo(final AlbumConfig albumConfig,
                          @NonNull final Context context,
                          final int page,
                          final int size,
                          @NonNull final IVideoTaskCallback callback) {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 5) != null) {
            ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 5).accessFunc(5, new Object[]{albumConfig, context, new Integer(page), new Integer(size), callback}, this);
            return;
        }


        AlbumExecutor.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("3ac75e0a42ee4d0af9dcf20889ef3d89", 1) != null) {
                    ASMUtils.getInterface("3ac75e0a42ee4d0af9dcf20889ef3d89", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // A new VideoTask is built on the worker for each call and is not kept after
                // loadVideos returns.
                new VideoTask().loadVideos(albumConfig, context, page, size, callback);
            }
        });
    }

    /**
     * Static; it sets INSTANCE to null so that the next getInstance call takes its null branch.
     */
    public static void clear() {
        if (ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 6) != null) {
            ASMUtils.getInterface("e2bc196fc2bebc651d736b40c2a83dc1", 6).accessFunc(6, new Object[0], null);
            return;
        }

        INSTANCE = null;
    }
}
