/*
 * Keeps ad data strings in two cache levels: an in-memory LruCache bounded by total string length,
 * backed by a disk cache named "NativeAd". cacheAdData writes to memory at once and to disk on a
 * background thread. getAdData checks memory first and falls back to disk, so a value evicted from
 * memory can still be found. In every method, if ASMUtils returns a patch interface for the call's
 * id, that interface handles the whole call instead.
 */
package ctrip.android.adlib.nativead.util;

import android.util.LruCache;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.imageloader.disk.DiskLruCacheHelper;
import ctrip.android.adlib.util.ADThreadUtils;

public class AdCacheDataUtils {
    /**
     * Memory budget in characters, because sizeOf counts value length; the disk cache gets twice
     * this number.
     */
    private final static int MAX_COUNT = 10 * 1024 * 1024;
    private static LruCache<String, String> mCache;
    private static DiskLruCacheHelper diskLruCacheHelper;

    static {
        // Any exception during setup is swallowed, so either field may stay null; the disk helper
        // is null-checked before every use.
        try {
            mCache = new LruCache<String, String>(MAX_COUNT) {
                @Override
                public int sizeOf(String key, String value) {
                    if (ASMUtils.getInterface("fb106590ae91d9bc3e6dc1e6b452687a", 1)!=null) {
                        return (int)ASMUtils.getInterface("fb106590ae91d9bc3e6dc1e6b452687a", 1).accessFunc(1, new Object[]{key,value}, this);
                    }
                    // Each entry weighs its value's character count, so a 1,000-character value
                    // uses 1,000 of the MAX_COUNT budget.
                    return value.length();
                }
            };
            diskLruCacheHelper = new DiskLruCacheHelper("NativeAd", MAX_COUNT * 2);
        } catch (Exception e) {
        }
    }

    public static DiskLruCacheHelper getDiskLruCacheHelper() {
        return diskLruCacheHelper;
    }

    //存储自定义native dsp 广告数据
    public static void cacheAdData(final String key, final String value) {
        if (ASMUtils.getInterface("137b9e1aa47a935f4aaa8eccaa7a0955", 1)!=null) {
            ASMUtils.getInterface("137b9e1aa47a935f4aaa8eccaa7a0955", 1).accessFunc(1, new Object[]{key,value}, null);
            return;
        }
        // The memory write is synchronous, so getAdData on the same key succeeds even before the
        // background disk write has run.
        mCache.put(key, value);
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("20750a36ade02ded3e142bfff500761d", 1)!=null) {
                    ASMUtils.getInterface("20750a36ade02ded3e142bfff500761d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (getDiskLruCacheHelper() != null)
                    getDiskLruCacheHelper().put(key, value);
            }
        });
    }

    //获取自定义native dsp 广告数据
    public static String getAdData(String key) {
        if (ASMUtils.getInterface("137b9e1aa47a935f4aaa8eccaa7a0955", 2)!=null) {
            return (String)ASMUtils.getInterface("137b9e1aa47a935f4aaa8eccaa7a0955", 2).accessFunc(2, new Object[]{key}, null);
        }
        // LruCache never stores null values, so null here means a miss and the lookup falls
        // through to disk.
        String result = mCache.get(key);
        if (result != null) {
            return result;
        }
        if (diskLruCacheHelper != null) {
            result = diskLruCacheHelper.getAsString(key);
            return result;
        }
        return null;
    }
}
