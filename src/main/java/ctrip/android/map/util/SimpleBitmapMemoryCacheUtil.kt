/*
 * Keeps one process-wide cache that maps string keys to bitmaps and limits it by size. Each entry
 * is weighed in kilobytes, so the least recently used bitmaps are evicted once the total passes
 * one eighth of the heap limit. addBitmapToCache inserts only when getBitmapFromCache finds
 * nothing under the key.
 */
package ctrip.android.map.util

import android.graphics.Bitmap
import android.util.LruCache

import com.hotfix.patchdispatcher.ASMUtils

object SimpleBitmapMemoryCacheUtil {
    /**
     * The budget is in KB: maxMemory bytes divided by 1024, then by 8. For example, a 256 MB heap
     * gives 32768 KB.
     */
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()

    private var mMemoryCache = object : LruCache<String, Bitmap>(cacheSize){
        override fun sizeOf(key: String?, value: Bitmap?): Int {
            if (ASMUtils.getInterface("035e01f5f5519f035472d142a7a908b9", 1) != null) {
                return ASMUtils.getInterface("035e01f5f5519f035472d142a7a908b9", 1).accessFunc(1, arrayOf(key, value), this) as Int
            }
            // The weight must be in the same KB unit as cacheSize. Integer division rounds down,
            // so a 4000-byte bitmap counts as 3, and a null value counts as 0.
            return (value?.let{it.byteCount/ 1024} ?: 0)

        }
    }

    fun addBitmapToCache(key:String,bitmap: Bitmap) {
        if (ASMUtils.getInterface("d9d2da18b859dc6c43d6940ae273a571", 1) != null) {
            ASMUtils.getInterface("d9d2da18b859dc6c43d6940ae273a571", 1).accessFunc(1, arrayOf(key, bitmap), this)
            return
        }
        //如果key当中的bitmap已经存在，则无需存取
        if(getBitmapFromCache(key) ==null){
            mMemoryCache.put(key,bitmap)
        }
    }

    fun getBitmapFromCache(key: String): Bitmap? {
        if (ASMUtils.getInterface("d9d2da18b859dc6c43d6940ae273a571", 2) != null) {
            return ASMUtils.getInterface("d9d2da18b859dc6c43d6940ae273a571", 2).accessFunc(2, arrayOf(key), this) as Bitmap?
        }
        return  mMemoryCache.get(key);

    }
}
