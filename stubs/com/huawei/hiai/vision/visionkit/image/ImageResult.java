/*
 * Stand-in for Huawei HiAI's vision kit result (com.huawei.hiai.vision.visionkit.image.ImageResult),
 * which only Huawei's own repository serves and whose engine runs only on Huawei phones: it holds
 * the bitmap a super-resolution run produced.
 */
package com.huawei.hiai.vision.visionkit.image;

import android.graphics.Bitmap;

public class ImageResult {

    private final Bitmap bitmap;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
