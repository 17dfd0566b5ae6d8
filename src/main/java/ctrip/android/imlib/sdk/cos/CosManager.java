/*
 * Uploads chat media through CtripFileUploader: images, voice, office files and videos, one
 * uploader per call, channel "im".
 */
package ctrip.android.imlib.sdk.cos;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.support.CtripFileUploader;

public class CosManager {

    /**
     * One shared instance that holds no upload state, since each upload builds its own uploader.
     */
    private static final CosManager INSTANCE = new CosManager();
    private static final String CHANNEL = "im";

    public static CosManager instance() {
        return INSTANCE;
    }

    /**
     * A fresh ExtraConfig per call, with isConcurrent false, so no two uploads share one config
     * object.
     */
    private static CtripFileUploader.ExtraConfig extra() {
        CtripFileUploader.ExtraConfig extra = new CtripFileUploader.ExtraConfig();
        extra.isConcurrent = false;
        return extra;
    }

    /**
     * Wraps each path in a generic FileUploadOption on the "im" channel, keeping the list order; a
     * null list gives an empty list, which is still passed to the uploader.
     */
    private static ArrayList<CtripFileUploader.FileUploadOption> files(List<String> paths) {
        ArrayList<CtripFileUploader.FileUploadOption> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                CtripFileUploader.FileUploadOption option = new CtripFileUploader.FileUploadOption();
                option.filePath = path;
                option.channel = CHANNEL;
                list.add(option);
            }
        }
        return list;
    }

    /**
     * Same wrapping as files() but with ImageUploadOption, the type the image upload takes; the
     * new uploader is returned so the caller keeps a reference to this upload.
     */
    public CtripFileUploader uploadImageFileList(List<String> paths, CtripFileUploader.UploadFileListCallBack callBack) {
        ArrayList<CtripFileUploader.ImageUploadOption> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                option.filePath = path;
                option.channel = CHANNEL;
                list.add(option);
            }
        }
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadImageFileList(list, extra(), callBack);
        return uploader;
    }

    /**
     * Voice, office and video uploads differ only in the uploader method they call (audio, common
     * and video lists); each call makes a new uploader.
     */
    public CtripFileUploader uploadVoiceFileList(List<String> paths, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadAudioFileList(files(paths), extra(), callBack);
        return uploader;
    }

    public CtripFileUploader uploadOfficeFileList(List<String> paths, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadCommonFileList(files(paths), extra(), callBack);
        return uploader;
    }

    public CtripFileUploader uploadVideoFileList(List<String> paths, CtripFileUploader.UploadFileListCallBack callBack) {
        CtripFileUploader uploader = new CtripFileUploader();
        uploader.uploadVideoFileList(files(paths), extra(), callBack);
        return uploader;
    }
}
