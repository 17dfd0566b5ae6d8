/*
 * Wraps another ImageLoadingListener and forwards the started, complete and cancelled callbacks to
 * it unchanged. On failure, it first reports to the ImageLoader singleton whether the URL counted
 * as WebP, together with the stored ubtData map. Every callback first asks ASMUtils for a handler
 * under this class's key. When one exists, the handler gets the arguments and the method returns
 * at once, skipping all other work, including forwarding.
 */
package com.ctrip.android.asyncimageloader.core.listener;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import ctrip.business.imageloader.util.WebpSupportUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class WebpImageLoadingListener implements ImageLoadingListener {
    /**
     * The delegate that receives each callback. It may be null, in which case callbacks stop here.
     */
    private ImageLoadingListener mListener;
    /**
     * Passed as-is to onCallback on every failure and never read here.
     */
    private Map<String, String> ubtData;

    public WebpImageLoadingListener(ImageLoadingListener listener, Map<String, String> data) {
        mListener = listener;
        ubtData = data;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 1) != null) {
            ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 1).accessFunc(1, new Object[]{imageUri, view}, this);
            return;
        }
        if (mListener != null) {
            mListener.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 2) != null) {
            ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
            return;
        }
        // isWebp is true only when the API level is above 16, ImageLoader has WebP enabled and the
        // URL is recognised as WebP. For example, on API 16 it stays false whatever the URL is.
        boolean isWebp = false;
        if (Build.VERSION.SDK_INT <= 16) {
            isWebp = false;
        } else if (!ImageLoader.getInstance().enableWebp()) {
            isWebp = false;
        } else {
            isWebp = WebpSupportUtils.isWebpUrl(imageUri);
        }

        // The URL from getWebpUrl is computed even when isWebp is false. The failure is reported
        // to ImageLoader before the delegate is told.
        String url = WebpSupportUtils.getWebpUrl(imageUri);
        ImageLoader.getInstance().onCallback(0, isWebp, url, 0, false, failReason, ubtData, new HashMap<String, String>());
        if (mListener != null) {
            mListener.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A successful load is not reported to ImageLoader; it is only forwarded.
        if (ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 3) != null) {
            ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 3).accessFunc(3, new Object[]{imageUri, view, loadedImage}, this);
            return;
        }

        if (mListener != null) {
            mListener.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation, like success, just forwards to the delegate unless a handler takes the
        // call.
        if (ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 4) != null) {
            ASMUtils.getInterface("30ff2cb8b822554dce4ea274b6715cd7", 4).accessFunc(4, new Object[]{imageUri, view}, this);
            return;
        }

        if (mListener != null) {
            mListener.onLoadingCancelled(imageUri, view);
        }
    }
}
