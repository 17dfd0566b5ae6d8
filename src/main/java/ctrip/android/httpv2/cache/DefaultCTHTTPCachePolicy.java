/*
 * Caches responses in a size-limited in-memory TimedCache. When a request's CacheConfig asks for
 * MEN_DISK, the response is also written as a serialized file under the app cache directory.
 * Lookups try memory first, fall back to disk, and put a disk hit back into memory. Each entry
 * carries its own saveCacheTime and expireTime, which the disk layer checks on load. Each key
 * becomes a file name directly, so keys such as the hex digests from CacheKeyProvider fit.
 */
package ctrip.android.httpv2.cache;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.cache.TimedCache;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DefaultCTHTTPCachePolicy implements ICTHTTPCachePolicy {
    /**
     * Disk files are deleted only when load finds them expired or when remove is called; nothing
     * here limits how many there are.
     */
    private DiskCache diskLruCache;
    private long defaultCacheExpire = 10000;
    private int maxSize = 20;
    private TimedCache<String, CTHTTPClient.CacheResponse> responseTimedCache;

    public static class DiskCache {
        /**
         * Resolved when the instance is created, so FoundationContextHolder must already hold a
         * context at that point.
         */
        public final String cacheDirPath = (FoundationContextHolder.getContext().getCacheDir().getAbsolutePath() + "/httpCaches");

        /**
         * A failed mkdirs is not reported here; later saves then fail and are only logged.
         */
        public DiskCache() {
            File cpDir = new File(this.cacheDirPath);
            if (!cpDir.exists()) {
                cpDir.mkdirs();
            }
        }

        private File getFile(String cacheKey) {
            if (ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 3) != null) {
                return (File) ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 3).accessFunc(3, new Object[]{cacheKey}, this);
            }
            return new File(this.cacheDirPath + "/" + cacheKey);
        }

        public CTHTTPClient.CacheResponse load(String cacheKey) {
            if (ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 4) != null) {
                return (CTHTTPClient.CacheResponse) ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 4).accessFunc(4, new Object[]{cacheKey}, this);
            }
            File cacheFile = getFile(cacheKey);
            CTHTTPClient.CacheResponse response = null;
            ObjectInputStream ois = null;
            try {
                // A missing file is a cache miss and returns null.
                if (!cacheFile.exists()) {
                    try {
                        ois.close();
                    } catch (Exception e) {
                    }
                    return null;
                }
                FileInputStream fis = new FileInputStream(cacheFile);
                try {
                    ois = new ObjectInputStream(fis);
                } catch (Exception e) {
                    fis.close();
                    throw e;
                }
                response = (CTHTTPClient.CacheResponse) ois.readObject();
                if (response != null) {
                    // Marks the entry as read from disk, so callers can tell it apart from a
                    // memory hit.
                    response.fromDisk = true;
                    // Expiry is measured from the original save, not from this load. For example,
                    // an entry saved at t=1000 with expireTime 5000 and loaded at t=6000 gives
                    // 5000 >= 5000, so the file is deleted and null is returned.
                    if (System.currentTimeMillis() - response.saveCacheTime >= response.expireTime) {
                        response = null;
                        cacheFile.delete();
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                // Any read failure, such as a corrupt file or a changed class, is logged and
                // treated as a miss, and the file is left in place.
                LogUtil.e("error when load cacheResponse", e3);
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Exception e4) {
                    }
                }
            } catch (Throwable th) {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Exception e5) {
                    }
                }
                throw th;
            }
            return response;
        }

        public void remove(String cacheKey) {
            if (ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 2) != null) {
                ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 2).accessFunc(2, new Object[]{cacheKey}, this);
                return;
            }
            File file = getFile(cacheKey);
            if (file != null) {
                file.delete();
            }
        }

        public void save(CTHTTPClient.CacheResponse response) {
            if (ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 1) != null) {
                ASMUtils.getInterface("478d6b02518f01c148cad4118ddb0f73", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            ObjectOutputStream oos = null;
            try {
                // The file is named by response.cacheKey, so the caller must set the key before
                // calling save.
                File cacheFile = new File(this.cacheDirPath + "/" + response.cacheKey);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(cacheFile);
                try {
                    oos = new ObjectOutputStream(fos);
                } catch (Exception e) {
                    fos.close();
                    throw e;
                }
                // CacheResponse and everything it references must be serializable. A failure is
                // only logged, and the caller is not told.
                oos.writeObject(response);
            } catch (Exception e) {
                LogUtil.e("error when save cacheResponse", e);
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    public DefaultCTHTTPCachePolicy() {
        // Delegates with defaultCacheExpire 20 and maxSize 10000.
        this(20, 10000);
    }

    public DefaultCTHTTPCachePolicy(long defaultCacheExpire, int maxSize) {
        this.defaultCacheExpire = defaultCacheExpire;
        this.maxSize = maxSize;
        // Each policy instance gets its own memory cache, but every instance reads and writes the
        // same httpCaches directory.
        this.responseTimedCache = new TimedCache<>(maxSize, defaultCacheExpire);
        this.diskLruCache = new DiskCache();
    }

    private CTHTTPClient.CacheResponse getCacheResponseInner(String cacheKey) {
        if (ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 2) != null) {
            return (CTHTTPClient.CacheResponse) ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 2).accessFunc(2, new Object[]{cacheKey}, this);
        }
        // Memory is checked first; disk is read only on a memory miss.
        CTHTTPClient.CacheResponse cacheResponse = this.responseTimedCache.get(cacheKey);
        if (cacheResponse == null && this.diskLruCache != null) {
            cacheResponse = this.diskLruCache.load(cacheKey);
            if (cacheResponse != null) {
                // A disk hit is put back into memory with its full expireTime. The time already
                // elapsed since saveCacheTime is not subtracted.
                this.responseTimedCache.put(cacheKey, cacheResponse, cacheResponse.expireTime);
            }
        }
        return cacheResponse;
    }

    @Override
    public boolean cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse cacheResponse) {
        if (ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 3).accessFunc(3, new Object[]{cacheKey, cacheConfig, cacheResponse}, this)).booleanValue();
        } else if (TextUtils.isEmpty(cacheKey)) {
            return false;
        } else {
            // cacheConfig must be non-null. Its expireTime is copied into the response so that the
            // disk copy can check its own expiry on load.
            long cacheExpire = cacheConfig.expireTime;
            cacheResponse.expireTime = cacheExpire;
            cacheResponse.cacheKey = cacheKey;
            if (cacheKey != null) {
                this.responseTimedCache.put(cacheKey, cacheResponse, cacheExpire);
                // Only MEN_DISK writes to disk; every other location keeps the entry in memory
                // only. The method returns true even if the disk save fails.
                if (cacheConfig.cacheLocation == CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK) {
                    this.diskLruCache.save(cacheResponse);
                }
            }
            return true;
        }
    }

    @Override
    public CTHTTPClient.CacheResponse getCacheResponse(String cacheKey) {
        if (ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 1) != null) {
            return (CTHTTPClient.CacheResponse) ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 1).accessFunc(1, new Object[]{cacheKey}, this);
        } else if (TextUtils.isEmpty(cacheKey)) {
            return null;
        } else {
            CTHTTPClient.CacheResponse cacheResponse = getCacheResponseInner(cacheKey);
            if (cacheResponse == null) {
                return cacheResponse;
            }
            // cachedTime is the entry's age in milliseconds since it was saved. For example, an
            // entry saved at 1000 and read at 4000 gets 3000.
            cacheResponse.cachedTime = System.currentTimeMillis() - cacheResponse.saveCacheTime;
            // Stamps the lookup key on the result, whatever key the entry already held.
            cacheResponse.cacheKey = cacheKey;
            return cacheResponse;
        }
    }

    @Override
    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 4) != null) {
            ASMUtils.getInterface("6d2ff6b259a2b728264e7862a504d8c1", 4).accessFunc(4, new Object[]{cacheKey}, this);
        } else if (!TextUtils.isEmpty(cacheKey)) {
            if (!TextUtils.isEmpty(cacheKey)) {
                // Clears the memory entry and deletes the disk file, whether or not the entry was
                // ever saved to disk.
                this.responseTimedCache.remove(cacheKey);
                this.diskLruCache.remove(cacheKey);
            }
        }
    }
}
