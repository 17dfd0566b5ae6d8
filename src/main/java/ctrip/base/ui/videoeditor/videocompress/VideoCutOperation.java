/*
 * Trims a video by copying its samples between two times into a new MP4, then saves a JPEG cover
 * next to it. startCutVideo calls onStartCut on the calling thread, runs cut and saveCover on a
 * background thread, and posts one of onCancel, onFinishCut or onErro to the UI thread. The
 * cancelled flag is shared by cancelCutVideo, the copy loop and that final dispatch: a cancel ends
 * the loop before the next sample and is checked again before reporting. Each call clears the
 * flag, so a new call also clears a cancel meant for a cut still running.
 */
package ctrip.base.ui.videoeditor.videocompress;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Cuts a video to [startMs, endMs] without re-encoding (its tracks are copied sample by sample
 * from the key frame at or before the start), in the background, and takes the cut's first frame
 * as its cover. Listener calls arrive on the main thread.
 */
public class VideoCutOperation {

    /**
     * Volatile because it is written on the caller's thread and read on the background thread and
     * the UI thread.
     */
    private volatile boolean cancelled;

    /**
     * @param videoSourceType where the video came from (album or recorder); the cut is the same
     */
    public void startCutVideo(final String videoPath, Object videoSourceType, final int startMs, final int endMs, final VideoCutVideoListener listener) {
        // Cleared before any work starts, so a cancel issued before this call is forgotten.
        cancelled = false;
        if (listener != null) {
            // Runs synchronously on the caller's thread, before the background work begins.
            listener.onStartCut();
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Named cut_ plus the current time in the editor folder; saveCover derives the
                // cover's name from it.
                final File out = VideoCompressUtil.newOutputFile("cut_");
                // Milliseconds to microseconds, e.g. 2500 ms becomes 2,500,000 us; multiplying by
                // a long keeps long videos from overflowing int.
                final boolean ok = cut(videoPath, out, startMs * 1000L, endMs * 1000L);
                // No cover is tried for a failed cut; a cover that cannot be taken leaves cover
                // null while the cut still counts as finished.
                final String cover = ok ? saveCover(out) : null;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // Checked before ok, so a cancel that arrives after the cut finished but
                        // before this runs still reports onCancel instead of onFinishCut.
                        if (cancelled) {
                            listener.onCancel();
                        } else if (ok) {
                            listener.onFinishCut(out.getAbsolutePath(), cover);
                        } else {
                            listener.onErro();
                        }
                    }
                });
            }
        });
    }

    public void cancelCutVideo() {
        cancelled = true;
    }

    private boolean cut(String videoPath, File out, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            // Starts at 1 MB and grows to the largest KEY_MAX_INPUT_SIZE any track declares, so
            // the one shared buffer fits the biggest sample of every track.
            int maxInput = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
                outTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxInput = Math.max(maxInput, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                extractor.selectTrack(i);
            }
            muxer.start();
            // Seeking to the previous sync sample makes the cut start on a key frame, so it can
            // begin before startUs. Example: key frames every 2 s and startUs 3,000,000 means
            // copying starts at 2,000,000.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxInput);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (!cancelled) {
                info.size = extractor.readSampleData(buffer, 0);
                // Stops at the end of the data or at the first sample later than endUs; a sample
                // exactly at endUs is still copied.
                if (info.size < 0 || extractor.getSampleTime() > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = extractor.getSampleTime();
                }
                info.offset = 0;
                // Shifted so the output starts at 0: with firstUs 2,000,000, a sample at 2,040,000
                // is written at 40,000.
                info.presentationTimeUs = extractor.getSampleTime() - firstUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            // False when cancelled or when no sample was copied at all (firstUs still -1).
            return !cancelled && firstUs >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the first frame of the cut file as a JPEG at quality 90 beside it; answers null on
     * any failure.
     */
    private static String saveCover(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The cover takes the video's name with .mp4 replaced by .jpg, e.g. cut_123.mp4 gives
            // cut_123.jpg.
            File cover = new File(video.getParentFile(), video.getName().replace(".mp4", ".jpg"));
            FileOutputStream out = new FileOutputStream(cover);
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
