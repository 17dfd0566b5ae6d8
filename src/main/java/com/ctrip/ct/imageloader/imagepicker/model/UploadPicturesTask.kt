/*
 * Compresses each selected picture, uploads it, and posts one EventBus event once every upload has
 * reported back. A loading-view event is posted first. Each picture's callback then bumps a shared
 * counter, and whichever callback brings the count to the list size posts the collected results
 * with a failure count.
 */
package com.ctrip.ct.imageloader.imagepicker.model

import com.ctrip.ct.imageloader.imagepicker.ImageUploadUtil
import com.ctrip.ct.imageloader.imagepicker.event.DisplayLoadingView
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback
import com.ctrip.ct.imageloader.imagepicker.event.OnUploadFinish

import ctrip.business.pic.picupload.ImagePickerUtil
import ctrip.foundation.util.FileUtil

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import org.greenrobot.eventbus.EventBus

class UploadPicturesTask {
    /**
     * Shared by every callback of this instance and never reset; the finish check compares it with
     * the batch size.
     */
    private var uploadCount = AtomicInteger(0)

    fun uploadPictures(pictures: ArrayList<SelectedImageInfo>) {
        if (pictures.size > 0) {
            EventBus.getDefault().post(DisplayLoadingView())
            // Filled by the success callbacks; it is read when the finish event is built.
            var uploadImages = ArrayList<ImageUploadBean>()
            for (image in pictures) {
                val img = File(image.path)
                val compressedFile = FileUtil.FOLDER + File.separator + "pickertemp/scaled_" + img.name
                // Yields the original path when compression fails, which is why later deletion
                // compares paths.
                val path = ImagePickerUtil.compressImageIfFailReturnOriginImage(image.path, compressedFile, DEFAULT_MAX_FILE_SIZE, false)
                val file = File(path)
                ImageUploadUtil.uploadMultiPartForSingleImage(file, object : ImageUploadCallback {
                    override fun onSuccess(imgList: MutableList<ImageUploadBean>) {
                        uploadImages.addAll(imgList)
                        countResult()
                        sendResult()
                        // Only the scaled copy is removed, never the original picture
                        if (!path.equals(image.path, false)) {
                            file.delete()
                        }
                    }

                    override fun onFailure() {
                        countResult()
                        sendResult()
                        if (!path.equals(image.path, false)) {
                            file.delete()
                        }
                    }

                    private fun countResult() {
                        uploadCount.incrementAndGet()
                    }

                    // Reports once every picture has finished, successfully or not
                    private fun sendResult() {
                        if (uploadCount.get() == pictures.size) {
                            // Failures equal pictures minus returned beans: three pictures, two
                            // successes returning one bean each gives 2 images and 1 failure.
                            EventBus.getDefault().post(OnUploadFinish(uploadImages, pictures.size - uploadImages.size))
                        }
                    }
                })
            }
        } else {
            // An empty list finishes at once with no images and zero failures, and no loading view
            // is posted.
            EventBus.getDefault().post(OnUploadFinish(ArrayList(), 0))
        }
    }

    companion object {
        /**
         * 204800 bytes, the size cap handed to compression.
         */
        const val DEFAULT_MAX_FILE_SIZE = 200 * 1024 // 200KB
    }
}
