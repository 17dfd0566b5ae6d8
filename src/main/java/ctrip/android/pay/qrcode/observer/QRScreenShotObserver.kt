/*
 * Watches media-store changes and tells a dialog callback, on the main thread, when the changed
 * URI yields a fresh screenshot. onChange queries the URI and reads the last row's path, size and
 * capture time. It checks that the file exists, then re-queries by that path and requires the same
 * capture time. It then applies the name, size and 10-second freshness tests, the last through
 * isNowImage. Only when every check passes is filePath set and the callback posted through
 * mHandler, which is bound to the main looper.
 */
package ctrip.android.pay.qrcode.observer

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import java.io.File

class QRScreenShotObserver(val context: Context, private val callback: CtripDialogHandleEvent) : ContentObserver(null) {

    /**
     * Bound to the main looper in init, so callback.callBack always runs on the UI thread,
     * whatever thread delivers onChange.
     */
    private val mHandler: Handler

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    //超过10s的不算为最新的截图
    private fun isNowImage(imageTime: Long): Boolean {
        // When ASMUtils returns an implementation for this method, its result is used and the time
        // check below is skipped; the same pattern guards onChange and the posted Runnable.
        if (ASMUtils.getInterface("aa783cdc19f6fe2abbe40de0326e9590", 2) != null) {
            return ASMUtils.getInterface("aa783cdc19f6fe2abbe40de0326e9590", 2).accessFunc(2, arrayOf(imageTime), this) as Boolean
        }
        val currentTime = System.currentTimeMillis()
        // Example: an image taken 4000 ms ago gives 4000 and passes; one taken 12000 ms ago, or a
        // capture time later than now (a negative difference), fails.
        return currentTime - imageTime in 0..10000
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (ASMUtils.getInterface("aa783cdc19f6fe2abbe40de0326e9590", 1) != null) {
            ASMUtils.getInterface("aa783cdc19f6fe2abbe40de0326e9590", 1).accessFunc(1, arrayOf(selfChange, uri), this@QRScreenShotObserver)
            return
        }
        super.onChange(selfChange, uri)
        LogUtil.d("pay_qrcode_resolver", "selfChange = $selfChange  uri = $uri")
        var filePath = ""
        val contentResolver = context.contentResolver
        // A null uri ends handling with nothing reported.
        uri ?: return
        var cursor: Cursor? = null
        var cursor2: Cursor? = null
        try {
            cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToLast()) {
                    // Path, size and capture time all come from the last row of an unfiltered
                    // query on the changed uri.
                    val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))

                    val imageSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE))
                    val imageTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))
                    val file = File(fileName)
                    if (!file.exists()) {
                        cursor.close()
                        cursor2?.close()
                        return
                    }
                    //第二次确认
                    val whereClause = MediaStore.Files.FileColumns.DATA + "=?"
                    // Re-query only the rows whose DATA equals this path, to confirm the row read
                    // above still exists with the same capture time.
                    cursor2 = contentResolver.query(uri, null, whereClause, arrayOf(fileName), null)
                    if (cursor2 == null || cursor2.count <= 0) {
                        cursor.close()
                        cursor2?.close()
                        return
                    }
                    if (!cursor2.moveToFirst()) {
                        cursor.close()
                        cursor2?.close()
                        return
                    }
                    val cusor2ImageTime = cursor2.getLong(cursor2.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))
                    // A differing capture time means the row changed between the two queries, so
                    // nothing is reported.
                    if (cusor2ImageTime != imageTime) {
                        cursor.close()
                        cursor2?.close()
                        return
                    }
                    // Accepted only if the path carries a screenshot marker (English or Chinese),
                    // the size is positive, the image was taken within the last 10 seconds and the
                    // path lacks _ctrip_logo.
                    if ((fileName.contains("Screenshot") || fileName.contains("截屏")) && imageSize > 0 && isNowImage(cusor2ImageTime) && !fileName.contains("_ctrip_logo")) {
                        filePath = fileName
                    } else {
                        cursor.close()
                        cursor2?.close()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Any query or column error is only printed; filePath stays empty, so no callback
            // fires.
            e.printStackTrace()
        } finally {
            // Runs on every path, including exceptions, so neither cursor is left open.
            cursor?.close()
            cursor2?.close()
        }

        // filePath is non-empty only when every check above passed.
        if (StringUtil.emptyOrNull(filePath)) return

        // The observer was built with a null Handler, so onChange may run off the main thread;
        // posting moves the callback onto the main looper.
        mHandler.post(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("bd86feb07061864598448c18e8956030", 1) != null) {
                    ASMUtils.getInterface("bd86feb07061864598448c18e8956030", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                callback.callBack()
            }
        })


    }

}
