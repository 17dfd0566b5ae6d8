/*
 * Checks whether a source video needs compressing and, when it does not, copies it into a new MP4
 * in the editor folder. convertVideo reads the bitrate with MediaMetadataRetriever, then either
 * answers false or hands the path to copyTracks, which streams every track through MediaExtractor
 * into MediaMuxer. cancelVideoCompress may be called from another thread while copyTracks runs;
 * the volatile flag ends the sample loop before the next sample. getCompressedFile gives the
 * result only after convertVideo has returned true.
 */
package ctrip.base.ui.videoeditor.videocompress;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Brings a video within the compression config. A video whose bitrate is already at or below the
 * target is written as it is (its tracks copied into a new file); a bigger one would need
 * re-encoding, which this controller does not do, so convertVideo then answers false (the editor
 * reports that the compression failed).
 */
public class VideoCompressController {

    /**
     * Called once per copied sample, on the thread running convertVideo, with that sample's time
     * converted to ms.
     */
    public interface CompressCallback {
        /** The position reached in the source (ms). */
        void onProgressUpdate(long currentTime);
    }

    private CompressCallback compressCallback;
    /**
     * Set by cancelVideoCompress on one thread and read by the copy loop on another; volatile so
     * the loop sees the change.
     */
    private volatile boolean cancelled;
    /**
     * Null until a convertVideo succeeds; cleared at the start of each call, so a failed call
     * leaves it null.
     */
    private File compressedFile;

    public void setCompressCallback(CompressCallback compressCallback) {
        this.compressCallback = compressCallback;
    }

    public File getCompressedFile() {
        return compressedFile;
    }

    public void cancelVideoCompress() {
        cancelled = true;
    }

    public boolean convertVideo(String sourcePath, VideoCompressConfig config) {
        // Cleared here, so a cancelVideoCompress made before this call has no effect on it.
        cancelled = false;
        compressedFile = null;
        long bitrate = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourcePath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // A missing bitrate counts as 0 and passes the check below; a value that does not
            // parse throws, and the catch answers false.
            bitrate = value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Example: target 2,000,000 and source 3,500,000 gives false with no file written; source
        // 1,800,000 is copied. A null config or a target of 0 or less skips the check.
        if (config != null && config.video_bitrate > 0 && bitrate > config.video_bitrate) {
            return false;
        }
        File out = VideoCompressUtil.newOutputFile("compress_");
        // A failed or cancelled copy deletes the partial output, so no half-written file is left
        // in the folder.
        if (!copyTracks(sourcePath, out)) {
            VideoCompressUtil.deleteFile(out);
            return false;
        }
        compressedFile = out;
        return true;
    }

    private boolean copyTracks(String sourcePath, File out) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each source track index to the index the muxer assigned; every track, audio
            // included, is copied.
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // The orientation hint has to be set before muxer.start(); with several rotated
                // tracks the last one's value is the one kept.
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
                tracks[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!cancelled) {
                // A negative size means no samples are left in the selected tracks, which ends the
                // copy normally.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // getSampleTrackIndex gives the source index, translated through tracks to the
                // muxer's own index.
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                if (compressCallback != null) {
                    // Microseconds to milliseconds, e.g. 1,500,000 us is reported as 1500.
                    compressCallback.onProgressUpdate(info.presentationTimeUs / 1000);
                }
                extractor.advance();
            }
            muxer.stop();
            // stop runs after a cancel too, but the method then still answers false.
            return !cancelled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Released in finally so errors and cancels still free both objects; muxer.release is
            // wrapped so an exception there cannot replace the result.
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
