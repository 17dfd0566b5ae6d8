/*
 * Bundle helpers of the pay screens.
 */
@file:JvmName("BundleUtils")

package ctrip.android.pay.business.utils

import android.os.Bundle

/** Lets [bundle] unparcel the Serializable/Parcelable values of [clazz]'s class loader. */
fun initBundleClassLoader(bundle: Bundle?, clazz: Class<*>) {
    bundle?.classLoader = clazz.classLoader
}
