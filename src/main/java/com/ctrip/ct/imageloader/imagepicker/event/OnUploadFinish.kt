/*
 * Posted when every picked picture has been uploaded or has failed.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean

class OnUploadFinish(val picList: ArrayList<ImageUploadBean>, val failCount: Int)
