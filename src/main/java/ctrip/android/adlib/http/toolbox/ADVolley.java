/*
 * Builds and starts a RequestQueue that pairs a DiskBasedCache with a BasicNetwork, and keeps the
 * newest queue in the static requestQueue field. The cache directory lies under AdFileUtil.FOLDER,
 * in AdSdkVolley for general requests or in its image subfolder for image requests. The
 * no-argument overload delegates with a null stack and isImage false, so it gets a HurlStack and
 * the general cache folder.
 */
package ctrip.android.adlib.http.toolbox;

import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.adlib.http.base.RequestQueue;
import ctrip.android.adlib.util.AdFileUtil;

import java.io.File;

public class ADVolley {

    private static final String DEFAULT_CACHE_DIR = "AdSdkVolley";
    private static final String DEFAULT_IMAGE_CACHE_DIR =
            DEFAULT_CACHE_DIR + File.separator + "image";
    /**
     * Overwritten on every successful call to newRequestQueue, so it points at the most recently
     * started queue; earlier queues are not stopped here.
     */
    public static RequestQueue requestQueue;
    private static final int DEFAULT_IMAGE_USAGE_BYTES = 10 * 1024 * 1024;

    public static RequestQueue newRequestQueue(HttpStack stack, boolean isImage) {
        // Hotfix patch takes over when one is installed; the flag is passed as a Byte
        IChangeDispatcher dispatcher = ASMUtils.getInterface("c4899c4898b575b93ee3a98a59c3afc3", 1);
        if (dispatcher != null) {
            return (RequestQueue) dispatcher.accessFunc(1,
                    new Object[]{stack, (byte) (isImage ? 1 : 0)}, null);
        }
        // FOLDER is prepended with no separator added here; with isImage true the path is FOLDER
        // followed by AdSdkVolley, the platform separator and image.
        String cacheDirStr =
                isImage ? AdFileUtil.FOLDER + DEFAULT_IMAGE_CACHE_DIR : AdFileUtil.FOLDER
                        + DEFAULT_CACHE_DIR;
        File cacheDir = new File(cacheDirStr);
        if (stack == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                // No queue is created on this path, and requestQueue keeps its previous value.
                return null;
            }

        }
        BasicNetwork network = new BasicNetwork(stack);

        DiskBasedCache cache = new DiskBasedCache(cacheDir);

        requestQueue = new RequestQueue(cache, network);
        // Started before returning, so callers always receive a queue that is already running.
        requestQueue.start();

        return requestQueue;
    }

    public static RequestQueue newRequestQueue() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("c4899c4898b575b93ee3a98a59c3afc3", 2);
        if (dispatcher != null) {
            return (RequestQueue) dispatcher.accessFunc(2, new Object[0], null);
        }
        return newRequestQueue(null, false);
    }

}
