/*
 * One uploaded picture as the upload service reports it: its file name and URL.
 */
package com.ctrip.ct.imageloader.imagepicker.model

class ImageUploadBean(var filename: String? = null, var url: String? = null)
