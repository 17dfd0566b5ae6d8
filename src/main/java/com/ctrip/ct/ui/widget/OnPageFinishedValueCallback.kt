/*
 * Writes each received evaluation result to the error log, prefixed CTUIWatch.
 */
package com.ctrip.ct.ui.widget

import android.webkit.ValueCallback

import ctrip.foundation.util.LogUtil

internal object OnPageFinishedValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        LogUtil.e("CTUIWatch:" + value)
    }
}
