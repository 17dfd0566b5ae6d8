/*
 * Keeps one process-wide Application reference in a companion object. AppInfoUtils reads it and
 * returns empty or exception values until it is set.
 */
package ctrip.android.sephone.apiutils.jazz

import android.app.Application

/*
* 此单例保存当前运行的应用Application对象
* */
class ApplicationHolder {
    companion object {
        val applicationNullTag = "applicationNullTag"

        private var currentApplication: Application? = null

        fun getCurrentApplication() = currentApplication

        fun setCurrentApplication(application: Application?) {
            currentApplication = application
        }
    }
}
