/*
 * What a page asks of the multi-picture picker: how many pictures at most.
 */
package com.ctrip.ct.imageloader.imagepicker.model

import java.io.Serializable

class MultiImagePickDto(var maxCount: Int = 9) : Serializable
