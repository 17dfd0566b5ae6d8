/*
 * Keeps one process-wide LRU cache of H5Fragment objects keyed by a caller-supplied int, and
 * releases a fragment's WebView when the cache pushes it out for lack of room. getInstance hands
 * out the single helper. addToCache builds mCache lazily on its first call, and removeFromCache
 * works on that same cache, doing nothing before it exists. Each method first forwards its call to
 * the dispatcher from ASMUtils.getInterface, when one is returned, and then skips its own body.
 */
package ctrip.android.view.h5;

import android.util.LruCache;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CtripH5ContainerHelper {

    private static final String TAG = "CtripH5ContainerHelper";

    private static CtripH5ContainerHelper instance;

    /**
     * Creates the helper on the first call and returns that same object afterwards, unless the
     * dispatcher supplies the result instead.
     */
    public static CtripH5ContainerHelper getInstance() {
        if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 1) != null) {
            return (CtripH5ContainerHelper) ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CtripH5ContainerHelper();
        }
        return instance;
    }

    /**
     * Stays null until the first addToCache, which is why removeFromCache checks it before use.
     */
    private LruCache<Integer, H5Fragment> mCache = null;

    /**
     * Container 缓存的默认个数
     */
    private int mCacheSize = 8;

    private CtripH5ContainerHelper() {

    }

    public void addToCache(int hashcode, H5Fragment fragment) {
        if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 2) != null) {
            ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 2).accessFunc(2, new Object[]{new Integer(hashcode), fragment}, this);
            return;
        }
        // mCacheSize is read only when mCache is built below, so lowering it to 3 for model
        // "R7Plusm" affects only the first call.
        if ("R7Plusm".equalsIgnoreCase(DeviceUtil.getDeviceModel())) {
            mCacheSize = 3;
        }
        if (mCache == null) {
            // sizeOf is not overridden, so every fragment counts as one entry; at capacity 8,
            // adding a ninth distinct key evicts the least recently used entry.
            mCache = new LruCache<Integer, H5Fragment>(mCacheSize) {
                @Override
                public void entryRemoved(boolean evicted, Integer key, H5Fragment oldValue, H5Fragment newValue) {
                    if (ASMUtils.getInterface("f857ab73670257616c39ecff434734b7", 1) != null) {
                        ASMUtils.getInterface("f857ab73670257616c39ecff434734b7", 1).accessFunc(1, new Object[]{new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this);
                        return;
                    }
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    // LruCache also calls this with evicted false on remove and on a put over an
                    // existing key; those fragments keep their WebView.
                    if (evicted) {
                        if (oldValue != null) {
                            oldValue.removeWebView();
                            LogUtil.e(TAG, "entryRemoved------");
                        }
                    }
                }
            };
        }
        mCache.put(hashcode, fragment);
    }

    public void removeFromCache(int hashcode) {
        if (ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 3) != null) {
            ASMUtils.getInterface("1c02cdec9211243893b9d6d21a5fce3f", 3).accessFunc(3, new Object[]{new Integer(hashcode)}, this);
            return;
        }
        if (mCache != null) {
            mCache.remove(hashcode);
        }
    }
}
