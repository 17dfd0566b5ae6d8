/*
 * Lets an intent's extras (and a saved state) read back Serializable/Parcelable values of the
 * given class: both are told to use that class's loader before they are unparcelled.
 */
package ctrip.android.pay.business.utils

import android.content.Intent
import android.os.Bundle

fun initIntentClassLoader(intent: Intent?, savedInstanceState: Bundle?, clazz: Class<*>) {
    val loader = clazz.classLoader ?: return
    intent?.setExtrasClassLoader(loader)
    savedInstanceState?.classLoader = loader
}
