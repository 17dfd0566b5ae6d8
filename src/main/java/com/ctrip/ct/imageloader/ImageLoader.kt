/*
 * One image to show: the view and the URL, built with ImageLoader.Builder.
 */
package com.ctrip.ct.imageloader

import android.widget.ImageView

class ImageLoader private constructor(val imageView: ImageView?, val url: String?) {

    class Builder {
        private var imageView: ImageView? = null
        private var url: String? = null

        fun imgView(view: ImageView?): Builder {
            imageView = view
            return this
        }

        fun url(url: String?): Builder {
            this.url = url
            return this
        }

        fun build(): ImageLoader = ImageLoader(imageView, url)
    }
}
