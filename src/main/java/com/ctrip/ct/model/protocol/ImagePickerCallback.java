package com.ctrip.ct.model.protocol;

import com.ctrip.ct.model.component.ImagePicker;

import java.util.ArrayList;

/**
 * Outcome of the image picking screen.
 */
public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList);

    void onPickCancel();

    void onPickFailed();
}
