package ctrip.business.pic.picupload;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.ProgressRequestListener;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * @Description : 文件上传客户端
 * <ul>
 * <li>1、支持批量上传文件，支持普通上传进度监听</li>
 * <li>2、属于轻业务，不属于UI的一部分，该类不依赖于Activity上下文，仅依赖Context即可</li>
 * <li>3、非线程安全，如果开多线程上传，要调用者自己负责</li>
 * </ul>
 */
public class CtripFileUploader {

    /**
     * Directory under FileUtil.FOLDER that receives compressed copies named thumbnail_<original
     * name>; cleanUp deletes it wholesale.
     */
    private static String TEMP_FOLDER = FileUtil.FOLDER + "pickertemp_upload";
    private final String TAG = "CtripFileUploader";
    /**
     * Read once when the class loads and sent as the clientid query parameter of every gettoken
     * request.
     */
    private static String clientId = ClientID.getClientID();
    /**
     * Upload posts and getoffset requests go through mUploadClient; only gettoken uses
     * mTokenClient. Both are static, so every uploader instance shares them.
     */
    private static CtripHTTPClientV2 mUploadClient = CtripHTTPClientV2.getInstance();
    private static CtripHTTPClientV2 mTokenClient = CtripHTTPClientV2.getInstance();
    /**
     * Timeout in milliseconds for token, offset, image and audio requests; the constructor lowers
     * it to 30000 unless the network type reads "2G".
     */
    private int DEFAULT_TIMEOUT = 120000;
    /**
     * Cap on entries in InternalUploadConf.resumeResults: resuming continues while fewer than this
     * many offsets have been collected, so a file gets at most two resumed posts before it is
     * failed.
     */
    private final int DEFAULT_RETRY_TIMES = 3;
    /**
     * A failed token request is repeated while the option's retryCount is below this value, so
     * each file gets one extra token attempt.
     */
    private final int DEFAULT_TOKEN_RETRY_TIMES = 1;
    /**
     * Set by cancelAll and cleared at the start of each batch; while it is true, the HTTP
     * callbacks and the listener drop their results instead of reporting them.
     */
    private boolean mCancelled = false;
    /**
     * Tags returned by each upload post, kept so cancelAll can cancel them; token and offset
     * requests are not recorded here.
     */
    private ArrayList<String> mUploadTags = new ArrayList<>();
    /**
     * Host variant read from SharedPreferences by getUploadHostABResult. "B" switches non-test
     * uploads to the alternate domain, and the value is attached to the upload metrics as hostAB.
     */
    private static String mUploadHostABTest = "";
    private UploadFileListCallBack mCallBack;
    /**
     * Per-file results in the order they arrive, which matches list order only in serial mode. Its
     * size reaching the option count is what triggers complete; setUploadingStatus clears it.
     */
    private ArrayList<UploadResultInfo> mInternalResultList = new ArrayList<>();
    /**
     * Written by setUploadingStatus: true when a batch starts, false after completion or
     * cancelAll.
     */
    private boolean isUploading = false;
    /**
     * Lookup table for byte2str: an index from 0 to 15 gives the matching lowercase hex digit.
     */
    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Picks the request timeout from the current network type and makes sure the static
     * upload-host variant is loaded before any URL is built.
     */
    public CtripFileUploader() {

        if (!"2G".equals(NetworkStateUtil.getNetworkTypeInfo())) {
            DEFAULT_TIMEOUT = 30000;
        }

        getUploadHostABResult(FoundationContextHolder.getContext());
    }

    /**
     * 单个文件上传结果回调，个数与上传列表保持一致，文件上传结果与文件列表一一对应
     */
    public static interface UploadFileListCallBack {
        /**
         * 结果处理
         *
         * @param result 上传成功或失败的的文件
         */
        public void process(UploadResultInfo result);

        /**
         * 当上传完最后一个文件处理完成后调用
         *
         * @param l 全部上传文件返回结果
         */
        public void complete(ArrayList<UploadResultInfo> l);
    }

    /**
     * 上传图片或文件时传入的选项，一键上传
     */
    public static class FileUploadOption {
        /**
         * 本地文件路径
         */
        public String filePath;
        /**
         * 文件类型
         */
        public MediaType mediaType;
        /**
         * 是否是公共资源
         */
        public boolean isPublic;
        /**
         * 上传到哪个业务渠道
         */
        public String channel;
    }

    /**
     * Caller options for one image. maxSize is handed to ImagePickerUtil.compressImageByScaleSize;
     * channel, isPublic, source and ext go into the request and the metrics.
     */
    public static class ImageUploadOption {

        public int maxSize = 204800;
        public String channel;
        public String filePath;
        public boolean isPublic;
        public boolean needRotate = true;
        public boolean needExif = false;
        public boolean isNeedOriginalImage;
        public String source;//来源字段
        public String ext; //扩展字段

        /**
         * Chooses the compression limit from the network at construction time: 716800 on "WIFI",
         * 204800 for any other type. A later change of network does not affect an option that is
         * already built.
         */
        public ImageUploadOption() {
            if ("WIFI".equals(NetworkStateUtil.getNetworkTypeInfo())) {
                maxSize = 716800;
            } else {
                maxSize = 204800;
            }
        }
    }

    /**
     * Caller options for one video. mediaType is sent as the Content-Type header of the upload,
     * and the file at filePath is read whole into memory before posting.
     */
    public static class VideoUploadOption {
        /**
         * 视频文件路径
         */
        public String filePath;
        /**
         * 媒体类型
         */
        public MediaType mediaType;
        /**
         * 是否公共资源，true为是
         */
        public boolean isPublic;
        /**
         * 标识上传者所在的业务线
         */
        public String channel;
        public String source;//来源字段
        public String ext; //扩展字段
    }

    /**
     * Batch settings. isConcurrent starts every file at once instead of one after another; ubtMap
     * entries are copied into the upload metrics. A null config is replaced by a new ExtraConfig,
     * meaning serial mode with no extra keys.
     */
    public static class ExtraConfig {
        public boolean isConcurrent;
        public HashMap<String, String> ubtMap;
    }

    /**
     * Outcome delivered for one file. On success the remote fields are filled, plus the media
     * fields when the reply holds a video object. On failure the remote paths are empty strings
     * and erroReason holds the logged failure text.
     */
    public static class UploadResultInfo {
        public String localFilePath;
        public String remoteFilePath;
        public String remoteFileName;
        public double duration;// 媒体时间
        public int    bitrate;// 媒体数据的比特率
        public String  codec;// 媒体数据所使用的解码器名称
        public int width;// 媒体宽度
        public int    height;// 媒体高度
        public double fps; // 帧速频
        public boolean uploadResult; // 是否上传结果
        public String  erroReason;//上传失败的原因
        public transient JSONObject resultJSONObject;//上传接口返回的原始JSON
    }

    //内部使用的上传选项，图片上传的过程中还需要做压缩处理
    public static class InternalUploadOption {
        public String filePath;//表示原本的图片地址
        public String processedFilePath;//处理过的图片地址，上传使用该地址
        public boolean needRotate;
        public String channel;
        public boolean isPublic;
        public boolean needExif;
        public boolean isNeedOriginalImage;
        public MediaType mediaType;
        /**
         * Selects the service path in getUrl and decides whether the upload carries a Crc header
         * (any non-image type) and a Content-Type header (video).
         */
        public FileType fileType;
        /**
         * Set just before the first upload post, after reading the file; success metrics and the
         * batch duration subtract it from the current time.
         */
        public long startTime;
        /**
         * Size in KB after any compression, computed as bytes / 1024.0; it stays 0 until the file
         * has been read.
         */
        public double fileSize;
        /**
         * Compression limit; it keeps this default of 204800 when the caller's value was not
         * copied, which happens on 2G networks.
         */
        public int maxSize = 204800;
        /**
         * Token attempts already repeated for this file; compared with DEFAULT_TOKEN_RETRY_TIMES.
         */
        public int retryCount = 0;
        public String source;
        public String ext;

        private InternalUploadOption() {
        }
    }

    /**
     * Mutable state for one file's post: the whole file content plus the window [offset, offset +
     * remainingLength) still to send. A 206 reply moves offset forward and shrinks
     * remainingLength, then uploadImage is called again with the same object.
     */
    public static class InternalUploadConf {
        public byte[] fileBytes;
        public long   remainingLength;
        public int    offset;
        public String channel;
        public MediaType mediaType;
        /**
         * "1" or "0", taken from InternalUploadOption.isPublic and sent as the public query
         * parameter.
         */
        public String publicFlag;
        public String token;
        /**
         * Every getoffset response body for this file; its size counts resume attempts against
         * DEFAULT_RETRY_TIMES.
         */
        public ArrayList<String> resumeResults = new ArrayList<String>();

        private InternalUploadConf() {
        }
    }

    /**
     * Each value maps to its own service path in getUrl: image, voice or video.
     */
    public static enum FileType {IMAGE, AUDIO, VIDEO}

    /**
     * Result of a token or offset GET. succeed carries the body text and the HTTP status. failed
     * carries whichever of response and exception is available, and either may be null.
     */
    public interface InternalCallBack {
        public void succeed(String result, int httpCode);

        public void failed(Response response, Exception e);
    }

    /**
     * Per-file events raised from the HTTP callbacks. Each carries the full option list and the
     * file's index, so the listener can find the option and start the next one.
     */
    public static interface InternalUploadCallBack {
        public void internalUploadFailed(Response response, Exception e, ArrayList<InternalUploadOption> l, ExtraConfig config, int index);

        public void internalUploadSucceed(ArrayList<InternalUploadOption> l, ExtraConfig config, UploadResultInfo info, int index);

        public void internalUploadProgress(ArrayList<InternalUploadOption> l, long progress, long total, int index);
    }

    /**
     * Callers that implement this extended interface also receive byte progress; the listener
     * checks with instanceof, so a plain UploadFileListCallBack gets none.
     */
    public static interface UploadFileListProgressCallBack extends UploadFileListCallBack {
        public void uploadFileProgress(UploadResultInfo result, long progress, long total);
    }

    /**
     * Turns bytes into lowercase hex, two characters per byte in order, so a 16-byte MD5 digest
     * becomes 32 characters.
     */
    public static String byte2str(byte[] b) {
        // When ASMUtils returns an interface for this method's index, the call goes to its
        // accessFunc and the code below is skipped; the same guard opens most methods and
        // callbacks in this class.
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 16) != null) {
            return (String) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 16).accessFunc(16, new Object[]{b}, null);
        }
        int l = b.length;
        char c0, c1;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < l; i++) {
            byte bt = b[i];
            // The byte is widened to a signed int before shifting, so the mask is required. For
            // 0xA3 (-93), >>> 4 gives 0x0FFFFFFA, masking keeps 0xA, and the low nibble gives 3,
            // producing "a3".
            c0 = hexDigits[(bt >>> 4) & 0x0f];
            c1 = hexDigits[bt & 0x0f];//不需要转型了
            buffer.append(c0);
            buffer.append(c1);
        }

        return buffer.toString();

    }

    /**
     * Returns the text after the last '/', or null for a null or empty path.
     */
    public static String getFileName(String path) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 21) != null) {
            return (String) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 21).accessFunc(21, new Object[]{path}, null);
        }
        if (StringUtil.emptyOrNull(path)) {
            return null;
        } else {
            // lastIndexOf returns -1 when there is no slash, so +1 yields 0 and the whole string
            // comes back: "a/b.jpg" gives "b.jpg", "b.jpg" gives "b.jpg", and "dir/" gives "".
            return path.substring(path.lastIndexOf("/") + 1);
        }
    }

    /**
     * Builds the service base URL ending in "/", to which callers append gettoken, getoffset or
     * upload. FAT and UAT environments use fixed test hosts per file type; any other environment
     * uses the production domain.
     */
    private static String getUrl(FileType fileType) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 1) != null) {
            return (String) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 1).accessFunc(1, new Object[]{fileType}, null);
        }
        Env.eNetworkEnvType envType = Env.getNetworkEnvType();
        String domain = "https://upload.example";
        if ("B".equals(mUploadHostABTest)) {
            domain = "https://upload-b.example";
        }
        String url = "";
        if (fileType == FileType.IMAGE) {
            switch (envType) {
                case FAT:
                    url = "http://uploadimg.fws.qa.example/image/v1/api/";
                    break;
                case UAT:
                    url = "http://uploadimg.uat.qa.example/image/v1/api/";
                    break;
                default:
                    url = domain + "/image/v1/api/";
                    break;
            }
        } else if (fileType == FileType.AUDIO) {
            switch (envType) {
                case FAT:
                    url = "http://ws.voice.upload.fx.fws.qa.example/voice/v1/api/";
                    break;
                case UAT:
                    url = "http://ws.voice.upload.fx.uat.qa.example/voice/v1/api/";
                    break;
                default:
                    url = domain + "/voice/v1/api/";
                    break;
            }
        } else if (fileType == FileType.VIDEO) {
            switch (envType) {
                case FAT:
                    url = "http://ws.video.upload.fx.fws.qa.example/video/v1/api/";
                    break;
                case UAT:
                    url = "http://ws.video.upload.fx.uat.qa.example/video/v1/api/";
                    break;
                default:
                    url = domain + "/video/v1/api/";
                    break;
            }
        }
        // A null fileType matches no branch and yields an empty string.
        return url;
    }

    /**
     * These static forwarders, down to dispatchUploadImageFile, take the uploader explicitly and
     * reach its private fields and methods; the anonymous callbacks call them with
     * CtripFileUploader.this.
     */
    private static UploadFileListCallBack getCallBack(CtripFileUploader uploader) {
        return uploader.mCallBack;
    }

    private static boolean isCancelled(CtripFileUploader uploader) {
        return uploader.mCancelled;
    }

    private static String getUploadHostAB() {
        return mUploadHostABTest;
    }

    private static ArrayList getInternalResultList(CtripFileUploader uploader) {
        return uploader.mInternalResultList;
    }

    private static void dispatchInternalUploadImageFile(CtripFileUploader uploader, ArrayList l,
                                                        ExtraConfig config, String token, InternalUploadCallBack callBack, int index) {
        uploader.internalUploadImageFile(l, config, token, callBack, index);
    }

    private static void dispatchSetUploading(CtripFileUploader uploader, boolean isUploading) {
        uploader.setUploadingStatus(isUploading);
    }

    private static InternalUploadCallBack dispatchGetInternalCallBack(CtripFileUploader uploader) {
        return uploader.getInternalUploadCallBack();
    }

    private static void dispatchCompleteLog(CtripFileUploader uploader, ArrayList l, InternalUploadOption option, double duration, ExtraConfig config) {
        uploader.addCompleteLog(l, option, duration, config);

    }

    private static void dispatchUploadImage(CtripFileUploader uploader, ArrayList l,
                                            ExtraConfig config, InternalUploadConf conf, InternalUploadCallBack callBack, int index) {
        uploader.uploadImage(l, config, conf, callBack, index);
    }

    private static void dispatchUploadOffset(CtripFileUploader uploader, FileType fileType, String token, InternalCallBack callBack) {
        uploader.getUploadOffset(fileType, token, callBack);
    }

    private static void dispatchUploadImageFile(CtripFileUploader uploader, boolean retry, ArrayList l, ExtraConfig config, InternalUploadCallBack callBack, int index) {
        uploader.uploadImageFile(retry, l, config, callBack, index);
    }

    /**
     * Asynchronously GETs a fresh upload token for the file type and passes the raw response body,
     * unparsed, to callBack.succeed along with the HTTP status.
     */
    private void getToken(final FileType fileType, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 10) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 10).accessFunc(10, new Object[]{fileType, callBack}, this);
            return;
        }
        String url = getUrl(fileType) + "gettoken" + "?clientid=" + clientId + "&ts=" + System.currentTimeMillis();
        mTokenClient.asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {

            @Override
            public void onFailure(CtripHttpFailure arg0) {
                if (ASMUtils.getInterface("8470233204f1290c113e56ef6a7c1a71", 1) != null) {
                    ASMUtils.getInterface("8470233204f1290c113e56ef6a7c1a71", 1).accessFunc(1, new Object[]{arg0}, this);
                    return;
                }
                if (null != callBack) {
                    // Failures after cancelAll are dropped; the log line still runs.
                    if (!isCancelled(CtripFileUploader.this)) {
                        callBack.failed(null, arg0.getException());
                    }
                }
                LogUtil.d(TAG, "getToken failed !");

            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("8470233204f1290c113e56ef6a7c1a71", 2) != null) {
                    ASMUtils.getInterface("8470233204f1290c113e56ef6a7c1a71", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // A cancelled uploader ignores the response entirely, so no callback fires.
                if (isCancelled(CtripFileUploader.this)) {
                    return;
                }
                try {
                    String result = response.getResponseString();
                    if (null != callBack) {
                        // Any status code, not only 200, reaches succeed, and uploadImageFile
                        // treats the body as the token. An exception while reading the body is
                        // reported through failed with the raw response.
                        callBack.succeed(result, response.getResponse().code());
                    }

                    LogUtil.d(TAG, "getToken Success !");
                } catch (Exception e) {
                    if (null != callBack) {
                        callBack.failed(response.getResponse(), e);
                    }
                    e.printStackTrace();

                    LogUtil.d(TAG, "getToken Success ===> Exception !");
                }

            }
        }, DEFAULT_TIMEOUT);

    }

    /**
     * Asks the service how many bytes of the token's upload it already holds. The body goes
     * unparsed to succeed, where uploadImage parses it as an int offset; cancellation is handled
     * as in getToken.
     */
    private void getUploadOffset(final FileType fileType, String token, final InternalCallBack callBack) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 11) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 11).accessFunc(11, new Object[]{fileType, token, callBack}, this);
            return;
        }
        String url = getUrl(fileType) + "getoffset?token=" + token + "&ts=" + System.currentTimeMillis();
        mUploadClient.asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {

            @Override
            public void onFailure(CtripHttpFailure arg0) {
                if (ASMUtils.getInterface("22634cfea64b127b3d2485f5141e2eb3", 1) != null) {
                    ASMUtils.getInterface("22634cfea64b127b3d2485f5141e2eb3", 1).accessFunc(1, new Object[]{arg0}, this);
                    return;
                }
                if (null != callBack) {
                    if (!isCancelled(CtripFileUploader.this)) {
                        callBack.failed(null, arg0.getException());
                    }
                }
                LogUtil.d(TAG, "getOffset failed !");

            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (ASMUtils.getInterface("22634cfea64b127b3d2485f5141e2eb3", 2) != null) {
                    ASMUtils.getInterface("22634cfea64b127b3d2485f5141e2eb3", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                if (isCancelled(CtripFileUploader.this)) {
                    return;
                }
                try {
                    String result = response.getResponseString();
                    if (null != callBack) {
                        callBack.succeed(result, response.getResponse().code());
                    }

                    LogUtil.d(TAG, "getOffset Success !");
                } catch (Exception e) {
                    e.printStackTrace();

                    if (null != callBack) {
                        callBack.failed(response.getResponse(), e);
                    }

                    LogUtil.d(TAG, "getOffset Success ===> Exception !");
                }

            }
        }, DEFAULT_TIMEOUT);

    }

    /**
     * Posts the window of conf.fileBytes from conf.offset for conf.remainingLength bytes and
     * routes the reply. A 200 parses the JSON into UploadResultInfo and reports success. A 206
     * queries getoffset and re-posts the rest with the same conf. Any other status, or an
     * exception, reports failure for this index.
     */
    private void uploadImage(final ArrayList<InternalUploadOption> l, final ExtraConfig config,
                             final InternalUploadConf conf, final InternalUploadCallBack callBack, final int index) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 9) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 9).accessFunc(9, new Object[]{l, config, conf, callBack, index}, this);
            return;
        }
        final InternalUploadOption option = l.get(index);
        LogUtil.d(TAG, "start upload");
        // 日志中只记录不带登录票据的地址
        String urlWithoutTicket = getUrl(option.fileType) + "upload"
                + "?channel=" + conf.channel
                + "&token=" + conf.token
                + "&public=" + conf.publicFlag;
        String url = urlWithoutTicket
                + "&ticket=" + ComponentApiProvideUtil.getLoginSessionForKeyProvide();


        HashMap<String, String> extParams = null;

        // Audio and video posts carry a Crc header: the MD5 hex of the whole file buffer (sampled
        // when over 10 MiB), not of the window being sent, so the value is the same on every
        // resume.
        if (option.fileType != FileType.IMAGE) {
            extParams = new HashMap<String, String>();

            // crc校验
            String DEFAULT_CRC = getMd5(conf.fileBytes);
            extParams.put("Crc", DEFAULT_CRC);
        }

        // Video also sends its caller-supplied media type as Content-Type; when that is null the
        // header is left out.
        if (option.fileType == FileType.VIDEO) {
            // 媒体类型
            if (extParams == null) {
                extParams = new HashMap<String, String>();
            }
            String contentType = conf.mediaType != null ? conf.mediaType.toString() : null;
            if (contentType != null) {
                extParams.put("Content-Type", contentType);
            }
        }

        // Video timeout depends on the bytes still to send, not the file size. 12 MiB remaining
        // gets 300000 ms; after a resume at offset 4 MiB, 8 MiB remain and the limit drops to
        // 120000. Images and audio keep DEFAULT_TIMEOUT.
        int timeOut = DEFAULT_TIMEOUT;
        if (option.fileType == FileType.VIDEO) {
            timeOut = 120000; // 10MB以内
            if (conf.remainingLength > 10 * 1024 * 1024) {
                timeOut = 300000; // 10MB以上
            }
        }

        // Logged before the request is sent, once per post, including resumed ones.
        Map<String, String> logMap = new HashMap<>();
        logMap.put("url", urlWithoutTicket);
        logMap.put("token", conf.token);
        logMap.put("size", String.valueOf(option.fileSize));
        logMap.put("img", option.filePath);
        logMap.put("r_path", option.processedFilePath);
        logMap.putAll(getLogBaseMap(option));
        UBTLogUtil.logDevTrace("o_bbz_img_upload_url", logMap);

        // Alias of conf.resumeResults captured for the 206 handler; it keeps growing across
        // re-posts because the same conf is reused.
        final ArrayList<String> resultList = conf.resumeResults;
        String tag = mUploadClient.asyncPostWithMediaContent(url,
                conf.mediaType,
                conf.fileBytes,
                conf.offset,
                (int) conf.remainingLength,
                extParams,
                new CtripHTTPCallbackV2() {

                    @Override
                    public void onFailure(CtripHttpFailure arg0) {
                        if (ASMUtils.getInterface("0683d58b3bb1b46b65a6f46ec0fafc20", 1) != null) {
                            ASMUtils.getInterface("0683d58b3bb1b46b65a6f46ec0fafc20", 1).accessFunc(1, new Object[]{arg0}, this);
                            return;
                        }
                        // Transport failures are reported only while not cancelled; the exception
                        // comes from the CtripHttpFailure.
                        if (null != callBack) {
                            if (!isCancelled(CtripFileUploader.this)) {
                                callBack.internalUploadFailed(null, arg0.getException(), l, config, index);
                            }
                        }
                        LogUtil.d(TAG, "upload Failed : " + index);


                    }

                    @Override
                    public void onResponse(CtripHttpResponse response) throws IOException {
                        if (ASMUtils.getInterface("0683d58b3bb1b46b65a6f46ec0fafc20", 2) != null) {
                            ASMUtils.getInterface("0683d58b3bb1b46b65a6f46ec0fafc20", 2).accessFunc(2, new Object[]{response}, this);
                            return;
                        }
                        // After cancelAll a reply is discarded without any callback, which keeps
                        // results from a cancelled batch out of mInternalResultList.
                        if (isCancelled(CtripFileUploader.this)) {
                            return;
                        }
                        try {
                            ResponseBody body = response.getResponse().body();
                            if (null == body) {
                                return;
                            }
                            String result = body.string();
                            // 206 means the server holds only part of the file. For a 1000-byte
                            // file, getoffset returns "600" and the list holds one entry (< 3), so
                            // offset becomes 600, remainingLength 400, and the post repeats. A
                            // third 206 makes the list size 3, and the file fails with "Retry
                            // times over!".
                            if (response.getResponse().code() == 206) {
                                //断点续传
                                dispatchUploadOffset(CtripFileUploader.this, option.fileType, conf.token, new InternalCallBack() {

                                    @Override
                                    public void succeed(String result, int httpCode) {
                                        if (ASMUtils.getInterface("5caf84e3b430f0a48a424b1ba4b13616", 1) != null) {
                                            ASMUtils.getInterface("5caf84e3b430f0a48a424b1ba4b13616", 1).accessFunc(1, new Object[]{result, httpCode}, this);
                                            return;
                                        }
                                        resultList.add(result);
                                        if (resultList.size() < DEFAULT_RETRY_TIMES) { // 重试次数
                                            // A non-numeric body throws here; getUploadOffset's
                                            // catch then calls failed below, so the file is
                                            // reported as failed.
                                            int offset = Integer.parseInt(result);
                                            conf.remainingLength = conf.fileBytes.length - offset;
                                            conf.offset = offset;
                                            dispatchUploadImage(CtripFileUploader.this, l, config, conf, callBack, index);
                                            LogUtil.d(TAG, "Retry : " + index);

                                        } else {
                                            if (null != callBack) {
                                                Exception cause = new Exception("Retry times over!");
                                                callBack.internalUploadFailed(null, cause, l, config, index);
                                            }
                                            LogUtil.d(TAG, "Retry times over : " + index);
                                        }


                                    }

                                    @Override
                                    public void failed(Response response, Exception e) {
                                        if (ASMUtils.getInterface("5caf84e3b430f0a48a424b1ba4b13616", 2) != null) {
                                            ASMUtils.getInterface("5caf84e3b430f0a48a424b1ba4b13616", 2).accessFunc(2, new Object[]{response, e}, this);
                                            return;
                                        }
                                        if (null != callBack) {
                                            callBack.internalUploadFailed(response, e, l, config, index);
                                        }
                                        LogUtil.d(TAG, "getOffset failed : " + index);

                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                LogUtil.d(TAG, "upload Success with 206 : " + index);
                            } else if (response.getResponse().code() == 200) {
                                // The JSON is parsed only when a listener exists. A malformed body
                                // is swallowed, so success is still reported, with the remote
                                // fields left null.
                                if (null != callBack) {
                                    UploadResultInfo resultInfo = new UploadResultInfo();
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        // optString returns "" for absent keys, so a 200 reply
                                        // without url yields an empty remoteFilePath rather than
                                        // null.
                                        resultInfo.remoteFilePath = json.optString("url");
                                        resultInfo.remoteFileName = json.optString("file_name");
                                        JSONObject videoJson = json.optJSONObject("video");
                                        resultInfo.resultJSONObject = json;
                                        // Media fields are filled only when the reply has a video
                                        // object; for missing keys optDouble yields NaN and optInt
                                        // yields 0.
                                        if (videoJson != null) {
                                            resultInfo.fps = videoJson.optDouble("fps");
                                            resultInfo.duration = videoJson.optDouble("duration");
                                            resultInfo.height = videoJson.optInt("height");
                                            resultInfo.width = videoJson.optInt("width");
                                            resultInfo.bitrate = videoJson.optInt("bitrate");
                                            resultInfo.codec = videoJson.optString("codec");
                                        }

                                        LogUtil.d(TAG, "remoteFilePath: " + resultInfo.remoteFilePath);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    callBack.internalUploadSucceed(l, config, resultInfo, index);
                                }
                                LogUtil.d(TAG, "upload Success with 200 : " + index);
                            } else if (null != callBack) {
                                // Statuses other than 200 and 206 are failures carrying the
                                // response and no exception; the listener logs the status code as
                                // the reason.
                                callBack.internalUploadFailed(response.getResponse(), null, l, config, index);
                            }
                        } catch (Exception e) {
                            if (null != callBack) {
                                callBack.internalUploadFailed(response.getResponse(), e, l, config, index);
                            }
                            LogUtil.d(TAG, "upload Success ===> Exception : " + index);

                            e.printStackTrace();
                        }
                    }
                },
                new ProgressRequestListener() {

                    @Override
                    public void onRequestProgress(long arg0, long arg1, boolean arg2) {
                        if (ASMUtils.getInterface("fc55c3d38f546b1c787fb575be854f72", 1) != null) {
                            ASMUtils.getInterface("fc55c3d38f546b1c787fb575be854f72", 1).accessFunc(1, new Object[]{arg0, arg1, (byte) (arg2 ? 1 : 0)}, this);
                            return;
                        }
                        callBack.internalUploadProgress(l, arg0, arg1, index);
                    }
                }, timeOut);
        // Every post, resumed ones included, adds a tag; only cancelAll empties the list.
        mUploadTags.add(tag);

    }

    /**
     * Reads the image format from file content. Decoding with inJustDecodeBounds reads only the
     * header, so no pixel memory is allocated, and outMimeType such as "image/jpeg" is parsed into
     * a MediaType. Returns null for an empty path, undecodable content or any exception.
     */
    private MediaType getMediaType(String filePath) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 12) != null) {
            return (MediaType) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 12).accessFunc(12, new Object[]{filePath}, this);
        }
        if (StringUtil.emptyOrNull(filePath)) {
            return null;
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                String type = options.outMimeType;
                if (type == null) {
                    return null;
                }
                return MediaType.parse(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 读取（必要时先压缩）待上传文件并开始上传
     *
     * @param l
     * @param config
     * @param token
     * @param callBack
     * @param index
     */
    private void internalUploadImageFile(ArrayList<InternalUploadOption> l, ExtraConfig config,
                                         String token, InternalUploadCallBack callBack, int index) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 8) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 8).accessFunc(8, new Object[]{l, config, token, callBack, index}, this);
            return;
        }
        // Runs once the token is known. Compression and the whole-file read both happen here, on
        // whichever thread delivered the token reply.
        final InternalUploadOption option = l.get(index);
        String isPublic = option.isPublic ? "1" : "0";
        String filePath = option.filePath;
        MediaType mediaType = option.mediaType;
        String file = "";
        FileInputStream is = null;

        if (option.fileType == FileType.IMAGE) {
            //图片需要根据文件内容重新获取mediaType
            mediaType = getMediaType(filePath);
            // Storing the content-derived type back on the option lets the failure and success
            // metrics report it as relmediaType.
            option.mediaType = mediaType;
        }

        // Compression runs only when the original is not requested and the type is image/jpeg or
        // image/png. Other formats, and audio or video whose media type is neither, are sent as
        // they are.
        if (!option.isNeedOriginalImage) {
            if (mediaType != null && "image".equals(mediaType.type())
                    && ("jpeg".equals(mediaType.subtype()) || "png".equals(mediaType.subtype()))) {
                file = filePath;
                String newFileName = getFileName(file);
                // For "/sdcard/DCIM/a.jpg" the target is TEMP_FOLDER + "/thumbnail_a.jpg".
                String dstPath = TEMP_FOLDER + "/thumbnail_" + newFileName;

                try {
                    file = ImagePickerUtil.compressImageByScaleSize(file, dstPath,
                            option.maxSize, option.needExif, option.needRotate);
                } catch (Exception e) {
                    e.printStackTrace();
                    ImagePickerUtil.logImageHandleErro(e, filePath, dstPath, "internalUploadImageFile");
                    file = null;
                }

                // An exception or an empty result from compression leaves filePath at the
                // original, so the upload falls back to the uncompressed file.
                if (!TextUtils.isEmpty(file)) {
                    filePath = file;
                }
            }
        }

        // Recorded before reading, so failure metrics can show which path was attempted.
        option.processedFilePath = filePath;
        InternalUploadConf internalUploadConf = new InternalUploadConf();
        try {
            is = new FileInputStream(filePath);
            // The whole file is held in memory as one byte array; uploadImage reuses that buffer
            // for every resumed post and for the Crc.
            int len = is.available();
            byte[] bytes = new byte[len];
            is.read(bytes);
            internalUploadConf.fileBytes = bytes;
            // Kilobytes with a fraction: 51200 bytes gives 50.0, and 300 bytes gives about 0.29,
            // which later makes a failure log include the raw file lengths.
            option.fileSize = len / 1024.0;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "internalUploadImageFile Exception");

            // A missing or unreadable file fails this index at once, before any upload post; the
            // finally block still closes the stream.
            callBack.internalUploadFailed(null, e, l, config, index);
            return;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        internalUploadConf.channel = option.channel;
        internalUploadConf.publicFlag = isPublic;
        internalUploadConf.mediaType = mediaType;
        internalUploadConf.token = token;
        // A fresh post starts at offset 0 and covers the whole buffer.
        internalUploadConf.remainingLength = internalUploadConf.fileBytes != null ? internalUploadConf.fileBytes.length : 0;
        internalUploadConf.offset = 0;
        // Timing starts here, after the token fetch and compression, so logged durations cover
        // only the posting.
        option.startTime = System.currentTimeMillis();
        dispatchUploadImage(CtripFileUploader.this, l, config, internalUploadConf, callBack, index);

    }

    /**
     * Entry point for one index. Logs an o_single_img_upload metric on the first attempt, then
     * requests a token. Success continues in internalUploadImageFile; a failure retries the token
     * once through a recursive call with isRetry true, then reports the file as failed.
     */
    private void uploadImageFile(boolean isRetry, final ArrayList<InternalUploadOption> l, final ExtraConfig config, final InternalUploadCallBack callBack, final int index) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 7) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 7).accessFunc(7, new Object[]{(byte) (isRetry ? 1 : 0), l, config, callBack, index}, this);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        InternalUploadOption option = l.get(index);
        // isRetry suppresses the start metric, so a token retry is not counted as a second upload;
        // a null option also skips it.
        if (option != null && !isRetry) {
            if (config.ubtMap != null) {
                for (Map.Entry<String, String> entry : config.ubtMap.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            map.put("BU", option.channel);
            map.put("size", String.valueOf(option.fileSize));
            map.put("img", option.filePath);
            map.put("hostAB", mUploadHostABTest);
            map.put("mediaType",String.valueOf(option.fileType));
            map.putAll(getLogBaseMap(option));
            UBTLogUtil.logMetric("o_single_img_upload", 0.0, map);
        }
        final InternalUploadOption finalOption = l.get(index);
        InternalCallBack internalCallBack = new InternalCallBack() {

            @Override
            public void succeed(String result, int httpCode) {
                if (ASMUtils.getInterface("79578ce868623f40e957bc45be7b3e0a", 1) != null) {
                    ASMUtils.getInterface("79578ce868623f40e957bc45be7b3e0a", 1).accessFunc(1, new Object[]{result, httpCode}, this);
                    return;
                }
                if (!isCancelled(CtripFileUploader.this)) {
                    // The whole response body is the token, used unmodified in the upload and
                    // getoffset URLs.
                    String token = new String(result);
                    dispatchInternalUploadImageFile(CtripFileUploader.this, l, config, token, callBack, index);
                    LogUtil.d(TAG, "getToken success");

                }
            }

            @Override
            public void failed(Response response, Exception e) {
                if (ASMUtils.getInterface("79578ce868623f40e957bc45be7b3e0a", 2) != null) {
                    ASMUtils.getInterface("79578ce868623f40e957bc45be7b3e0a", 2).accessFunc(2, new Object[]{response, e}, this);
                    return;
                }
                // retryCount lives on the option. With DEFAULT_TOKEN_RETRY_TIMES at 1, the first
                // failure sets it to 1 and retries; the second failure finds 1 < 1 false and
                // reports.
                if (finalOption.retryCount < DEFAULT_TOKEN_RETRY_TIMES) {
                    finalOption.retryCount++;
                    dispatchUploadImageFile(CtripFileUploader.this, true, l, config, callBack, index);
                    LogUtil.d(TAG, "getToken retry:" + finalOption.retryCount);
                } else {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    LogUtil.d(TAG, "getToken failed");
                    if (null != callBack) {
                        if (!isCancelled(CtripFileUploader.this)) {
                            callBack.internalUploadFailed(response, e, l, config, index);
                        }
                    }
                }

            }
        };
        getToken(finalOption.fileType, internalCallBack);


    }

    private void resetCancelledFlag() {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 19) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 19).accessFunc(19, new Object[]{}, this);
            return;
        }
        mCancelled = false;
    }

    /**
     * Each call builds a new InternalUploadListener. All of them share the uploader's callback,
     * cancel flag and result list, so which instance receives an event does not change the
     * outcome.
     */
    private InternalUploadCallBack getInternalUploadCallBack() {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 6) != null) {
            return (InternalUploadCallBack) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 6).accessFunc(6, new Object[]{}, this);
        }
        return new InternalUploadListener();
    }

    /**
     * 设置上传的状态，上传中及上传结束需要修改状态
     *
     * @param isUploading
     */
    private void setUploadingStatus(boolean isUploading) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 20) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 20).accessFunc(20, new Object[]{(byte) (isUploading ? 1 : 0)}, this);
            return;
        }
        // The result list is cleared both when a batch starts and when it ends or is cancelled, so
        // results never carry over between batches.
        this.isUploading = isUploading;
        if (mInternalResultList != null) {
            mInternalResultList.clear();
        } else {
            mInternalResultList = new ArrayList<>();
        }
    }

    /**
     * Resets state, then starts the uploads: in concurrent mode every index is launched here, in
     * serial mode only index 0, and the listener chains the rest. Afterwards it logs one
     * o_img_upload metric.
     */
    private void internalUploadFileList(ArrayList<InternalUploadOption> l, ExtraConfig config) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 5) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 5).accessFunc(5, new Object[]{l, config}, this);
            return;
        }
        setUploadingStatus(true);

        // 初始化
        resetCancelledFlag();

        if (config.isConcurrent) {
            // 并发
            for (int i = 0; i < l.size(); i++) {
                uploadImageFile(false, l, config, getInternalUploadCallBack(), i);
            }
        } else {
            // 串行，由List顺序执行
            uploadImageFile(false, l, config, getInternalUploadCallBack(), 0);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        if (config.ubtMap != null) {
            for (Map.Entry<String, String> entry : config.ubtMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Batch metrics take channel, fileType and source from the first option only; the public
        // entry points return before this point on null or empty input.
        map.put("BU", l.get(0).channel);
        map.put("img_count", String.valueOf(l.size()));
        map.put("hostAB", mUploadHostABTest);
        map.put("mediaType",String.valueOf(l.get(0).fileType));
        map.putAll(getLogBaseMap(l.get(0)));
        UBTLogUtil.logMetric("o_img_upload", 0.0, map);
    }

    /**
     * Deletes TEMP_FOLDER and every compressed copy in it, if the folder exists. Files are read
     * into memory before posting, so only batches still compressing or reading depend on these
     * copies.
     */
    public void cleanUp() {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 13) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        File file = new File(TEMP_FOLDER);
        if (file.exists()) {
            FileUtil.deleteFolderAndFile(file);
        }
    }

    /**
     * Logs the batch outcome once: o_img_upload_ok when every result has uploadResult true,
     * otherwise o_img_upload_fail. Nothing is logged for a null or empty list or a null option.
     */
    private void addCompleteLog(ArrayList<UploadResultInfo> resultList, InternalUploadOption option, double duration, ExtraConfig config) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 14) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 14).accessFunc(14, new Object[]{resultList, option, duration, config}, this);
            return;
        }
        if (null == resultList || resultList.size() == 0 || null == option) {
            return;
        }
        boolean isSuccess = true;
        HashMap<String, String> map = new HashMap<String, String>();
        if (config.ubtMap != null) {
            for (Map.Entry<String, String> entry : config.ubtMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        map.put("BU", option.channel);
        map.put("img_count", String.valueOf(resultList.size()));
        map.put("duration", String.valueOf(duration));
        map.put("mediaType",String.valueOf(option.fileType));
        // Stops at the first failed result; for example, results true, false, true leave isSuccess
        // false after the second.
        for (int i = 0; i < resultList.size(); i++) {
            if (isSuccess && resultList.get(i).uploadResult) {
                isSuccess = true;
            } else {
                isSuccess = false;
                break;
            }
        }
        String eventName = isSuccess ? "o_img_upload_ok" : "o_img_upload_fail";
        map.put("hostAB", mUploadHostABTest);
        map.putAll(getLogBaseMap(option));
        UBTLogUtil.logMetric(eventName, 0.0, map);
    }


    /**
     * Cancels in-flight upload posts by tag, marks the uploader cancelled and clears the results.
     * Pending token or offset requests are not cancelled, but their callbacks see mCancelled and
     * stop there.
     */
    public void cancelAll() {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 18) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
        LogUtil.d(TAG, "Cancel All");

        UBTLogUtil.logMetric("o_upload_cancel", (double) 0, null);

        for (String tag : mUploadTags) {
            mUploadClient.cancelRequest(tag);
        }
        mUploadTags.clear();
        mCancelled = true;
        setUploadingStatus(false);
    }

    /**
     * Turns per-file events into caller callbacks on the UI thread and drives serial batches. Each
     * outcome is appended to the shared result list; complete fires when the list reaches the
     * option count, and otherwise the next index starts if the batch is serial and not cancelled.
     */
    public class InternalUploadListener implements InternalUploadCallBack {

        @Override
        public void internalUploadFailed(Response response, final Exception e,
                                         final ArrayList<InternalUploadOption> l, final ExtraConfig config, final int index) {
            if (ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 2) != null) {
                ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 2).accessFunc(2, new Object[]{response, e, l, config, index}, this);
                return;
            }
            // Nothing is reported or chained when there is no caller callback or the uploader is
            // cancelled, so a serial batch stops at this file.
            if (null != getCallBack(CtripFileUploader.this)) {
                if (!isCancelled(CtripFileUploader.this)) {
                    UiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("baed2b0adb915deddf7fb7cbb81addcf", 1) != null) {
                                ASMUtils.getInterface("baed2b0adb915deddf7fb7cbb81addcf", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // Failure result for process(); the same object, with erroReason added
                            // below, goes into the result list.
                            UploadResultInfo resultInfo = new UploadResultInfo();
                            resultInfo.localFilePath = l.get(index).filePath;
                            resultInfo.remoteFilePath = "";
                            resultInfo.remoteFileName = "";
                            resultInfo.uploadResult = false;
                            getCallBack(CtripFileUploader.this).process(resultInfo);

                            Map<String, String> map = new HashMap<>();
                            InternalUploadOption option = l.get(index);
                            if (null != option) {
                                map.put("BU", option.channel);
                                map.put("size", String.valueOf(option.fileSize));
                                map.put("img", option.filePath);
                                map.put("r_path", option.processedFilePath);
                                map.put("isNeedOriginalImage", "" + option.isNeedOriginalImage);
                                StringBuilder strBuilder = new StringBuilder();
                                strBuilder.append("FailReason : ");
                                // An HTTP 500 without an exception gives "FailReason : 500". A
                                // null response with an IOException whose message is "timeout" and
                                // that has no cause gives "FailReason :  e_Message timeout e_Cause
                                // null e_Class class java.io.IOException".
                                if (null != response) {
                                    strBuilder.append(response.code());
                                }
                                if (null != e) {
                                    strBuilder.append(" e_Message " + e.getMessage());
                                    strBuilder.append(" e_Cause ");
                                    strBuilder.append(e.getCause());
                                    strBuilder.append(" e_Class " + e.getClass());
                                    // SOAIOExceptionV2 may carry the server response; when present
                                    // it is logged under its own key.
                                    if (e instanceof SOAIOExceptionV2 && null != ((SOAIOExceptionV2) e).response) {
                                        map.put("e_response", ((SOAIOExceptionV2) e).response + "");
                                    }
                                    map.put("e_StackTrace", ThreadUtils.getStackTraceString(e.getStackTrace()));
                                }
                                if (config.ubtMap != null) {
                                    for (Map.Entry<String, String> entry : config.ubtMap.entrySet()) {
                                        map.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                //记录文件的长度
                                if (option.fileSize < 1.0) {
                                    // A fileSize below 1 KB, including 0 when the file was never
                                    // read, adds the byte lengths of the original and processed
                                    // files. File.length gives 0 for absent files, and a null
                                    // processed path throws, so its message is logged instead.
                                    try {
                                        map.put("file_length", new File(option.filePath).length() + " && " + new File(option.processedFilePath).length());
                                    } catch (Throwable t) {
                                        map.put("file_length", t.getMessage());
                                    }
                                }
                                map.put("fail_reason", strBuilder.toString());
                                map.put("hostAB", getUploadHostAB());
                                map.put("mediaType",String.valueOf(option.fileType));
                                map.put("relmediaType", option.mediaType != null ? option.mediaType.toString() : "");
                                map.putAll(getLogBaseMap(option));
                                UBTLogUtil.logMetric("o_single_img_upload_fail", 0.0, map);
                                resultInfo.erroReason = strBuilder.toString();
                            }
                            getInternalResultList(CtripFileUploader.this).add(resultInfo);
                            // Failures count toward completion just like successes, so complete
                            // fires once every option has produced either outcome.
                            if (getInternalResultList(CtripFileUploader.this).size() == l.size()) {
                                //所有文件都有结果后回调complete
                                getCallBack(CtripFileUploader.this).complete(getInternalResultList(CtripFileUploader.this));
                                // Batch duration in seconds from the first option's start; 4500 ms
                                // gives 4.5.
                                double duration = (System.currentTimeMillis() - l.get(0).startTime) / 1000.0;
                                dispatchCompleteLog(CtripFileUploader.this, getInternalResultList(CtripFileUploader.this), option, duration, config);
                                dispatchSetUploading(CtripFileUploader.this, false);
                            } else {
                                // Serial chaining also runs after a failure: when index i fails,
                                // index i + 1 is still started.
                                if (!config.isConcurrent && !isCancelled(CtripFileUploader.this)) {
                                    dispatchUploadImageFile(CtripFileUploader.this, false, l, config, dispatchGetInternalCallBack(CtripFileUploader.this), index + 1);
                                }
                            }

                        }
                    });
                }
            }
        }

        @Override
        public void internalUploadSucceed(final ArrayList<InternalUploadOption> l, final ExtraConfig config, final UploadResultInfo result, final int index) {
            if (ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 1) != null) {
                ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 1).accessFunc(1, new Object[]{l, config, result, index}, this);
                return;
            }
            // As with failures, success is reported only while a callback exists and the batch is
            // not cancelled.
            if (null != getCallBack(CtripFileUploader.this)) {
                if (!isCancelled(CtripFileUploader.this)) {
                    UiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("177c235de53094d8415f125a4b47e39a", 1) != null) {
                                ASMUtils.getInterface("177c235de53094d8415f125a4b47e39a", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // A new object gets localFilePath from the option plus the remote and
                            // media fields, and uploadResult is set to true; the passed result
                            // itself is not handed to the caller.
                            UploadResultInfo resultInfo = new UploadResultInfo();
                            resultInfo.localFilePath = l.get(index).filePath;
                            resultInfo.remoteFilePath = result.remoteFilePath;
                            resultInfo.remoteFileName = result.remoteFileName;
                            resultInfo.bitrate = result.bitrate;
                            resultInfo.codec = result.codec;
                            resultInfo.width = result.width;
                            resultInfo.height = result.height;
                            resultInfo.duration = result.duration;
                            resultInfo.fps = result.fps;
                            resultInfo.resultJSONObject = result.resultJSONObject;
                            resultInfo.uploadResult = true;
                            getCallBack(CtripFileUploader.this).process(resultInfo);

                            // Per-file duration from this option's startTime; the success metric
                            // is skipped when the duration is not positive.
                            double duration = (System.currentTimeMillis() - l.get(index).startTime) / 1000.0;
                            Map<String, String> map = new HashMap<>();
                            InternalUploadOption option = l.get(index);
                            if (duration > 0 && null != option) {
                                if (config.ubtMap != null) {
                                    for (Map.Entry<String, String> entry : config.ubtMap.entrySet()) {
                                        map.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                map.put("duration", String.valueOf(duration));
                                map.put("BU", option.channel);
                                map.put("size", String.valueOf(option.fileSize));
                                map.put("img", option.filePath);
                                map.put("r_path", option.processedFilePath);
                                map.put("isNeedOriginalImage", "" + option.isNeedOriginalImage);
                                map.put("hostAB", getUploadHostAB());
                                map.put("mediaType",String.valueOf(option.fileType));
                                map.put("relmediaType", option.mediaType != null ? option.mediaType.toString() : "");
                                map.put("resultJson", resultInfo.resultJSONObject != null ? resultInfo.resultJSONObject.toString() : "0");
                                map.putAll(getLogBaseMap(option));
                                UBTLogUtil.logMetric("o_single_img_upload_ok", 0.0, map);
                            }

                            // Same completion rule as for failures: complete receives the live
                            // result list, which setUploadingStatus(false) clears right after
                            // complete returns.
                            getInternalResultList(CtripFileUploader.this).add(resultInfo);
                            if (getInternalResultList(CtripFileUploader.this).size() == l.size()) {
                                //所有文件都有结果后回调complete
                                getCallBack(CtripFileUploader.this).complete(getInternalResultList(CtripFileUploader.this));
                                double uploadUseTime = (System.currentTimeMillis() - l.get(0).startTime) / 1000.0;
                                dispatchCompleteLog(CtripFileUploader.this, getInternalResultList(CtripFileUploader.this), option, uploadUseTime, config);
                                dispatchSetUploading(CtripFileUploader.this, false);
                            } else {
                                // Serial mode continues with index + 1; concurrent mode has
                                // already started every index.
                                if (!config.isConcurrent && !isCancelled(CtripFileUploader.this)) {
                                    dispatchUploadImageFile(CtripFileUploader.this, false, l, config, dispatchGetInternalCallBack(CtripFileUploader.this), index + 1);
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void internalUploadProgress(final ArrayList<InternalUploadOption> l,
                                           final long progress, final long total, final int index) {
            if (ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 3) != null) {
                ASMUtils.getInterface("0b527243964aa9ad0f8d3808caf9c6ee", 3).accessFunc(3, new Object[]{l, progress, total, index}, this);
                return;
            }
            // Progress is delivered only when the caller's callback implements
            // UploadFileListProgressCallBack and the batch is not cancelled; the result object
            // passed carries only the local path.
            if (getCallBack(CtripFileUploader.this) instanceof UploadFileListProgressCallBack) {
                final UploadFileListProgressCallBack progressCallBack = (UploadFileListProgressCallBack) getCallBack(CtripFileUploader.this);
                if (!isCancelled(CtripFileUploader.this)) {
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("4d8c131ef2894af4006ec3eaf7578268", 1) != null) {
                                ASMUtils.getInterface("4d8c131ef2894af4006ec3eaf7578268", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            UploadResultInfo resultInfo = new UploadResultInfo();
                            resultInfo.localFilePath = l.get(index).filePath;
                            resultInfo.remoteFilePath = "";
                            resultInfo.remoteFileName = "";
                            resultInfo.uploadResult = false;
                            progressCallBack.uploadFileProgress(resultInfo, progress, total);
                        }
                    });
                }
            }
        }

    }

    /**
     * 上传图片文件列表
     *
     * @param l
     * @param config
     * @param callBack
     */
    public void uploadImageFileList(List<ImageUploadOption> l, ExtraConfig config,
                                    UploadFileListCallBack callBack) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 4) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 4).accessFunc(4, new Object[]{l, config, callBack}, this);
            return;
        }
        // Null or empty input calls complete(null) at once and starts nothing; the callback is
        // stored before that check, so it is replaced either way.
        mCallBack = callBack;
        if (l == null || l.size() == 0) {
            if (null != mCallBack) {
                mCallBack.complete(null);
            }
            return;
        }

        ArrayList<InternalUploadOption> uploadList = new ArrayList<InternalUploadOption>();
        for (ImageUploadOption option : l) {

            // Null entries are skipped, so the option list, and the count complete waits for, can
            // be shorter than the caller's list.
            if (option != null) {
                InternalUploadOption internalOption = new InternalUploadOption();
                internalOption.filePath = option.filePath;
                internalOption.needRotate=option.needRotate;
                internalOption.channel = option.channel;
                internalOption.isPublic = option.isPublic;
                // On "2G" the option keeps the InternalUploadOption default of 204800, whatever
                // the caller's maxSize. Elsewhere a non-positive maxSize falls back to 200 * 1024
                // = 204800.
                if (!"2G".equals(NetworkStateUtil.getNetworkTypeInfo())) {
                    internalOption.maxSize = option.maxSize > 0 ? option.maxSize : 200 * 1024;
                }
                internalOption.needExif = option.needExif;
                internalOption.isNeedOriginalImage = option.isNeedOriginalImage;
                internalOption.fileType = FileType.IMAGE;
                internalOption.source = option.source;
                internalOption.ext = option.ext;
                uploadList.add(internalOption);
            }
        }

        // 实际的一键上传批量函数
        internalUploadFileList(uploadList, config == null ? new ExtraConfig() : config);

    }

    /**
     * 上传音频列表
     *
     * @param l
     * @param mCallBack
     */
    public void uploadAudioFileList(ArrayList<FileUploadOption> l, ExtraConfig config, UploadFileListCallBack mCallBack) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 3) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 3).accessFunc(3, new Object[]{l, config, mCallBack}, this);
            return;
        }
        // Audio follows the image path but copies the caller's mediaType, is compressed only when
        // that type is image/jpeg or image/png, and leaves source and ext null in the logs.
        this.mCallBack = mCallBack;
        if (l == null || l.size() == 0) {
            if (null != mCallBack) {
                mCallBack.complete(null);
            }
            return;
        }
        ArrayList<InternalUploadOption> uploadList = new ArrayList<InternalUploadOption>();
        for (FileUploadOption option : l) {

            if (option != null) {
                InternalUploadOption internalOption = new InternalUploadOption();
                internalOption.filePath = option.filePath;
                internalOption.channel = option.channel;
                internalOption.isPublic = option.isPublic;
                internalOption.mediaType = option.mediaType;
                internalOption.fileType = FileType.AUDIO;
                uploadList.add(internalOption);
            }
        }
        internalUploadFileList(uploadList, config == null ? new ExtraConfig() : config);
    }

    /**
     * 上传视频文件列表
     *
     * @param l
     * @param mCallBack
     */
    public void uploadVideoFileList(ArrayList<VideoUploadOption> l, ExtraConfig config,
                                    UploadFileListCallBack mCallBack) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 2) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 2).accessFunc(2, new Object[]{l, config, mCallBack}, this);
            return;
        }
        // Video follows the audio path but also copies source and ext; in uploadImage its posts
        // get a Crc header, a Content-Type header and a size-based timeout.
        this.mCallBack = mCallBack;
        if (l == null || l.size() == 0) {
            if (null != mCallBack) {
                mCallBack.complete(null);
            }
            return;
        }
        ArrayList<InternalUploadOption> uploadList = new ArrayList<InternalUploadOption>();
        for (VideoUploadOption option : l) {

            if (option != null) {
                InternalUploadOption internalOption = new InternalUploadOption();
                internalOption.filePath = option.filePath;
                internalOption.channel = option.channel;
                internalOption.isPublic = option.isPublic;
                internalOption.mediaType = option.mediaType;
                internalOption.fileType = FileType.VIDEO;
                internalOption.source = option.source;
                internalOption.ext = option.ext;
                uploadList.add(internalOption);
            }
        }
        // 实际的一键上传批量函数
        internalUploadFileList(uploadList, config == null ? new ExtraConfig() : config);
    }

    /**
     * 获取log的基础参数（来源，及其他）
     *
     * @param option
     * @return
     */
    public Map<String, String> getLogBaseMap(InternalUploadOption option) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 22) != null) {
            return (Map<String, String>) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 22).accessFunc(22, new Object[]{option}, this);
        }
        // For a non-null option the keys biztype, source and ext are always present, possibly with
        // null values; a null option gives an empty map that adds nothing when merged.
        Map<String, String> map = new HashMap<>();
        if (option != null) {
            map.put("biztype", option.channel);
            map.put("source", option.source);
            map.put("ext", option.ext);
        }
        return map;
    }

    // 超过10MB的文件只取首尾各5MB计算MD5
    private String getMd5(byte[] file) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 15) != null) {
            return (String) ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 15).accessFunc(15, new Object[]{file}, this);
        }
        byte[] md5File;
        String res = "";
        final int SIZE = 10 * 1024 * 1024;
        final int LEN = 5 * 1024 * 1024;
        // For a 12582912-byte (12 MiB) buffer, the digest covers bytes 0 to 5242879 followed by
        // 7340032 to 12582911. A buffer of exactly 10485760 bytes is hashed whole.
        if (file.length > SIZE) {
            md5File = new byte[SIZE];
            System.arraycopy(file, 0, md5File, 0, LEN);
            System.arraycopy(file, file.length - LEN, md5File, LEN, LEN);
        } else {
            md5File = file;
        }
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            byte[] byteDigest = md.digest(md5File);
            // If MD5 is unavailable the empty initial value is returned.
            res = byte2str(byteDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 获取上传host的ABTest结果
     *
     * @param context
     */
    private void getUploadHostABResult(Context context) {
        if (ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 17) != null) {
            ASMUtils.getInterface("f3ee433c2c688d40f409105af8d543e3", 17).accessFunc(17, new Object[]{context}, this);
            return;
        }

        // Once a non-empty value is loaded into the static field, later uploaders reuse it without
        // reading preferences again.
        if (!StringUtil.emptyOrNull(mUploadHostABTest)) {
            return;
        }

        //从本地得到图片上传host切换ab测试值 默认为A
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
        mUploadHostABTest = sharedPreferences.getString("uploadHostABTest", "A");

    }

}
