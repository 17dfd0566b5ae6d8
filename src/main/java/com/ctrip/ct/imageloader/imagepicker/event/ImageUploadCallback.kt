/*
 * Outcome of uploading one picture: the uploaded entries, or a failure.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean

interface ImageUploadCallback {
    fun onSuccess(imgList: MutableList<ImageUploadBean>)

    fun onFailure()
}
