/*
 * Gives image-loading listeners a base whose four callbacks do no work of their own. Each callback
 * only asks ASMUtils for a handler under one fixed key and an index from 1 to 4. If a handler
 * exists, the callback passes it the arguments and this listener.
 */
package com.ctrip.android.asyncimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.hotfix.patchdispatcher.ASMUtils;

/** 
 * Simple listener for image loading process.<br />
 * Default realization does nothing.
 *
 * @see ImageLoadingListener
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Index 1 picks the started callback. A null result means the method returns having done
        // nothing.
        if (ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 1) != null) {
            ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 1).accessFunc(1, new Object[]{imageUri, view}, this);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Index 2 also puts failReason in the array as its third element, after the URI and view.
        if (ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 2) != null) {
            ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Index 3 passes the decoded bitmap on as given.
        if (ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 3) != null) {
            ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 3).accessFunc(3, new Object[]{imageUri, view, loadedImage}, this);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Index 4 mirrors the started callback, with the same two arguments.
        if (ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 4) != null) {
            ASMUtils.getInterface("d76c946e6f02634ced7f4d37d7ea0aed", 4).accessFunc(4, new Object[]{imageUri, view}, this);
        }
    }
}
