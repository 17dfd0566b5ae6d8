/*
 * Uploads several pictures by path, one request each, and reports once: every uploaded entry
 * when at least one upload worked, else a failure.
 */
package com.ctrip.ct.util

import com.ctrip.ct.imageloader.imagepicker.ImageUploadUtil
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean
import ctrip.business.pic.picupload.ImagePickerUtil
import ctrip.foundation.util.FileUtil
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class UploadImageTask {

    /** needCompress: scale each picture down to MAX_FILE_SIZE first. */
    fun uploadImages(paths: MutableList<String>, needCompress: Boolean, callback: ImageUploadCallback) {
        // An empty list fails at once, because no upload callback would ever run to report.
        if (paths.isEmpty()) {
            callback.onFailure()
            return
        }
        // Callbacks may arrive in any order, so finishes are counted atomically and the shared
        // list is locked while it grows.
        val done = AtomicInteger(0)
        val uploaded = ArrayList<ImageUploadBean>()
        for (original in paths) {
            val path = if (needCompress) {
                // The scaled copy goes to pickertemp under FileUtil.FOLDER, named after the source
                // file.
                val target = FileUtil.FOLDER + File.separator + "pickertemp/scaled_" + File(original).name
                ImagePickerUtil.compressImageIfFailReturnOriginImage(original, target, MAX_FILE_SIZE, false)
            } else original
            ImageUploadUtil.uploadMultiPartForSingleImage(File(path), object : ImageUploadCallback {
                override fun onSuccess(imgList: MutableList<ImageUploadBean>) {
                    synchronized(uploaded) { uploaded.addAll(imgList) }
                    finishOne()
                }

                override fun onFailure() {
                    finishOne()
                }

                private fun finishOne() {
                    // Only the callback that brings the count to paths.size reports, so the caller
                    // hears once; three paths with one failure give onSuccess with the other two
                    // entries after the third finishes.
                    if (done.incrementAndGet() == paths.size) {
                        if (uploaded.isEmpty()) callback.onFailure() else callback.onSuccess(uploaded)
                    }
                }
            })
        }
    }

    companion object {
        /**
         * 200 * 1024 = 204800 bytes.
         */
        const val MAX_FILE_SIZE = 200 * 1024
    }
}
