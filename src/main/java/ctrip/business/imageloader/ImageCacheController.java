package ctrip.business.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.imageloader.listener.CtripCacheEventListenerWrapper;
import ctrip.business.imageloader.util.LogDelegateUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片缓存控制
 *
 */
public class ImageCacheController {

    /**
     * Read only by getCachedBitmap; the other methods use CtripImageLoader.getInstance() instead.
     */
    public CtripImageLoader imageLoader;
    /**
     * Routes disk-cache events by key. fetchToDiskCache registers a callback here for each
     * download, and ImageDownloadListenerInner removes it again.
     */
    private CtripCacheEventListenerWrapper cacheEventListenerWrapper;

    public ImageCacheController(CtripImageLoader imageLoader, CtripCacheEventListenerWrapper cacheEventListenerWrapper){
        this.imageLoader = imageLoader;
        this.cacheEventListenerWrapper = cacheEventListenerWrapper;
     }


    /**
     * The key goes through formatUrl again, with null options, before the main file cache is asked
     * whether it holds that key.
     */
    private  boolean diskCacheContains(String key){
        if (ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 2) != null) {
            return (boolean) ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 2).accessFunc(2, new Object[]{key}, this);
        }
        String url = CtripImageLoader.getInstance().formatUrl(key,null);
        return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(url));
    }

    /**
     * 从网络下载图片，只下载图片到本地文件，并不载入内存
     * @param  url         远程图片地址
     * @param  downOptions 下载配置
     */
    public void fetchToDiskCache(String url , final DisplayImageOptions downOptions , final ImageDownloadListener listener){
        if (ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 1) != null) {
            ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 1).accessFunc(1, new Object[]{url, downOptions, listener}, this);
            return;
        }
        // The prefetch URI, the cache lookups and the callback registration all use this formatted
        // key, so they have to agree with how getCachedFile formats keys.
        final String key = CtripImageLoader.getInstance().formatUrl(url, downOptions);
        //磁盘已经存在
        File existFile = getCachedFile(key,downOptions);
        // An existing file ends the call early: the caller's listener is told at once on the
        // calling thread, and nothing is prefetched.
        if(existFile != null && existFile.exists()){
            if (listener != null) {
                listener.onSuccess(existFile);
            }
            return;
        }
        final Uri mUri = Uri.parse(key);
        final ImageRequest imageRequest = CtripImageLoader.getInstance().buildImageRequest(FoundationContextHolder.getContext(), mUri, downOptions);
        //最新图片，先从内存移除
        if (CtripImageLoader.getInstance().isInMemoryCache(url)) {
            CtripImageLoader.getInstance().clearMemorycacheByUrl(url);
        }

        // Reports to the caller's listener at most once. notified is shared by onFail and
        // onSuccess, so whichever fires first wins and any later result is dropped; both also
        // unregister the disk-cache callback first.
        final ImageDownloadListenerInner innerListener = new ImageDownloadListenerInner(key) {
            public boolean notified = false;
            @Override
            public void onFail(Throwable throwable) {
                if (ASMUtils.getInterface("b49ee8e01e6f50875bf6355a43ea1661", 2) != null) {
                    ASMUtils.getInterface("b49ee8e01e6f50875bf6355a43ea1661", 2).accessFunc(2, new Object[]{throwable}, this);
                    return;
                }
                unregisterCacheCallback();
                if (listener != null) {
                    synchronized (key) {
                        if (!notified) {
                            LogUtil.e("CtripImageLoader","onFail real:" + diskCacheSuccess +"," + imageFetchSuccess);
                            listener.onFail(throwable);
                            notified = true;
                        }
                    }
                }

            }

            @Override
            public void onSuccess(File file) {
                if (ASMUtils.getInterface("b49ee8e01e6f50875bf6355a43ea1661", 1) != null) {
                    ASMUtils.getInterface("b49ee8e01e6f50875bf6355a43ea1661", 1).accessFunc(1, new Object[]{file}, this);
                    return;
                }
                unregisterCacheCallback();
                //获取到最终图片，从内存移除，避免影响
                Fresco.getImagePipeline().evictFromMemoryCache(mUri);
                LogUtil.e("CtripImageLoader","onSuccess real:"+key + "," + diskCacheSuccess +"," + imageFetchSuccess);
                if(listener != null){
                    synchronized (key) {
                        if (!notified) {
                            listener.onSuccess(file);
                            notified = true;
                        }
                    }
                }
            }
        };

        // Passes disk-cache events for this key to the inner listener. A failed write fails the
        // download at once, while a successful write is only one of the two signals that
        // checkCompletion waits for.
        CtripCacheEventListenerWrapper.DiskCacheCallback diskCacheCallback = new CtripCacheEventListenerWrapper.DiskCacheCallback() {
            @Override
            public void onCacheFail(CacheEvent cacheEvent, Exception exception) {
                if (ASMUtils.getInterface("688802061633edc15441f619bab766a8", 2) != null) {
                    ASMUtils.getInterface("688802061633edc15441f619bab766a8", 2).accessFunc(2, new Object[]{cacheEvent, exception}, this);
                    return;
                }
                innerListener.onFail(exception);
            }

            @Override
            public void onCacheSuccess(CacheEvent cacheEvent) {
                if (ASMUtils.getInterface("688802061633edc15441f619bab766a8", 1) != null) {
                    ASMUtils.getInterface("688802061633edc15441f619bab766a8", 1).accessFunc(1, new Object[]{cacheEvent}, this);
                    return;
                }
                innerListener.onDiskCacheSuccess();
            }
        };

        // The callback is stored on the listener so unregisterCacheCallback can remove that exact
        // instance. Registering it before prefetchToDiskCache starts means a write that finishes
        // during the prefetch is not missed.
        innerListener.setDiskCacheCallback(diskCacheCallback);
        cacheEventListenerWrapper.addCacheKeyCallbacks(
                new SimpleCacheKey(key).getUriString(),
                diskCacheCallback);

        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // they can run at the same time as the disk-cache callback; the synchronized blocks on key
        // keep the flag updates in order.
        Fresco.getImagePipeline()
                .prefetchToDiskCache(imageRequest, null)
                .subscribe(new BaseDataSubscriber<Void>(){

                    @Override
                    public void onNewResultImpl(DataSource<Void> dataSource) {
                        if (ASMUtils.getInterface("cf34a2bd3962b807ac58413c53bfb192", 1) != null) {
                            ASMUtils.getInterface("cf34a2bd3962b807ac58413c53bfb192", 1).accessFunc(1, new Object[]{dataSource}, this);
                            return;
                        }
                        // A finished prefetch alone does not prove the file is in the cache yet;
                        // checkCompletion decides whether to report or to wait.
                        innerListener.onImageFetchSuccess();
                        dataSource.close();
                    }

                    @Override
                    public void onFailureImpl(DataSource<Void> dataSource) {
                        if (ASMUtils.getInterface("cf34a2bd3962b807ac58413c53bfb192", 2) != null) {
                            ASMUtils.getInterface("cf34a2bd3962b807ac58413c53bfb192", 2).accessFunc(2, new Object[]{dataSource}, this);
                            return;
                        }
                        Throwable throwable = dataSource.getFailureCause();
                        innerListener.onFail(throwable);
                        dataSource.close();
                    }
                }, CallerThreadExecutor.getInstance());
      }

    public interface ImageDownloadListener{
        void onSuccess(File file);
        void onFail(Throwable throwable);
    }

    /**
     * Tracks the two completion signals for one download. Example: the prefetch finishes first and
     * the file is not yet cached, so imageFetchSuccess is true, diskCacheSuccess is false, and
     * checkCompletion only logs a wait. The later disk write sets diskCacheSuccess, finds the file
     * and calls onSuccess. If both flags are true and still no file exists, onFail receives a
     * FileNotFoundException.
     */
    public abstract class ImageDownloadListenerInner implements ImageDownloadListener{
        public boolean diskCacheSuccess;
        public boolean imageFetchSuccess;
        public String key;
        public ImageDownloadListenerInner(String key){ this.key = key; }
        public CtripCacheEventListenerWrapper.DiskCacheCallback diskCacheCallback;
        public void setDiskCacheCallback(CtripCacheEventListenerWrapper.DiskCacheCallback diskCacheCallback) {
            if (ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 1) != null) {
                ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 1).accessFunc(1, new Object[]{diskCacheCallback}, this);
                return;
            }
            this.diskCacheCallback = diskCacheCallback;
        }

        public void onDiskCacheSuccess(){
            if (ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 4) != null) {
                ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Locks on the key String this listener holds, which keeps this method,
            // onImageFetchSuccess and checkCompletion from interleaving for the same listener.
            synchronized (key){
                diskCacheSuccess = true;
                LogUtil.e("CtripImageLoader","onCacheSuccess:" + diskCacheSuccess +"," + imageFetchSuccess);
                // The write event has already arrived, so the callback is removed before the
                // completion check.
                unregisterCacheCallback();;
                checkCompletion();
            }
        }

        public void onImageFetchSuccess(){
            if (ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 5) != null) {
                ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 5).accessFunc(5, new Object[0], this);
                return;
            }
            synchronized (key){
                LogUtil.e("CtripImageLoader","onImageFetchSuccess:" + diskCacheSuccess +"," + imageFetchSuccess);
                imageFetchSuccess = true;
                checkCompletion();
            }
        }

       public void unregisterCacheCallback(){
           if (ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 2) != null) {
               ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 2).accessFunc(2, new Object[0], this);
               return;
           }
           // Builds the same SimpleCacheKey URI string that was used at registration, so the
           // removal matches the registered entry.
           cacheEventListenerWrapper.removeCacheKeyCallback(new SimpleCacheKey(key).getUriString(), diskCacheCallback);
       }

        public void checkCompletion(){
            if (ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 3) != null) {
                ASMUtils.getInterface("71d204082a7179b7ba79b9005c4985a5", 3).accessFunc(3, new Object[0], this);
                return;
            }
            synchronized (key){
                // Drops the disk-cache callback as soon as the main file cache holds the key, even
                // if the prefetch has not reported yet.
                if(diskCacheContains(key)){
                    unregisterCacheCallback();
                }

                // Passing null options makes getCachedFile format the key with the config's
                // defaultDisplayImageOptions.
                File existFile = getCachedFile(key,null);
                if(existFile != null && existFile.exists()){
                    LogUtil.e("CtripImageLoader","onSuccess:" + existFile.getAbsolutePath());
                    onSuccess(existFile);
                }else{
                    // A missing file counts as a failure only once both signals are in; while
                    // either is still pending, the method returns and waits for the next call.
                    if(diskCacheSuccess && imageFetchSuccess){
                        LogUtil.e("CtripImageLoader","onFail:");
                        onFail(new FileNotFoundException(key +" file not found!" ));
                    }else{
                        LogUtil.e("CtripImageLoader","wait:" + diskCacheSuccess +"," + imageFetchSuccess);
                    }
                }
            }
        }

    }



    /**
     * 返回图片的Bitmap类型
     * @param  key        远程图片地址 or url
     * @param  options    下载配置
     * @return Bitmap类型的图片
     */
    public Bitmap getCachedBitmap(String key ,DisplayImageOptions options) {
        if (ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 4) != null) {
            return (Bitmap) ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 4).accessFunc(4, new Object[]{key, options}, this);
        }
        // An empty key returns null before any cache is touched.
        if(StringUtil.isEmpty(key)){
            return null;
        }
        DisplayImageOptions displayImageOptions = options;
        // Null options fall back to the loader config's defaultDisplayImageOptions before the URL
        // is formatted.
        if(options == null){
            displayImageOptions = imageLoader.config.defaultDisplayImageOptions;
        }
        String url = imageLoader.formatUrl(key,displayImageOptions);

        Uri mUri = Uri.parse(url);
        // fetchImageFromBitmapCache consults only the decoded in-memory cache, so getResult is
        // read straight away without waiting; a miss gives null.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(
                ImageRequest.fromUri(mUri),
                CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {
                try {
                    Bitmap bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                    if (bitmap != null) {
                        //内存缓存
                        LogDelegateUtil.d("CtripImageLoader", "getBitmapFromCache--memoryCache");
                        return bitmap;
                    }
                    return null;
                } finally {
                    // The image reference, and in the outer finally the data source, are closed on
                    // every path, including the early returns.
                    CloseableReference.closeSafely(imageReference);
                }
            }else{
                LogDelegateUtil.d("CtripImageLoader","imageReference is null--");
            }
        } finally {
            dataSource.close();
        }

        // For the disk fallback, the raw key and options are passed because getCachedFile formats
        // them itself. BitmapFactory.decodeFile decodes the whole file and returns null if it
        // cannot decode it.
        File existFile = getCachedFile(key,displayImageOptions);
        if(existFile != null && existFile.exists()){
            LogDelegateUtil.d("CtripImageLoader", "getBitmapFromCache--diskCache");
            return BitmapFactory.decodeFile(existFile.getAbsolutePath());
        }

        return null;
    }

    /**
     * 返回图片在磁盘缓存中的文件
     * @param  key        远程图片地址 or url
     * @param  options    下载配置
     * @return 磁盘中的缓存文件
     */
    public  File getCachedFile(String key,  DisplayImageOptions options) {
        if (ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 3) != null) {
            return (File) ASMUtils.getInterface("780d8ed78c46db25d5814b2dd6b5a8fe", 3).accessFunc(3, new Object[]{key, options}, this);
        }
        if(StringUtil.isEmpty(key)){
            return null;
        }
        // The loader is initialized first because the code below reads its config and Fresco's
        // main file cache.
        CtripImageLoader.getInstance().ensureInitialized();
        DisplayImageOptions displayImageOptions = options;
        if(options == null){
            displayImageOptions = CtripImageLoader.getInstance().config.defaultDisplayImageOptions;
        }
        String url = CtripImageLoader.getInstance().formatUrl(key,displayImageOptions);

        // The resource is cast to FileBinaryResource to reach its File; a null resource means the
        // cache has no entry for this key.
        FileBinaryResource result =(FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        LogUtil.e("CtripImageLoader-getFileFromDiskCache",key + "," + new SimpleCacheKey(url).toString());
        // A cache entry whose file has been deleted falls through to return null without trying
        // the local-path branch.
        if(result != null){
            //文件缓存
            File file = result.getFile();
            if(file.exists()){
                LogDelegateUtil.d("CtripImageLoader","getFileFromCache--diskCache");
                return file;
            }
        }else{
            if(key.startsWith("file://")){
                //本地文件 path format to string:"file://" +"/"
                File file = new File(key.replace("file:///","/") );
                if(file.exists()){
                    return file;
                }
            }
        }
        return  null;
    }


}
