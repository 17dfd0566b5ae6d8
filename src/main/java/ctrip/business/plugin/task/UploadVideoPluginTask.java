/*
 * Uploads the videos a page lists. Each VideoItem becomes a CtripFileUploader video option tagged
 * mp4 with the platform as its source, and uploadVideoFileList runs them sequentially or
 * concurrently as the params ask. Progress is ignored. The per-file results from complete are
 * mapped into {"videos": [...]}. Null params, a null list or an empty list answer immediately with
 * an empty array, and the uploader is never created.
 */
package ctrip.business.plugin.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.foundation.ProguardKeep;
import okhttp3.MediaType;

/**
 * Uploads the videos a page names and answers once with {"videos": [{success, localPath,
 * remoteUrl, uploadedFileName, duration, width, height}]}.
 */
public class UploadVideoPluginTask {

    public interface UploadVideoCallback {
        void onUploadVideoResult(JSONObject result);
    }

    @ProguardKeep
    public static class VideoUploadParams {
        public List<VideoItem> videos;
        /**
         * Copied into the uploader's ExtraConfig to choose parallel or one-by-one uploads.
         */
        public boolean isConcurrent;
    }

    @ProguardKeep
    public static class VideoItem {
        public String videoPath;
        public String channelName;
        public boolean isPublic;
    }

    public static void uploadVideoWork(VideoUploadParams params, InvokFromPlatform platform, final UploadVideoCallback callback) {
        ArrayList<CtripFileUploader.VideoUploadOption> options = new ArrayList<>();
        if (params != null && params.videos != null) {
            for (VideoItem item : params.videos) {
                CtripFileUploader.VideoUploadOption option = new CtripFileUploader.VideoUploadOption();
                option.filePath = item.videoPath;
                option.channel = item.channelName;
                option.isPublic = item.isPublic;
                // Every file is declared video/mp4, whatever its actual format.
                option.mediaType = MediaType.parse("video/mp4");
                // The source is the enum constant's name, for example "CRN", or null when no
                // platform is given.
                option.source = platform == null ? null : platform.name();
                options.add(option);
            }
        }
        // resultOf(null) yields {"videos": []}, which is the same shape a real upload returns.
        if (options.isEmpty()) {
            if (callback != null) {
                callback.onUploadVideoResult(resultOf(null));
            }
            return;
        }
        CtripFileUploader.ExtraConfig config = new CtripFileUploader.ExtraConfig();
        // params is non-null here, because options can only be non-empty when params and its list
        // exist.
        config.isConcurrent = params.isConcurrent;
        new CtripFileUploader().uploadVideoFileList(options, config, new CtripFileUploader.UploadFileListCallBack() {
            // Progress reports are dropped; the page hears only the final result.
            @Override
            public void process(CtripFileUploader.UploadResultInfo result) {
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> result) {
                if (callback != null) {
                    // A null result from the uploader becomes an empty videos array in resultOf.
                    callback.onUploadVideoResult(resultOf(result));
                }
            }
        });
    }

    /**
     * Renames each UploadResultInfo field to the page-facing key: uploadResult becomes success,
     * remoteFilePath becomes remoteUrl, and remoteFileName becomes uploadedFileName. Duration and
     * size are copied unchanged.
     */
    private static JSONObject resultOf(List<CtripFileUploader.UploadResultInfo> infos) {
        JSONObject result = new JSONObject();
        JSONArray videos = new JSONArray();
        try {
            if (infos != null) {
                for (CtripFileUploader.UploadResultInfo info : infos) {
                    JSONObject video = new JSONObject();
                    video.put("success", info.uploadResult);
                    video.put("localPath", info.localFilePath);
                    video.put("remoteUrl", info.remoteFilePath);
                    video.put("uploadedFileName", info.remoteFileName);
                    video.put("duration", info.duration);
                    video.put("width", info.width);
                    video.put("height", info.height);
                    videos.put(video);
                }
            }
            result.put("videos", videos);
        } catch (JSONException e) {
            // If a put fails, the error is only printed, and the object may be returned without
            // "videos".
            e.printStackTrace();
        }
        return result;
    }
}
