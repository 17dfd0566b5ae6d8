/*
 * Takes an ad response and makes sure each banner's background is ready before the banners are
 * shown. Color backgrounds count as ready at once, GIF backgrounds are downloaded through
 * AdFileDownloader, and image URLs are loaded through ADImageLoader. Ready banners are collected
 * by position in a TreeMap, while numSize holds how many banners are still expected and drops by
 * one for each failure. When the ready count matches numSize, or when 3 seconds pass with at least
 * one banner ready, the ready banners replace the response's list in position order. Two- or
 * three-banner lists are then doubled with clones and handed to SDKNativeAdManager.loadUrlOver.
 * doImageChange must run first, because every other method reads the state it sets.
 */
package ctrip.android.adlib.nativead.manager;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.filedownloader.AdFileTypePolicy;
import ctrip.android.adlib.filedownloader.DefaultDownloadConfig;
import ctrip.android.adlib.filedownloader.DownloadCallback;
import ctrip.android.adlib.filedownloader.DownloadException;
import ctrip.android.adlib.imageloader.ADImageLoader;
import ctrip.android.adlib.imageloader.ImageLoadListener;
import ctrip.android.adlib.nativead.listener.LayoutInitCallBack;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;
import ctrip.android.adlib.nativead.util.AdGifTypePolicyUtil;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DoSuccessBannerManager {

    private String TAG = "SDKNativeAdManager";
    private ResponseAdDataModel responseAdDataModel;
    private LayoutInitCallBack callBack;
    /**
     * Set by the caller; it is logged with REQUEST_OK and forwarded unchanged to loadUrlOver.
     */
    private float responseTime;
    /**
     * Seconds from imageDownStart to completion, computed as milliseconds / 1000f; for example,
     * 2500 ms gives 2.5.
     */
    private float imageDownTime;
    private long imageDownStart;
    /**
     * Attempt count taken from doImageChange's time argument. When every image fails, a retry is
     * requested only while it is below 2.
     */
    private int failedNum;
    /**
     * Maps a banner position to its banner once that banner's background is ready. A TreeMap
     * iterates keys in ascending order, so the original banner order is kept.
     */
    private TreeMap<Integer, BannerAdDetailModel> newBannerAds;

    /**
     * Number of banners still expected to succeed. It starts at bannerAds.size() and drops by one
     * for each failed position.
     */
    private int numSize;

    private boolean isNeedLinkage;
    private List<BannerAdDetailModel> bannerAds;

    /**
     * Set once a result has been delivered through loadSuccess or the timeout, so that the other
     * path does nothing afterwards.
     */
    private boolean isCompleted;

    /**
     * The field has the same name as its type, and Java resolves SDKNativeAdManager.x in this
     * class to the field. So getUbtMap, y and loadUrlOver run on the instance given to the
     * constructor.
     */
    private SDKNativeAdManager SDKNativeAdManager;

    public DoSuccessBannerManager(SDKNativeAdManager SDKNativeAdManager) {
        this.SDKNativeAdManager = SDKNativeAdManager;
    }

    /**
     * Entry point. Stores the call's inputs, then either reports a null response as a failure or
     * starts loading the images.
     */
    public void doImageChange(final ResponseAdDataModel responseAdDataModel, int time, LayoutInitCallBack callBack, float responseTime, boolean isNoLinkage) {
        // Like every method here, it first hands the call to a patch dispatcher interface
        // registered at its index, and skips its own body if one exists.
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 1) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 1).accessFunc(1, new Object[]{responseAdDataModel, new Integer(time), callBack, new Float(responseTime), new Byte(isNoLinkage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.responseAdDataModel = responseAdDataModel;
        this.responseTime = responseTime;
        this.callBack = callBack;
        failedNum = time;
        // The flag is inverted once here, and every UBT trace in this class receives the inverted
        // value.
        isNeedLinkage = !isNoLinkage;
        if (responseAdDataModel == null) {
            Map<String, Object> map = SDKNativeAdManager.getUbtMap();
            map.put("reason", "response null");
            AdLogUtil.logUBTTrace(isNeedLinkage, SDKNativeAdManager.REQUEST_FAILED, map);
            callBackFailed("response null");
        } else {
            downImage();
        }
    }

    /**
     * 下载/加载图片
     */
    private void downImage() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 2) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        bannerAds = responseAdDataModel.bannerAds;
        newBannerAds = new TreeMap<>();
        final SparseArray<String> urlList = responseAdDataModel.backGroundUrls;
        final SparseArray<String> gifUrlList = responseAdDataModel.backGroundGifUrls;
        final SparseArray<Integer> colorsList = responseAdDataModel.backGroundColors;
        if (bannerAds != null && bannerAds.size() > 0) {
            // Fails when the response gives no background of any kind: no image URL, no GIF URL
            // and no color.
            if (urlList.size() == 0 && gifUrlList.size() == 0 && colorsList.size() == 0) {
                callBackFailed("urls null");
            } else {
                Map<String, Object> map = SDKNativeAdManager.getUbtMap();
                map.put("responseTime", responseTime);
                map.put("num", bannerAds.size());
                AdLogUtil.logUBTTrace(isNeedLinkage, SDKNativeAdManager.REQUEST_OK, map);
                AdLogUtil.d(TAG, "getResponse success");

                // A banner position that appears in none of the three arrays is never added to
                // newBannerAds. In that case the full count cannot be reached, and only the
                // timeout ends the wait.
                numSize = bannerAds.size();
                imageDownStart = System.currentTimeMillis();

                // Color backgrounds need no loading, so their positions count as ready before any
                // download starts.
                if (colorsList != null && colorsList.size() > 0) {
                    for (int x = 0; x < colorsList.size(); x++) {
                        int position = colorsList.keyAt(x);
                        newBannerAds.put(position, bannerAds.get(position));
                    }
                }
                // Example: 3 banners with colors at positions 0, 1 and 2 give 3 keys, which equals
                // numSize 3, so the result is delivered at once. That path skips
                // doResponseDataList, the timeout and the imageDownTime update.
                if (isNotNull() && newBannerAds.keySet().size() == numSize) {
                    loadUrlOver();
                } else {
                    // The timeout is scheduled before any loads start, so a slow or silent loader
                    // cannot hold the result back for more than 3 seconds.
                    doTimeOut();

                    if (gifUrlList != null && gifUrlList.size() > 0) {
                        AdGifTypePolicyUtil gifTypePolicy = new AdGifTypePolicyUtil();
                        for (int x = 0; x < gifUrlList.size(); x++) {
                            final int position = gifUrlList.keyAt(x);
                            final String url = gifUrlList.get(position);
                            // A GIF that AdFileDownloader already reports as done counts as ready
                            // without a new download. The completion check follows because this
                            // may be the last position missing.
                            if (url != null && AdFileDownloader.getInstance().isDone(url)) {
                                if (bannerAds != null && position < bannerAds.size()) {
                                    newBannerAds.put(position, bannerAds.get(position));
                                }
                                if (isImageCompleted()) {
                                    loadSuccess();
                                }
                            } else {
                                //下载图片
                                downGifImage(url, position, gifTypePolicy);
                            }
                        }
                    }
                    if (urlList != null && urlList.size() > 0) {
                        for (int x = 0; x < urlList.size(); x++) {
                            // position is the SparseArray key, not the loop index, and it is
                            // captured final so that each listener marks its own slot when it
                            // fires later.
                            final int position = urlList.keyAt(x);
                            final String url = urlList.get(position);
                            // An image URL already finished in AdFileDownloader skips the image
                            // loader.
                            if (url != null && AdFileDownloader.getInstance().isDone(url)) {
                                onImageSuccess(position);
                            } else {
                                //图片加载
                                ADImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, ImageView mView, Bitmap loadedImage) {
                                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("61e07e1eb72c7913b9fb026224930d56", 2) != null) {
                                            com.hotfix.patchdispatcher.ASMUtils.getInterface("61e07e1eb72c7913b9fb026224930d56", 2).accessFunc(2, new Object[]{imageUri, mView, loadedImage}, this);
                                            return;
                                        }
                                        AdLogUtil.d(TAG, "getImage Success");
                                        onImageSuccess(position);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, ImageView mView, Throwable failReason) {
                                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("61e07e1eb72c7913b9fb026224930d56", 1) != null) {
                                            com.hotfix.patchdispatcher.ASMUtils.getInterface("61e07e1eb72c7913b9fb026224930d56", 1).accessFunc(1, new Object[]{imageUri, mView, failReason}, this);
                                            return;
                                        }
                                        // A missing failure cause is logged as an empty string.
                                        String msg = (failReason == null) ? ("") : failReason.toString();
                                        onImageFailed(position, msg);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else {
            Map<String, Object> map = SDKNativeAdManager.getUbtMap();
            map.put("reason", "banners null");
            AdLogUtil.logUBTTrace(isNeedLinkage, SDKNativeAdManager.REQUEST_FAILED, map);
            callBackFailed("banners null");
        }
    }

    /**
     * 下载gif
     */
    private void downGifImage(String url, final int position, AdFileTypePolicy gifTypePolicy) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 3) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 3).accessFunc(3, new Object[]{url, new Integer(position), gifTypePolicy}, this);
            return;
        }
        // The URL doubles as the download key, and the download is allowed on any network because
        // wifiOnly is false.
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setUrl(url)
                .setKey(url)
                .setWifiOnly(false)
                .setFileTypePolicy(gifTypePolicy)
                .setCallback(new DownloadCallback() {

                    @Override
                    public void onError(DownloadException e) {
                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 3) != null) {
                            com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 3).accessFunc(3, new Object[]{e}, this);
                            return;
                        }
                        // A null exception is logged as an empty string. Either way, the position
                        // is counted as failed.
                        String msg = (e == null) ? ("") : e.toString();
                        onImageFailed(position, msg);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 2) != null) {
                            com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 2).accessFunc(2, new Object[]{filePath}, this);
                            return;
                        }
                        onImageSuccess(position);
                    }

                    @Override
                    public void onProgress(long totalBytes, long downloadedBytes) {
                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 1) != null) {
                            com.hotfix.patchdispatcher.ASMUtils.getInterface("ec43fb9a624e62a40e84f26b07c1eb98", 1).accessFunc(1, new Object[]{new Long(totalBytes), new Long(downloadedBytes)}, this);
                            return;
                        }
                    }

                })
                .build();
        AdFileDownloader.getInstance().enqueue(config);
    }

    /*
        *超时处理
        */
    private void doTimeOut() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 4) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Fires 3000 ms after scheduling. If no result has been delivered and at least one banner
        // is ready, it delivers the partial set. For example, with 2 of 3 images loaded, a list of
        // 2 is sent, and loadUrlOver then doubles it to 4. With none ready it does nothing, so the
        // outcome is left to the failure callbacks. Exceptions inside are swallowed.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("22e55c6f7ef262a681b20dd70d3ac6bf", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("22e55c6f7ef262a681b20dd70d3ac6bf", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                try {
                    if (!isCompleted && isNotNull()) {
                        imageDownTime = (System.currentTimeMillis() - imageDownStart) / 1000f;
                        if (newBannerAds.keySet().size() > 0) {
                            isCompleted = true;
                            doResponseDataList();
                            loadUrlOver();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        ADThreadUtils.postDelayed(r, 3000L);
    }

    private boolean isNotNull() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 10) != null) {
            return (boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 10).accessFunc(10, new Object[0], this);
        }
        // TreeMap.keySet does not return null, so in effect this checks only that newBannerAds
        // exists.
        return (newBannerAds != null && newBannerAds.keySet() != null);
    }

    /**
     * Failures are reported to both hooks: the insert hook with 0, no dialog and the reason text,
     * then the banner hook with -2.
     */
    private void callBackFailed(String failedLog) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 8) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 8).accessFunc(8, new Object[]{failedLog}, this);
            return;
        }
        if (callBack != null) {
            callBack.callInsertBack(0, null, failedLog);
            callBack.callBannerBack(-2, null);
        }
    }

    /**
     * Logs the failure to UBT with DOWN_FAILED, shrinks the expected count, and then either ends
     * the attempt or checks whether the remaining successes already complete the set.
     */
    private void onImageFailed(int position, String msg) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 7) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 7).accessFunc(7, new Object[]{new Integer(position), msg}, this);
            return;
        }
        try {
            Map<String, Object> map = SDKNativeAdManager.getUbtMap();
            map.put("log", msg);
            AdLogUtil.d(TAG, msg);
            AdLogUtil.logUBTTrace(isNeedLinkage, SDKNativeAdManager.DOWN_FAILED, map);

            // Only in-range positions reduce numSize. Example: of 3 banners, one fails, so numSize
            // becomes 2. If the other two are already ready, isImageCompleted is true and
            // loadSuccess runs.
            if (bannerAds != null && position < bannerAds.size()) {
                numSize--;
            }
            // numSize reaches 0 once every expected banner has failed. Then y is called with
            // failedNum + 1 while failedNum is 0 or 1; from 2 upward, failure is reported and
            // SHOW_FAILED is logged.
            if (numSize == 0) {
                if (failedNum < 2) {
                    SDKNativeAdManager.requestAd(failedNum + 1);
                } else {
                    callBackFailed("imageLoader failed");
                    AdLogUtil.d(TAG, "onFailed" + failedNum);
                    Map<String, Object> map_failed = SDKNativeAdManager.getUbtMap();
                    map_failed.put("log", "list < 0");
                    AdLogUtil.logUBTTrace(isNeedLinkage, SDKNativeAdManager.SHOW_FAILED, map_failed);
                }
            } else {
                if (isImageCompleted()) {
                    loadSuccess();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks a position as ready. A position out of range of bannerAds is ignored but still
     * triggers the completion check.
     */
    private void onImageSuccess(int position) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 9) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 9).accessFunc(9, new Object[]{new Integer(position)}, this);
            return;
        }
        try {
            if (bannerAds != null && position < bannerAds.size()) {
                newBannerAds.put(position, bannerAds.get(position));
            }
            if (isImageCompleted()) {
                loadSuccess();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when the ready count equals the remaining expected count and no result has been
     * delivered yet. The !isCompleted part makes loadSuccess run at most once across callbacks and
     * the timeout.
     */
    private boolean isImageCompleted() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 11) != null) {
            return (boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 11).accessFunc(11, new Object[0], this);
        }
        return isNotNull() && newBannerAds.keySet().size() == numSize && !isCompleted;
    }

    private void loadSuccess() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 5) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The flag is set before any further work, so callbacks that arrive during delivery find
        // the job already finished.
        isCompleted = true;
        imageDownTime = (System.currentTimeMillis() - imageDownStart) / 1000f;
        AdLogUtil.d(TAG, "imageDownTime" + imageDownTime);
        doResponseDataList();
        loadUrlOver();
    }

    /**
     * Rebuilds bannerAds from the ready positions in ascending order, which drops failed banners.
     * Example: with 0 and 2 ready out of 3, the list becomes [banner0, banner2]. If an exception
     * stops the loop, the partial list is still assigned.
     */
    private void doResponseDataList() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 6) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 6).accessFunc(6, new Object[0], this);
            return;
        }
        List<BannerAdDetailModel> resultList = new ArrayList<>();
        try {
            if (isNotNull() && newBannerAds.keySet().size() > 0) {
                for (int key : newBannerAds.keySet()) {
                    resultList.add(newBannerAds.get(key));
                }
            }
        } catch (Exception ex) {
        }
        if (responseAdDataModel != null) {
            responseAdDataModel.bannerAds = resultList;
        }
    }

    /**
     * Sets the flags from the list size before doubling. So isTwoBanner still means two real
     * banners even though the list then holds 4. An empty list is reported through both hooks with
     * 0/null and -2/null.
     */
    private void loadUrlOver() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 13) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 13).accessFunc(13, new Object[0], this);
            return;
        }
        boolean isTwoBanner = false;
        boolean isThreeBanner = false;
        List<BannerAdDetailModel> resultList = responseAdDataModel.bannerAds;
        if (resultList != null && resultList.size() > 0) {
            if (resultList.size() == 2) {
                isTwoBanner = true;
                doTwoBannerList(responseAdDataModel);
            } else if (resultList.size() == 3) {
                isThreeBanner = true;
                doTwoBannerList(responseAdDataModel);
            }
            SDKNativeAdManager.loadUrlOver(responseTime, imageDownTime, responseAdDataModel, isTwoBanner, isThreeBanner);
        } else {
            if (callBack != null) {
                callBack.callInsertBack(0, null, null);
                callBack.callBannerBack(-2, null);
            }
        }
    }

    /**
     * Appends a clone of each banner after the originals, so [A, B] becomes [A, B, A', B'] and
     * three banners become six. If clone throws CloneNotSupportedException, null is appended in
     * that slot.
     */
    private void doTwoBannerList(ResponseAdDataModel responseAdDataModel) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 12) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("a5cf8d39fde2d4541ab03a99622ebef1", 12).accessFunc(12, new Object[]{responseAdDataModel}, this);
            return;
        }
        List<BannerAdDetailModel> resultList = new ArrayList<>();
        resultList.addAll(responseAdDataModel.bannerAds);
        if (resultList.size() > 0) {
            BannerAdDetailModel item;
            for (BannerAdDetailModel middleItem : responseAdDataModel.bannerAds) {
                item = null;
                try {
                    item = middleItem.clone();
                } catch (CloneNotSupportedException ex) {
                }
                resultList.add(item);
            }
            responseAdDataModel.bannerAds = resultList;
        }
    }
}
