/*
 * Uploads local images, audio, video and other files to a chunked upload service and reports each
 * result to callers. A public list method turns caller options into InternalUploadOption entries
 * and hands them to internalUploadFileList, which starts one item or all of them. Each item
 * fetches a token and is read into memory, with images downscaled and re-encoded first.
 * uploadImage then posts it, resuming through getoffset on status 206 and, for video, asking proc
 * for a cover on status 200. Outcomes flow into mInternalUploadCallBack, which notifies mCallBack
 * and per-path listeners and, in sequential mode, starts the next index. Request tags, the list
 * callback and the host A/B flag are shared state, and the three HTTP clients are static across
 * all instances.
 */
package ctrip.android.imlib.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMUploadClient;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One instance holds one active list callback, so starting a new list replaces the callback of any
 * list still running on the same uploader.
 */
public class CtripFileUploader {
    private static IMLogger logger = IMLogger.getLogger(CtripFileUploader.class);
    /**
     * Target pixel length used by getBestHeightWidth; a side above it triggers downscaling, e.g. a
     * 4000 px longer side gives a factor of 3.125.
     */
    private static int BEST_LENGTH = 1280;
    /**
     * Byte threshold of 1 MiB: compressImageByScaleSize leaves files at or below it untouched, and
     * it is the default maxSize of image options.
     */
    private static int BEST_SIZE = 1024 * 1024;
    private static String TEMP_FOLDER = FileUtil.IM_CACHE_FOLDER + "Image";
    private final String TAG = "CtripFileUploader";
    /**
     * Request timeout in milliseconds for body uploads and cover processing; it is not final
     * because the common and video list methods set it to three times its initial value on this
     * instance.
     */
    private int DEFAULT_TIMEOUT = 120 * 1000;
    /**
     * Timeout in milliseconds for gettoken requests, half the initial upload timeout.
     */
    private int DEFAULT_TOKEN_TIMEOUT = 60 * 1000;
    /**
     * Threshold checked against the number of offset replies received for one item across its
     * resumed sends before the item is failed.
     */
    private final int DEFAULT_RETRY_TIMES = 3;
    /**
     * Receives per-item process calls and the single complete call for the list most recently
     * started or set through updateCallBack; cancelAll clears it, and the internal callback does
     * nothing while it is null.
     */
    private UploadFileListCallBack mCallBack;
    /**
     * Extra listeners keyed by local file path; the map is created lazily and each path's list is
     * removed after its first notification.
     */
    private Map<String, List<UploadFileListCallBack>> mCallBackMap;
    /**
     * Tags returned by uploadClient for body uploads, kept so cancelAll can cancel them.
     */
    private ArrayList<String> mUploadTags = new ArrayList<>();

    /**
     * Sent as the clientid query parameter of every gettoken request.
     */
    private static String clientId = "11111111111111111111";
    /**
     * Separate static clients for body uploads and getoffset, for tokens, and for cover
     * processing, shared by every uploader instance.
     */
    private static IMUploadClient uploadClient = IMUploadClient.getNew();
    private static IMUploadClient tokenClient = IMUploadClient.getNew();
    private static IMUploadClient procClient = IMUploadClient.getNew();

    /**
     * Held only for getUrl() and setUrl; the typed getUrl(FileType) overload used to build
     * requests does not read it.
     */
    private String url = "";

    /**
     * Host A/B flag, loaded once from preferences by the first uploader constructed; "B" picks the
     * b host for image, voice and video uploads, and any other value picks the a host.
     */
    private static String mUploadHostABTest = "";

    /**
     * Selects the service path, whether a Crc header is sent (every type except IMAGE), and
     * whether a cover is requested after upload (VIDEO only).
     */
    public enum FileType {
        IMAGE,
        AUDIO,
        VIDEO,
        COMMON
    }

    /**
     * Only loads the host A/B flag; later instances skip the preference read once the static flag
     * is non-empty.
     */
    public CtripFileUploader() {
        getUploadHostABResult(BaseContextUtil.getApplicationContext());
    }

    /**
     * Per-item state for the internal pipeline; fileSize and startTime are filled in during the
     * upload, and the result callbacks later read the same objects for metrics.
     */
    public static class InternalUploadOption {
        public FileType fileType; //文件类型
        public boolean processImage; //是否需要处理图片
        public String filePath;//本地文件路径
        public String channel;//ubt传过来的channel 一般为被上传的bussinessCode
        public boolean isPublic;//是否公开
        public MediaType mediaType;
        public long startTime;//每个资源开始上传时间
        public double fileSize;//文件大小 KB
        public int maxSize = CtripFileUploader.BEST_SIZE;//压缩大小
        public boolean needExif;//是否需要exif信息

        private InternalUploadOption() {
        }
    }

    /**
     * Request state for one item, mutated in place when an upload is resumed: offset and
     * remainLength describe the slice of data that still has to be sent.
     */
    public static class InternalUploadConf {
        public int offset;//断点续传当前位置
        public String token;//获取到的token
        public long remainLength;//还有多少没传
        public byte[] data;//请求体 需要上传的内容
        public String channel;
        public String publicFlag;
        public MediaType mediaType;
        public int retryTimes;//offset replies received so far

        private InternalUploadConf() {
        }
    }

    /**
     * Outcome of one item; on failure the remote fields are empty strings and coverUrl stays null,
     * and coverUrl is only non-empty for videos whose proc reply carried one.
     */
    public static class UploadResultInfo {
        public String localFilePath;
        public String remoteFilePath;
        public String remoteFileName;
        public boolean uploadResult;
        public String coverUrl;//封面
    }

    /**
     * Caller input for audio, video and common files; mediaType is sent as given because these
     * types are never sniffed or compressed.
     */
    public static class FileUploadOption {
        public MediaType mediaType;
        public String filePath;
        public String channel;
        public boolean isPublic;
    }

    /**
     * Caller input for images; the media type is detected from the file itself, and JPEG or PNG
     * files may be downscaled before upload.
     */
    public static class ImageUploadOption {
        public String filePath;
        public String channel;
        public boolean isPublic;
        public int maxSize = BEST_SIZE;
        public boolean needExif;

        public ImageUploadOption() {
            // Both branches assign BEST_SIZE, so a new option starts at 1 MiB whatever
            // getNetworkClassByType returns.
            if (NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()) == -101) {
                maxSize = BEST_SIZE;
            } else {
                maxSize = BEST_SIZE;
            }
        }
    }

    /**
     * When isConcurrent is false, which is also the case when callers pass null, items are
     * uploaded one after another, each one reporting before the next starts.
     */
    public static class ExtraConfig {
        public boolean isConcurrent;//是否允许多个文件同时上传
    }

    /**
     * Single sink for every item's outcome: it reports the item, records metrics, and decides
     * whether the list is complete or the next sequential index must start.
     */
    private InternalUploadCallBack mInternalUploadCallBack = new InternalUploadCallBack() {
        //Tip:以下所有内部变量都**保持同样数量**推进, failed也算在内
        private ArrayList<UploadResultInfo> uploadResults = new ArrayList<>();
        private ArrayList<InternalUploadOption> resultOptions;

        @Override
        public void internalUploadSucceed(ArrayList<InternalUploadOption> options, ExtraConfig extra, String url, String coverUrl, String imgPath, int idx) {
            // When ASMUtils.getInterface returns a handler for this key and index, the arguments
            // are forwarded to its accessFunc and the body below is skipped; every method in this
            // class opens with the same check.
            if (ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997",1)!= null) {
                ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997",1).accessFunc(1, new Object[]{options, extra, url, coverUrl, imgPath, new Integer(idx)}, this);
                return;
            }
            // Nothing is reported, counted or continued while no list callback is set, which is
            // what stops a list after cancelAll.
            if (mCallBack != null) {
                UploadResultInfo resultInfo = new UploadResultInfo();
                resultInfo.localFilePath = options.get(idx).filePath;
                resultInfo.remoteFilePath = url;
                resultInfo.remoteFileName = imgPath;
                resultInfo.uploadResult = true;
                resultInfo.coverUrl = coverUrl;
                mCallBack.process(resultInfo);
                // Qualified with the outer instance because the anonymous class inherits
                // Object.notifyAll(), which would otherwise hide this overload during method
                // lookup.
                CtripFileUploader.this.notifyAll(resultInfo.localFilePath, resultInfo, null);

                HashMap<String, String> ext = new HashMap<>();
                // Seconds since internalUploadImageFile stamped startTime just before the body
                // upload, so token fetch and compression are excluded; e.g. 2,500 ms gives 2.5.
                double duration = (System.currentTimeMillis() - options.get(idx).startTime) / 1000.0;
                InternalUploadOption option = options.get(idx);
                if (duration > 0 && option != null) {
                    ext.put("duration", String.valueOf(duration));
                    ext.put("BU", option.channel);
                    ext.put("size", String.valueOf(option.fileSize));
                    ext.put("img", (option.filePath));
                    ext.put("imgUrl", (url));
                    ext.put("hostAB", mUploadHostABTest);
                    ext.put("mediaType", String.valueOf(option.fileType));
                    IMActionLogUtil.logMetrics("o_single_img_upload_ok", 0, ext);
                }
                if (resultOptions != options) {
                    resultOptions = options;
                    uploadResults = new ArrayList<>();
                }
                uploadResults.add(resultInfo);
                if (uploadResults.size() == options.size()) {
                    mCallBack.complete(uploadResults);
                    // Only the success path writes the whole-list summary, and the batch duration
                    // runs from the first item's startTime.
                    addCompleteLog(uploadResults, option.channel, option.fileType, (System.currentTimeMillis() - options.get(0).startTime) / 1000.0);
                    return;
                }
                // Stops at results beyond the list size, such as late callbacks, so no index past
                // the end is started.
                if (uploadResults.size() > options.size()) {
                    return;
                }
                // In sequential mode the next index starts only after this one has reported;
                // concurrent lists were all started up front by internalUploadFileList.
                if (!extra.isConcurrent) {
                    uploadImageFile(options, extra, mInternalUploadCallBack, idx + 1);
                }
            }
        }

        @Override
        public void internalUploadFailed(Response response, Exception e, ArrayList<InternalUploadOption> options, ExtraConfig extra, int idx) {
            if (ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997",2)!= null) {
                ASMUtils.getInterface("1ce33d4f8ccad7eae9b1d9949f869997",2).accessFunc(2, new Object[]{response, e, options, extra, new Integer(idx)}, this);
                return;
            }
            // Mirrors the success path with empty remote fields; a failure still counts toward
            // completion and still advances a sequential list, so one bad file does not stop the
            // rest.
            if (mCallBack != null) {
                UploadResultInfo resultInfo = new UploadResultInfo();
                resultInfo.localFilePath = options.get(idx).filePath;
                resultInfo.remoteFilePath = "";
                resultInfo.remoteFileName = "";
                resultInfo.uploadResult = false;
                mCallBack.process(resultInfo);
                CtripFileUploader.this.notifyAll(resultInfo.localFilePath, resultInfo, null);

                HashMap<String, String> ext = new HashMap<>();
                InternalUploadOption option = options.get(idx);
                if (option != null) {
                    ext.put("BU", option.channel);
                    ext.put("size", String.valueOf(option.fileSize));
                    ext.put("img", (option.filePath));
                    // Produces e.g. "FailReason : 413" for an HTTP status, and appends the
                    // exception message and its cause joined by " & " when an exception is
                    // present.
                    StringBuilder fail_reason = new StringBuilder("FailReason : ");
                    if (response != null) {
                        fail_reason.append(response.code());
                    }
                    if (e != null) {
                        fail_reason.append(e.getMessage());
                        fail_reason.append(" & ");
                        fail_reason.append(e.getCause());
                    }
                    ext.put("fail_reason", fail_reason.toString());
                    ext.put("hostAB", mUploadHostABTest);
                    ext.put("mediaType", String.valueOf(option.fileType));
                    IMActionLogUtil.logMetrics("o_single_img_upload_fail", 0, ext);
                }

                if (resultOptions != options) {
                    resultOptions = options;
                    uploadResults = new ArrayList<>();
                }
                uploadResults.add(resultInfo);
                if (uploadResults.size() == options.size()) {
                    // Completion through a failure skips addCompleteLog, so the list summary
                    // metric is only written when the last result to arrive is a success.
                    mCallBack.complete(uploadResults);
                    return;
                }
                if (uploadResults.size() > options.size()) {
                    return;
                }
                if (!extra.isConcurrent) {
                    uploadImageFile(options, extra, mInternalUploadCallBack, idx + 1);
                }
            }
        }
    };

    /**
     * process fires once per item in completion order; complete fires once with all results, or
     * with null when the input list is null or empty.
     */
    public interface UploadFileListCallBack {

        public void process(UploadResultInfo info);

        public void complete(ArrayList<UploadResultInfo> result);
    }

    /**
     * Each call carries the full option list, the config and the item index so the receiver can
     * look up the item and continue the list.
     */
    public interface InternalUploadCallBack {
        public void internalUploadSucceed(ArrayList<InternalUploadOption> options, ExtraConfig extra, String url, String coverUrl, String ImgPath, int idx);

        public void internalUploadFailed(Response response, Exception e, ArrayList<InternalUploadOption> options, ExtraConfig extra, int idx);
    }

    /**
     * Used for both token and offset requests; succeed receives the raw response body as its first
     * argument, together with the HTTP status.
     */
    public interface InternalCallBack {

        public void failed(Response response, Exception e);

        public void succeed(String token, int code);
    }

    /**
     * Registers an extra listener for one local path that hears the next result for that path; an
     * empty path answers at once with complete(null).
     */
    public void addUploadListener(String localPath, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",11)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",11).accessFunc(11, new Object[]{localPath, callBack}, this);
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            if (callBack != null) {
                callBack.complete(null);
            }
            return;
        }
        if (mCallBackMap == null) {
            mCallBackMap = new HashMap<>();
        }
        // Listeners accumulate per path, so registering twice for the same path notifies both, in
        // registration order.
        List<UploadFileListCallBack> callBackList = new ArrayList<>();
        if (mCallBackMap.containsKey(localPath)) {
            callBackList = mCallBackMap.get(localPath);
            if (callBackList == null) {
                callBackList = new ArrayList<>();
            }
        }
        callBackList.add(callBack);
        mCallBackMap.put(localPath, callBackList);
    }

    /**
     * Swaps the list callback for results that arrive afterwards; null is rejected with false, so
     * an upload in flight keeps reporting to the old callback.
     */
    public boolean updateCallBack(UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",12)!= null) {
            // Methods with a return value hand back the handler's result, cast to the declared
            // type.
            return (Boolean)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",12).accessFunc(12, new Object[]{callBack}, this);
        }
        if (callBack == null) {
            return false;
        }
        this.mCallBack = callBack;
        return true;
    }

    /**
     * Delivers complete when result is given, otherwise process with resultInfo, to every listener
     * of the path, then removes the path so each listener fires at most once.
     */
    private void notifyAll(String localPath, UploadResultInfo resultInfo, ArrayList<UploadResultInfo> result) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",13)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",13).accessFunc(13, new Object[]{localPath, resultInfo, result}, this);
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        if (mCallBackMap != null && mCallBackMap.containsKey(localPath)) {
            List<UploadFileListCallBack> callBackList = mCallBackMap.get(localPath);
            if (callBackList != null && callBackList.size() > 0) {
                for (UploadFileListCallBack mCallBack : callBackList) {
                    if (mCallBack != null) {
                        if (result != null) {
                            mCallBack.complete(result);
                        } else if (resultInfo != null) {
                            mCallBack.process(resultInfo);
                        }
                    }
                }
                // Removed even if every entry was null, so a later result for the same path finds
                // no listeners.
                mCallBackMap.remove(localPath);
            }
        }
    }

    /**
     * Converts bytes to lowercase hex, two characters per byte, so a 16-byte MD5 digest gives 32
     * characters; b must not be null.
     */
    public static String byte2str(byte[] b) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",30)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",30).accessFunc(30, new Object[]{b}, null);
        }
        int size = b.length;
        StringBuffer sb = new StringBuffer();
        // For byte 0xA5, stored as -91, the mask gives 165, the high nibble 10 maps to 'a' and the
        // low nibble 5 to '5', producing "a5".
        for (int i = 0; i < size; i++) {
            // 对获取到的字节使用 0XFF 做一次 '与' 运算，避免自动转型为 int 类型时,字节的高位不够 8 位而导致 16 进制的字节转换为 10 进制时变成负数
            int v = b[i] & 0xFF;
            // 将每个字节右移 4 位，获得字节高 4 位对应的 16 进制中存储的数字
            int hv = v >>> 4;
            // 将每个字节与 0x0F 进行与运算，获得字节低 4 位对应的 16 进制中存储的数字
            int lv = v & 0xF;
            // 将数字转换成 16 进制的字符
            sb.append(hex[hv]);
            sb.append(hex[lv]);
        }
        return sb.toString();
    }

    /**
     * Sends the unsent slice of conf.data, from conf.offset for conf.remainLength bytes, and
     * routes the reply: 200 finishes the item, while 206 asks getUploadOffset where to resume and
     * calls this method again with the same conf.
     */
    final void uploadImage(final ArrayList<InternalUploadOption> options, final ExtraConfig extraConfig, final InternalUploadConf conf, final InternalUploadCallBack callBack, final int idx) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",17)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",17).accessFunc(17, new Object[]{options, extraConfig, conf, callBack, new Integer(idx)}, this);
            return;
        }
        // The login token, if there is one, is appended as the ticket value; without a login the
        // URL ends in an empty ticket= parameter.
        String req_url = getUrl(options.get(idx).fileType) + "upload?channel=" + conf.channel + "&token=" + conf.token + "&public=" + conf.publicFlag + "&ticket=";
        ///login info
        IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
        if (loginInfo != null) {
            req_url += loginInfo.getToken();
        }
        // token and ticket are kept out of the log
        LogUtils.d("audio uploadImage url:" + req_url.substring(0, req_url.indexOf("&token=")));
        HashMap<String, String> headers = null;
        // Non-image uploads carry an MD5-based Crc header of the whole data array, recomputed by
        // getMd5 on every send, resumed ones included.
        if (options.get(idx).fileType != FileType.IMAGE) {
            headers = new HashMap<>();
            headers.put("Crc", getMd5(conf.data));
        }
        final long startTime = System.currentTimeMillis();
        String tag = uploadClient.asyncPostWithMediaContent(req_url, conf.mediaType, conf.data, conf.offset, (int) conf.remainLength, headers, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30",2)!= null) {
                    ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30",2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                try {
                    String result = response.getResponseString();
                    // 206 means the service accepted only part of the body; getUploadOffset
                    // returns the position it holds, and that position drives the next send.
                    if (response.getResponse().code() == 206) {
                        CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTime, 1);
                        CtripFileUploader.this.getUploadOffset(options.get(idx).fileType, conf.token, new InternalCallBack() {
                            @Override
                            public void succeed(String result, int code) {
                                if (ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 1) != null) {
                                    ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 1).accessFunc(1, new Object[]{result, new Integer(code)}, this);
                                    return;
                                }
                                // While fewer than DEFAULT_RETRY_TIMES offset replies have arrived
                                // for this item, the body resumes from the returned offset, e.g.
                                // 300,000 bytes with offset 120000 leaves remainLength 180,000;
                                // otherwise the item fails with "Retry times over!".
                                if (++conf.retryTimes < DEFAULT_RETRY_TIMES) {
                                    // A non-numeric reply throws here; the try in getUploadOffset
                                    // around succeed catches it and calls failed, which fails the
                                    // item.
                                    int offset = Integer.parseInt(result);
                                    // The original conf is updated in place and sent again.
                                    conf.remainLength = conf.data.length - offset;
                                    conf.offset = offset;
                                    CtripFileUploader.this.uploadImage(options, extraConfig, conf, callBack, idx);
                                    LogUtils.d(TAG, "Retry : " + idx);
                                } else {
                                    if (callBack != null) {
                                        Exception e = new Exception("Retry times over!");
                                        callBack.internalUploadFailed(null, e, options, extraConfig, idx);
                                    }
                                    LogUtils.d(TAG, "Retry times over : " + idx);
                                }
                            }

                            @Override
                            public void failed(Response response, Exception e) {
                                if (ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 2) != null) {
                                    ASMUtils.getInterface("d5c712611f2102627fecfec9cf3e47f4", 2).accessFunc(2, new Object[]{response, e}, this);
                                    return;
                                }
                                if (callBack != null) {
                                    callBack.internalUploadFailed(response, e, options, extraConfig, idx);
                                }
                                LogUtils.d(TAG, "getOffset failed : " + idx);
                            }
                        });
                        LogUtils.d(TAG, "upload Success with 206 : " + idx);
                    } else if (response.getResponse().code() == 200) {
                        CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTime, 1);
                        if (callBack != null) {
                            String url = "";
                            String path = "";
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                url = resultJson.optString("url");
                                path = resultJson.optString("file_name");
                            } catch (Exception e) {
                                LogUtils.e("200 getOffset failed : ");
                            }
                            // Videos are not reported yet: getProcCover asks for a cover image and
                            // reports the success itself.
                            if (options.get(idx).fileType == FileType.VIDEO) {
                                getProcCover(options, idx, extraConfig, callBack, url, path);
                            } else {
                                callBack.internalUploadSucceed(options, extraConfig, url, "", path, idx);
                            }

                        }
                        LogUtils.d(TAG, "upload Success with 200 : " + idx);
                    } else {
                        // Any other status records a failed performance sample and fails the
                        // item with the HTTP response attached.
                        CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTime, 0);
                        if (callBack != null) {
                            callBack.internalUploadFailed(response.getResponse(), null, options, extraConfig, idx);
                        }
                    }
                } catch (Exception e) {
                    // A failure to read the body, or a callback that throws, fails the item with
                    // the HTTP response attached.
                    if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), e, options, extraConfig, idx);
                    }
                    LogUtils.d(TAG, "upload Success ===> Exception : " + idx);
                }
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30",1)!= null) {
                    ASMUtils.getInterface("88cca03e3ee3049be857982ab88d0c30",1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                // Transport failures such as timeouts fail the item with the client's exception
                // and no response.
                CTChatLogWriteUtil.logApiPerformance("newUploadImage", startTime, 0);
                if (callBack != null) {
                    callBack.internalUploadFailed(null, ctripHttpFailure.getException(), options, extraConfig, idx);
                }
                LogUtils.d(TAG, "upload Failed : " + idx);
            }
        }, DEFAULT_TIMEOUT);
        // Stored for cancelAll; getoffset, gettoken and proc requests are not recorded.
        mUploadTags.add(tag);
    }

    /**
     * Asks the service how many bytes it holds for this token and passes the raw body and status
     * to callBack; the ts parameter carries the current time on each call.
     */
    final void getUploadOffset(FileType t, String token, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",20)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",20).accessFunc(20, new Object[]{t, token, callBack}, this);
            return;
        }
        String url = getUrl(t) + "getoffset?token=" + token + "&ts=" + System.currentTimeMillis();
        uploadClient.asyncGet(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("ccb8d206ef4a2722656bd94153f76665",2)!= null) {
                    ASMUtils.getInterface("ccb8d206ef4a2722656bd94153f76665",2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                try {
                    String result = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(result, response.getResponse().code());
                    }
                    LogUtils.d(TAG, "getOffset Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d(TAG, "getOffset Success ===> Exception !");
                }
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("ccb8d206ef4a2722656bd94153f76665",1)!= null) {
                    ASMUtils.getInterface("ccb8d206ef4a2722656bd94153f76665",1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.failed(null, ctripHttpFailure.getException());
                }
                LogUtils.d(TAG, "getOffset failed !");
            }
        });
    }

    /**
     * Detects the MIME type by decoding only the image bounds, so no pixel memory is allocated; an
     * empty path gives null.
     */
    private MediaType getMediaType(String filePath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",21)!= null) {
            return (MediaType)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",21).accessFunc(21, new Object[]{filePath}, this);
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return MediaType.parse(options.outMimeType);
    }

    /**
     * Fetches an upload token for the type's service; the whole response body is passed on as the
     * token, whatever the status code.
     */
    private void getToken(final FileType t, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",19)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",19).accessFunc(19, new Object[]{t, callBack}, this);
            return;
        }
        String url = getUrl(t) + "gettoken?clientid=" + clientId + "&ts=" + System.currentTimeMillis();
        final long startTime = System.currentTimeMillis();
        LogUtils.d(TAG, "getToken begin !");
        tokenClient.asyncGet(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af",2)!= null) {
                    ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af",2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // Any response counts as a successful performance sample; only transport failures
                // log 0.
                CTChatLogWriteUtil.logApiPerformance("gettoken", startTime, 1);
                try {
                    String result = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(result, response.getResponse().code());
                    }
                    LogUtils.d(TAG, "getToken Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d(TAG, "getToken Success ===> Exception !");
                }
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af",1)!= null) {
                    ASMUtils.getInterface("33f0a3cf0109f8ab5612afa5468649af",1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.failed(null, ctripHttpFailure.getException());
                }
                LogUtils.d(TAG, "getToken failed !");
                CTChatLogWriteUtil.logApiPerformance("gettoken", startTime, 0);
            }
        }, DEFAULT_TOKEN_TIMEOUT);
    }

    /**
     * Hashes the data with MD5 and returns lowercase hex; arrays over 10 MiB are reduced to their
     * first and last 5 MiB, so a 12 MiB array hashes bytes 0 to 5 MiB followed by 7 MiB to 12 MiB.
     */
    private String getMd5(byte[] byteArray) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",29)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",29).accessFunc(29, new Object[]{byteArray}, this);
        }
        MessageDigest md;
        if (byteArray.length > 10 * 1024 * 1024) {
            byte[] tmp = new byte[10 * 1024 * 1024];
            System.arraycopy(byteArray, 0, tmp, 0, 5 * 1024 * 1024);
            System.arraycopy(byteArray, byteArray.length - 5 * 1024 * 1024, tmp, 5 * 1024 * 1024, 5 * 1024 * 1024);
            byteArray = tmp;
        }
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(byteArray);
            return byte2str(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
            // An empty string is sent as the Crc value if MD5 is unavailable.
            return "";
        }
    }

    /**
     * After a video body upload, asks the proc endpoint to extract frames from the remote file,
     * and reports the item as succeeded with the cover address it returns.
     */
    final void getProcCover(final ArrayList<InternalUploadOption> options, final int idx, final ExtraConfig extraConfig, final InternalUploadCallBack callBack, final String remoteUrl, final String remoteFileName) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",18)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",18).accessFunc(18, new Object[]{options, new Integer(idx), extraConfig, callBack, remoteUrl, remoteFileName}, this);
            return;
        }
        // Checks the index before it is used to look up the file type; the failure still reaches
        // the list callback with the given idx.
        if (options == null || idx >= options.size()) {
            if (callBack != null) {
                callBack.internalUploadFailed(null, new Exception("invalid upload options or idx bigger than options size"), options, extraConfig, idx);
            }
            return;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String procUrl = getUrl(options.get(idx).fileType) + "proc" + "?video=" + remoteFileName;
        // The request body asks for extraction with an interval of 500.
        procClient.asyncPostWithMediaJson(mediaType, procUrl, "{\n" +
                "\"extract\": {\n" +
                "\"interval\": 500\n" +
                "}\n" +
                "}", new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2",2)!= null) {
                    ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2",2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                try {
                    String result = response.getResponseString();
                    // Other statuses fail the item; on status 200 the cover is read from the
                    // "conver" key of a JSON object carried as a string in "image", and a parse
                    // failure leaves the cover empty but still reports success.
                    if (response.getResponse().code() == 200) {
                        String cover = "";
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String image = resultJson.optString("image");
                            JSONObject imageJson = new JSONObject(image);
                            cover = imageJson.optString("conver");
                        } catch (Exception e) {
                            LogUtils.e("200 getOffset failed : ");
                        }
                        if (callBack != null) {
                            callBack.internalUploadSucceed(options, extraConfig, remoteUrl, cover, remoteFileName, idx);
                        }
                        LogUtils.d(TAG, "upload Success with 200 : " + idx);
                    } else if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), null, options, extraConfig, idx);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), e, options, extraConfig, idx);
                    }
                }
            }

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2",1)!= null) {
                    ASMUtils.getInterface("a1c663787c27a933d08bc0e6d3f236b2",1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.internalUploadFailed(null, ctripHttpFailure.getException(), options, extraConfig, idx);
                }
                LogUtils.d(TAG, "upload Failed : " + idx);
            }
        }, DEFAULT_TIMEOUT);
    }

    /**
     * Returns the value stored by setUrl; request paths use the static getUrl(FileType) instead.
     */
    private String getUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",6)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",6).accessFunc(6, new Object[0], this);
        }
        return url;
    }

    /**
     * Maps each file type to its service base URL, which callers extend with gettoken, upload,
     * getoffset or proc; a null type gives an empty string.
     */
    private static String getUrl(FileType t) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",1)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",1).accessFunc(1, new Object[]{t}, null);
        }
        String url = "";
        if (t == FileType.IMAGE) {
            url = getNewImageUploadUrl();
        } else if (t == FileType.AUDIO) {
            url = getVoiceUploadUrl();
        } else if (t == FileType.COMMON) {
            url = getFileUploadUrl();
        } else if (t == FileType.VIDEO) {
            url = getVideoUploadUrl();
        }
        logger.d("getUrl is : " + url);
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",7)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",7).accessFunc(7, new Object[]{url}, this);
            return;
        }

        this.url = url;
    }

    /**
     * Reads the upload host A/B flag from the HomeABResult preferences, defaulting to "A", and
     * only while the static flag is still empty.
     */
    private void getUploadHostABResult(Context context) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",31)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",31).accessFunc(31, new Object[]{context}, this);
            return;
        }
        if (TextUtils.isEmpty(mUploadHostABTest) && context != null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
            mUploadHostABTest = sp.getString("uploadHostABTest", "A");
        }
    }

    /**
     * FAT and UAT environments use fixed test hosts; every other environment uses the A/B-selected
     * host followed by the voice path.
     */
    public static String getVoiceUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",4)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",4).accessFunc(4, new Object[0], null);
        }
        String baseUrl = "B".equals(mUploadHostABTest) ? "https://upload-b.example" : "https://upload-a.example";
        String addUrl = "/voice/v1/api/";
        String url;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT: {
                url = "http://voice-upload-fat.example" + addUrl;
                break;
            }
            case UAT: {
                url = "http://voice-upload-uat.example" + addUrl;
                break;
            }
            default: {
                logger.d("getVoiceUploadUrl is : " + addUrl);
                url = baseUrl + addUrl;
            }
        }
        return url;
    }

    /**
     * Unlike the other builders, the production host here does not depend on the A/B flag.
     */
    public static String getFileUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",5)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",5).accessFunc(5, new Object[0], null);
        }
        String baseUrl = "https://file.example";
        String addUrl = "/file/v1/api/";
        String url;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT: {
                url = "http://uploadfile-fat.example" + addUrl;
                break;
            }
            case UAT: {
                url = "http://uploadfile-uat.example" + addUrl;
                break;
            }
            default: {
                url = baseUrl + addUrl;
                logger.d("getFileUploadUrl is : " + url);
            }
        }
        return url;
    }

    /**
     * Uses the same environment switch and A/B host choice as getVoiceUploadUrl, with the video
     * path.
     */
    public static String getVideoUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",2)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",2).accessFunc(2, new Object[0], null);
        }
        String baseUrl = "B".equals(mUploadHostABTest) ? "https://upload-b.example" : "https://upload-a.example";
        String addUrl = "/video/v1/api/";
        String url;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT: {
                url = "http://video-upload-fat.example" + addUrl;
                break;
            }
            case UAT: {
                url = "http://video-upload-uat.example" + addUrl;
                break;
            }
            default: {
                url = baseUrl + addUrl;
                logger.d("getVideoUploadUrl is : " + url);
            }
        }
        return url;
    }

    /**
     * Base URL for image tokens, uploads and offsets; the SDK environment is read on every call,
     * so a change of environment takes effect for the next request.
     */
    public static String getNewImageUploadUrl() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",3)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",3).accessFunc(3, new Object[0], null);
        }
        String baseUrl = "B".equals(mUploadHostABTest) ? "https://upload-b.example" : "https://upload-a.example";
        String addUrl = "/image/v1/api/";
        String url;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT: {
                url = "http://uploadimg-fat.example" + addUrl;
                break;
            }
            case UAT: {
                url = "http://uploadimg-uat.example" + addUrl;
                break;
            }
            default: {
                logger.d("getNewImageUploadUrl is : " + addUrl);
                url = baseUrl + addUrl;
            }
        }
        return url;
    }

    /**
     * Entry point for images: every non-null option becomes an IMAGE item with processImage set,
     * so the file type is sniffed and JPEG or PNG files may be compressed before sending.
     */
    public void uploadImageFileList(ArrayList<ImageUploadOption> fileList, ExtraConfig extra, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",10)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",10).accessFunc(10, new Object[]{fileList, extra, callBack}, this);
            return;
        }
        // Set before the empty check so that an empty list still answers this callback with
        // complete(null).
        mCallBack = callBack;
        if (fileList == null || fileList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }
        ArrayList<InternalUploadOption> opts = new ArrayList<>();
        for (ImageUploadOption img : fileList) {
            // Null entries are dropped, so item indexes follow the filtered list rather than the
            // caller's list.
            if (img == null) {
                continue;
            }

            InternalUploadOption opt = new InternalUploadOption();
            opt.fileType = FileType.IMAGE;
            opt.filePath = img.filePath;
            opt.channel = img.channel;
            opt.isPublic = img.isPublic;
            int imgSize = CtripFileUploader.BEST_SIZE;
            // When getNetworkClassByType returns 2 the size stays at BEST_SIZE; otherwise the
            // caller's maxSize is used if it is positive, e.g. 0 falls back to 1 MiB.
            if (NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()) != 2) {
                imgSize = img.maxSize > 0 ? img.maxSize : CtripFileUploader.BEST_SIZE;
            }
            opt.maxSize = imgSize;
            opt.needExif = img.needExif;
            opt.processImage = true;
            opts.add(opt);
        }
        // A null config becomes a default one, so the list uploads sequentially.
        if (extra == null) {
            extra = new ExtraConfig();

        }
        internalUploadFileList(opts, extra);

    }

    /**
     * Audio items keep the caller's mediaType and are sent unmodified with a Crc header; otherwise
     * the flow matches the image list.
     */
    public void uploadAudioFileList(ArrayList<FileUploadOption> fileList, ExtraConfig extra, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",8)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",8).accessFunc(8, new Object[]{fileList, extra, callBack}, this);
            return;
        }
        mCallBack = callBack;
        if (fileList == null || fileList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }

        ArrayList<InternalUploadOption> opts = new ArrayList<>();
        for (FileUploadOption file : fileList) {
            if (file == null) {
                continue;
            }

            InternalUploadOption opt = new InternalUploadOption();
            opt.fileType = FileType.AUDIO;
            opt.filePath = file.filePath;
            opt.channel = file.channel;
            opt.isPublic = file.isPublic;
            opt.mediaType = file.mediaType;
            opts.add(opt);
        }
        if (extra == null) {
            extra = new ExtraConfig();

        }
        internalUploadFileList(opts, extra);
    }

    /**
     * Same as the audio list, but with COMMON items and a tripled timeout.
     */
    public void uploadCommonFileList(ArrayList<FileUploadOption> fileList, ExtraConfig extra, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",9)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",9).accessFunc(9, new Object[]{fileList, extra, callBack}, this);
            return;
        }
        mCallBack = callBack;
        if (fileList == null || fileList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }

        ArrayList<InternalUploadOption> opts = new ArrayList<>();
        for (FileUploadOption file : fileList) {
            if (file == null) {
                continue;
            }

            InternalUploadOption opt = new InternalUploadOption();
            opt.fileType = FileType.COMMON;
            opt.filePath = file.filePath;
            opt.channel = file.channel;
            opt.isPublic = file.isPublic;
            opt.mediaType = file.mediaType;
            opts.add(opt);
        }
        if (extra == null) {
            extra = new ExtraConfig();

        }
        // Sets the instance timeout to three times its initial 120 s before starting; it is not
        // reset afterwards, so later lists on the same uploader keep 360 s.
        DEFAULT_TIMEOUT = 120 * 1000 * 3;
        internalUploadFileList(opts, extra);
    }

    /**
     * Video items also get a cover request once their body is accepted, and they share the tripled
     * timeout with common files.
     */
    public void uploadVideoFileList(ArrayList<FileUploadOption> fileList, ExtraConfig extra, UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",33)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",33).accessFunc(33, new Object[]{fileList, extra, callBack}, this);
            return;
        }
        mCallBack = callBack;
        if (fileList == null || fileList.size() == 0) {
            if (mCallBack != null) {
                mCallBack.complete(null);
            }
            return;
        }

        ArrayList<InternalUploadOption> opts = new ArrayList<>();
        for (FileUploadOption file : fileList) {
            if (file == null) {
                continue;
            }

            InternalUploadOption opt = new InternalUploadOption();
            opt.fileType = FileType.VIDEO;
            opt.filePath = file.filePath;
            opt.channel = file.channel;
            opt.isPublic = file.isPublic;
            opt.mediaType = file.mediaType;
            opts.add(opt);
        }
        if (extra == null) {
            extra = new ExtraConfig();

        }
        DEFAULT_TIMEOUT = 120 * 1000 * 3;
        internalUploadFileList(opts, extra);
    }

    /**
     * Starts the list: concurrent mode launches every index at once, while sequential mode starts
     * only index 0 and leaves the rest to mInternalUploadCallBack. The batch metric uses the first
     * item's channel and type, so fileList must hold at least one entry.
     */
    private void internalUploadFileList(ArrayList<InternalUploadOption> fileList, final ExtraConfig extra) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",14)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",14).accessFunc(14, new Object[]{fileList, extra}, this);
            return;
        }
        if (extra.isConcurrent) {
            for (int i = 0; i < fileList.size(); i++) {
                uploadImageFile(fileList, extra, mInternalUploadCallBack, i);
            }
        } else {
            uploadImageFile(fileList, extra, mInternalUploadCallBack, 0);
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put("BU", fileList.get(0).channel);
        ext.put("img_count", String.valueOf(fileList.size()));
        ext.put("hostAB", mUploadHostABTest);
        ext.put("mediaType", String.valueOf(fileList.get(0).fileType));
        IMActionLogUtil.logMetrics("o_img_upload", 0, ext);
    }

    /**
     * Writes one summary metric for a finished list, choosing the ok action only if every result
     * succeeded; a null or empty list logs nothing.
     */
    private void addCompleteLog(ArrayList<UploadResultInfo> uploadResults, String BU, FileType t, double duration) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",22)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",22).accessFunc(22, new Object[]{uploadResults, BU, t, new Double(duration)}, this);
            return;
        }
        if (uploadResults == null || uploadResults.size() == 0) {
            return;
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put("BU", BU);
        ext.put("img_count", String.valueOf(uploadResults.size()));
        ext.put("duration", String.valueOf(duration));
        ext.put("mediaType", String.valueOf(t));
        // Once an entry fails, bIsOk stays false for the rest of the loop, e.g. results ok, fail,
        // ok give false.
        boolean bIsOk = true;
        for (int i = 0; i < uploadResults.size(); i++) {
            if (bIsOk != true || uploadResults.get(i).uploadResult != true) {
                bIsOk = false;
            } else {
                bIsOk = true;
            }
        }
        String logAction = bIsOk ? "o_img_upload_ok" : "o_img_upload_fail";
        ext.put("hostAB", mUploadHostABTest);
        IMActionLogUtil.logMetrics(logAction, 0, ext);
    }

    /**
     * Begins one item: logs its start metric, fetches a token for its type, then continues in
     * internalUploadImageFile; a token failure reports the item as failed.
     */
    private void uploadImageFile(final ArrayList<InternalUploadOption> options, final ExtraConfig extraConfig, final InternalUploadCallBack callBack, final int idx) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",15)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",15).accessFunc(15, new Object[]{options, extraConfig, callBack, new Integer(idx)}, this);
            return;
        }
        // get single option log
        HashMap<String, String> ext = new HashMap<>();
        InternalUploadOption option = options.get(idx);
        if (option != null) {
            ext.put("BU", option.channel);
            // fileSize is still 0.0 on a first attempt, because internalUploadImageFile sets it
            // only after reading the file.
            ext.put("size", String.valueOf(option.fileSize));
            ext.put("img", (option.filePath));
            ext.put("hostAB", mUploadHostABTest);
            ext.put("mediaType", String.valueOf(option.fileType));
            IMActionLogUtil.logMetrics("o_single_img_upload", 0, ext);
        }
        getToken(options.get(idx).fileType, new InternalCallBack() {
            @Override
            public void succeed(String token, int code) {
                if (ASMUtils.getInterface("4125d44eb17a9963892f48244f731495",1)!= null) {
                    ASMUtils.getInterface("4125d44eb17a9963892f48244f731495",1).accessFunc(1, new Object[]{token, new Integer(code)}, this);
                    return;
                }
                // The token body is passed on unparsed, and the status code is ignored here.
                internalUploadImageFile(options, extraConfig, new String(token), callBack, idx);
                LogUtils.d("audio getToken succeed");
            }

            @Override
            public void failed(Response response, Exception e) {
                if (ASMUtils.getInterface("4125d44eb17a9963892f48244f731495",2)!= null) {
                    ASMUtils.getInterface("4125d44eb17a9963892f48244f731495",2).accessFunc(2, new Object[]{response, e}, this);
                    return;
                }
                LogUtils.e("audio getToken failed");
                if (callBack != null) {
                    callBack.internalUploadFailed(response, e, options, extraConfig, idx);
                }
            }
        });
    }

    /**
     * Prepares the bytes and request state for one item and hands them to uploadImage: images are
     * sniffed, a JPEG or PNG may be replaced by a compressed copy, and the whole chosen file is
     * read into memory.
     */
    private void internalUploadImageFile(ArrayList<InternalUploadOption> options, ExtraConfig extraConfig, String token, InternalUploadCallBack callBack, int idx) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",16)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",16).accessFunc(16, new Object[]{options, extraConfig, token, callBack, new Integer(idx)}, this);
            return;
        }
        InternalUploadOption option = options.get(idx);
        String pub = option.isPublic ? "1" : "0";
        InternalUploadConf conf = new InternalUploadConf();
        FileInputStream fis = null;
        String filePath = option.filePath;
        String targetFilePath = "";
        MediaType mediaType = option.mediaType;
        // Only image items have processImage set, so every other type uses the caller's mediaType.
        if (option.processImage) {
            mediaType = getMediaType(filePath);
        }
        // Other image formats, such as GIF, and all non-image types are sent from the original
        // path.
        if ((mediaType != null) && ("image".equals(mediaType.type()) && ("jpeg".equals(mediaType.subtype()) || "png".equals(mediaType.subtype())))) {
            targetFilePath = TEMP_FOLDER + "/thumbnail_" + getFileName(filePath);
            // compressImageByScaleSize returns the source path when no compression is needed, so
            // filePath may still point at the original file.
            filePath = compressImageByScaleSize(option.filePath, targetFilePath, option.maxSize, option.needExif);
        }

        try {
            LogUtils.d("IMKitFileUpload", "readBegin " + System.currentTimeMillis());
            fis = new FileInputStream(filePath);
            LogUtils.d("IMKitFileUpload", "readEnd & toArrayBegin " + System.currentTimeMillis());
            // The buffer is sized by available() and filled with a single read; fileSize is in KB,
            // e.g. 2,097,152 bytes gives 2048.0.
            byte data[] = new byte[fis.available()];
            fis.read(data);
            conf.data = data;
            option.fileSize = data.length / 1024.0;
        } catch (Exception e) {
            // The failure is passed to callBack only while a list callback is registered.
            if (mCallBack != null) {
                callBack.internalUploadFailed(null, e, options, extraConfig, idx);
            }
            LogUtils.d(TAG, "internalUploadImageFile Exception");
            return;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("IMKitFileUpload", "toArrayEnd " + System.currentTimeMillis());
        conf.channel = option.channel;///bussiness
        conf.publicFlag = pub;
        conf.mediaType = mediaType;
        conf.token = token;
        // A fresh send covers the whole array from offset 0; uploadImage shrinks this window when
        // the service reports that it received only part.
        conf.remainLength = conf.data.length;
        conf.offset = 0;

        // Stamped here so the duration metrics measure only the body transfer and what follows it.
        option.startTime = System.currentTimeMillis();

        uploadImage(options, extraConfig, conf, callBack, idx);
        LogUtils.d("IMKitFileUpload", "uploadImage " + System.currentTimeMillis());
    }

    /**
     * Returns the downscale factor: 1 when both sides fit in 1280 px; the longer side over 1280
     * when the aspect ratio is at most 2, e.g. 4000x3000 gives 3.125; the shorter side over 1280
     * when both sides exceed 1280 and the ratio is above 2, e.g. 1500x4000 gives about 1.17;
     * otherwise 1, e.g. 600x3000.
     */
    public static double getBestHeightWidth(int imgWidth, int imgHeight) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",25)!= null) {
            return (Double)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",25).accessFunc(25, new Object[]{new Integer(imgWidth), new Integer(imgHeight)}, null);
        }
        if (imgHeight <= BEST_LENGTH && imgWidth <= BEST_LENGTH) {
            return 1;
        } else if ((imgHeight > BEST_LENGTH || imgWidth > BEST_LENGTH) && (imgHeight / ((float) imgWidth) <= 2.0f) && (imgWidth / ((float) imgHeight) <= 2.0f)) {
            double length = (imgHeight > imgWidth ? imgHeight : imgWidth) * 1.0 / BEST_LENGTH;
            return length;
        } else if (imgHeight > BEST_LENGTH && imgWidth > BEST_LENGTH && ((imgHeight / ((float) imgWidth) > 2.0f) || (imgWidth / ((float) imgHeight) > 2.0f))) {
            double length = (imgHeight > imgWidth ? imgWidth : imgHeight) * 1.0 / BEST_LENGTH;
            return length;
        } else {
            return 1;
        }
    }

    /**
     * Rejects unknown sizes, zero or negative as when bounds decoding failed, and strips with an
     * aspect ratio of 3 or more, e.g. 1000x3000; such images are uploaded as they are.
     */
    private static boolean needCompress(double imgWidth, double imgHeight) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",24)!= null) {
            return (Boolean)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",24).accessFunc(24, new Object[]{new Double(imgWidth), new Double(imgHeight)}, null);
        }
        if (imgHeight <= 0 || imgWidth <= 0 || (imgWidth / imgHeight >= 3) || (imgHeight / imgWidth >= 3)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the text after the last '/', the whole path when there is none, and null for an
     * empty path.
     */
    public static String getFileName(String filePath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",28)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",28).accessFunc(28, new Object[]{filePath}, null);
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; every other value, mirrored ones
     * included, and an unreadable file give 0.
     */
    public static int getOrientationInDegree(String filePath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",27)!= null) {
            return (Integer)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",27).accessFunc(27, new Object[]{filePath}, null);
        }
        int realOrientation = 0;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int CameraOritentation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (CameraOritentation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    realOrientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    realOrientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    realOrientation = 270;
                    break;
            }
        } catch (IOException e) {
            realOrientation = 0;
        }
        return realOrientation;
    }

    /**
     * 校正图片旋转角,拍照上传的原始图片需要校正它的角度。
     */
    public static Bitmap redressRotate(Bitmap bm, String filePath) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",26)!= null) {
            return (Bitmap)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",26).accessFunc(26, new Object[]{bm, filePath}, null);
        }
        if (bm == null)
            return null;
        int degree = getOrientationInDegree(filePath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(degree);
            // createBitmap may return the same bitmap; only a distinct result lets the input be
            // recycled, so callers must use the returned bitmap rather than bm.
            Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            if (bm != rotated) {
                if (!bm.isRecycled()) {
                    bm.recycle();
                }
                bm = rotated;
            }
        }
        return bm;
    }

    /**
     * Returns the path to upload: the source when either path is empty, the file is at most 1 MiB,
     * or needCompress rejects its shape; otherwise a downscaled, rotation-corrected JPEG written
     * to compressFilePath, or null if writing fails.
     */
    public static String compressImageByScaleSize(String srcFilePath, String compressFilePath, int bestMaxSize,
                                                  boolean needExif) {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",23)!= null) {
            return (String)ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",23).accessFunc(23, new Object[]{srcFilePath, compressFilePath, new Integer(bestMaxSize), new Byte(needExif ? (byte) 1 : (byte) 0)}, null);
        }
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(compressFilePath)) {
            return srcFilePath;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Decodes bounds only, giving width and height without loading pixels.
        BitmapFactory.decodeFile(srcFilePath, opts);
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;

        FileInputStream fileInputStream = null;
        try {
            //1. file size is not larger than BEST_SIZE, no need compress
            File srcFile = new File(srcFilePath);
            // A missing source file skips the size check and goes straight to decoding.
            if (srcFile.exists()) {
                fileInputStream = new FileInputStream(srcFilePath);
                //if width and height ratio >= 3 no compress
                if (fileInputStream.available() <= BEST_SIZE || !needCompress(imgWidth, imgHeight)) {
                    return srcFilePath;
                }
            }
        } catch (Exception e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }

        //2. compress bitmap and save file to temp dir
        int ratio = (int) getBestHeightWidth(imgWidth, imgHeight);
        // The factor is truncated to an integer sample size, e.g. 3.125 becomes 3, so factors
        // below 2 decode at full size.
        opts.inSampleSize = ratio;
        opts.inJustDecodeBounds = false;
        Bitmap bt = BitmapFactory.decodeFile(srcFilePath, opts);
        // The decoder may not shrink by exactly the sample size, so the factor is computed again
        // on the decoded bitmap and applied as a scale, e.g. a 2000x1500 decode gives 1.5625 and a
        // scale of 0.64, landing at 1280x960.
        float realratio = 1 / (float) getBestHeightWidth(bt.getWidth(), bt.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(realratio, realratio); // 长和宽放大缩小的比例
        Bitmap result = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrix, true);
        LogUtils.d("compress", "scaleImage Width = " + result.getWidth() + ", scaleImage Height = " + result.getHeight());
        // Rotation is applied after scaling and read from the source file's EXIF, so the saved
        // pixels are already upright.
        result = CtripFileUploader.redressRotate(result , srcFilePath);
        //save bitmap to file
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 80 whatever the source format, PNG included.
        result.compress(Bitmap.CompressFormat.JPEG, 80, out);
        LogUtils.d("compress", "scaleImage size = " + out.size() / 1024 + "M");
        File dstFile = new File(compressFilePath);
        File parent = new File(dstFile.getParent());
        // Creates the destination folder, such as TEMP_FOLDER, before writing.
        parent.mkdirs();
        BufferedOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            fileOutputStream.write(out.toByteArray());
            fileOutputStream.flush();
        } catch (IOException e) {
            // A failed write returns null, which makes the later read in internalUploadImageFile
            // throw and fail the item.
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                out.close();

            } catch (IOException e) {
            }
            if (!result.isRecycled()) {
                result.recycle();
            }
        }
        // When requested, GPS coordinates, their references and DateTime are copied from the
        // source EXIF into the new file; failures are ignored and the compressed path is still
        // returned.
        if (needExif) {
            try {
                ExifInterface oldExif = new ExifInterface(srcFilePath);
                ExifInterface newExif = new ExifInterface(compressFilePath);
                String value = oldExif.getAttribute("GPSLatitude");
                newExif.setAttribute("GPSLatitude", value);
                value = oldExif.getAttribute("GPSLongitude");
                newExif.setAttribute("GPSLongitude", value);
                value = oldExif.getAttribute("GPSLatitudeRef");
                newExif.setAttribute("GPSLatitudeRef", value);
                value = oldExif.getAttribute("GPSLongitudeRef");
                newExif.setAttribute("GPSLongitudeRef", value);
                value = oldExif.getAttribute("DateTime");
                newExif.setAttribute("DateTime", value);
                newExif.saveAttributes();
            } catch (Exception e) {
            }
        }
        return compressFilePath;
    }

    /**
     * Cancels every tracked body upload, forgets the tags and drops the list callback, so results
     * that still arrive are ignored by mInternalUploadCallBack.
     */
    public void cancelAll() {
        if (ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",32)!= null) {
            ASMUtils.getInterface("ed89c12583e14506ef3297b3683cc5ae",32).accessFunc(32, new Object[0], this);
            return;
        }
        LogUtils.d(TAG, "Cancel All");
        IMActionLogUtil.logMetrics("o_upload_cancel", 0, null);
        try {
            for (String tag : mUploadTags) {
                uploadClient.cancelRequest(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUploadTags.clear();
        mCallBack = null;
    }

    /**
     * Lowercase hex digit table that byte2str indexes by nibble value.
     */
    public static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
