package ctrip.base.ui.gallery.hiai;

import com.huawei.hiai.vision.visionkit.image.ImageResult;

/**
 * The end of a super-resolution run: the sharper image, or why there is none ("0" = not run).
 */
public interface ImageResultListener {
    void success(ImageResult result);

    void failed(String errorMessage);
}
