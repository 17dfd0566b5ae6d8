/*
 * Shows ImageLoader requests through the app's image loader (CtripImageLoader).
 */
package com.ctrip.ct.imageloader

import ctrip.business.imageloader.CtripImageLoader

class ImageLoaderUtil private constructor() {

    fun loadImage(loader: ImageLoader) {
        // A request without a view, or with a null or empty URL, returns here without calling the
        // image loader.
        val view = loader.imageView ?: return
        if (loader.url.isNullOrEmpty()) return
        CtripImageLoader.getInstance().displayImage(loader.url, view, null)
    }

    companion object {
        /**
         * One shared instance, created when the companion loads. The constructor is private, so
         * getInstance is the only way to reach it.
         */
        private val instance = ImageLoaderUtil()

        @JvmStatic
        fun getInstance(): ImageLoaderUtil = instance
    }
}
