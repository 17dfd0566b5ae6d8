package ctrip.base.ui.videoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.ArrayList;

import ctrip.base.ui.videoeditor.interfaces.ShootVideoCallback;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Frames for the trim strip.
 */
public class VideoCutUtils {

    /** Frames on the strip when it spans maxTimeMs of video. */
    private static final int FRAMES_PER_SCREEN = 10;

    /**
     * In the background, takes one frame per strip cell: a cell is stripWidth / 10 wide and
     * stands for maxTimeMs / 10 of the video (a shorter video still gets 10 cells). The callback
     * gets the frames, the video's duration (ms) and the cell width.
     */
    public static void backgroundShootVideoThumb(final Context context, final Uri uri,
                                                 final ShootVideoCallback<ArrayList<Bitmap>, Integer> callback,
                                                 final int stripWidth, final int maxTimeMs) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> frames = new ArrayList<>();
                int durationMs = 0;
                int cellWidth = Math.max(1, stripWidth / FRAMES_PER_SCREEN);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    durationMs = (int) VideoEditUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    long step = durationMs <= maxTimeMs ? Math.max(1, durationMs / FRAMES_PER_SCREEN) : Math.max(1, maxTimeMs / FRAMES_PER_SCREEN);
                    for (long t = 0; t < durationMs; t += step) {
                        Bitmap frame = retriever.getFrameAtTime(t * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            frames.add(VideoEditUtil.resizeAndCropCenter(frame, cellWidth));
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    VideoEditUtil.release(retriever);
                }
                if (callback != null) {
                    callback.onSingleCallback(frames, durationMs, cellWidth);
                }
            }
        });
    }
}
