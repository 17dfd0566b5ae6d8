/*
 * Holds the cache settings (root directory, file-name generator, disk-usage policy, source-info
 * storage and header injector) as one value whose fields are never reassigned. getCacheFile maps a
 * URL to its file under cacheRoot, using the name the generator gives.
 */
package ctrip.android.adlib.nativead.video.cache;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.video.cache.file.AdDiskUsage;
import ctrip.android.adlib.nativead.video.cache.file.AdFileNameGenerator;
import ctrip.android.adlib.nativead.video.cache.headers.AdHeaderInjector;
import ctrip.android.adlib.nativead.video.cache.sourcestorage.AdSourceInfoStorage;

import java.io.File;

public class AdConfig {

    public final File cacheRoot;
    public final AdFileNameGenerator adFileNameGenerator;
    public final AdDiskUsage adDiskUsage;
    public final AdSourceInfoStorage adSourceInfoStorage;
    public final AdHeaderInjector adHeaderInjector;

    public AdConfig(File cacheRoot, AdFileNameGenerator adFileNameGenerator, AdDiskUsage adDiskUsage,
             AdSourceInfoStorage adSourceInfoStorage, AdHeaderInjector adHeaderInjector) {
        this.cacheRoot = cacheRoot;
        this.adFileNameGenerator = adFileNameGenerator;
        this.adDiskUsage = adDiskUsage;
        this.adSourceInfoStorage = adSourceInfoStorage;
        this.adHeaderInjector = adHeaderInjector;
    }

    public File getCacheFile(String url) {
        if (ASMUtils.getInterface("877c183ec52534fd8b97dad5024039a4", 1) != null) {
            return (File) ASMUtils.getInterface("877c183ec52534fd8b97dad5024039a4", 1)
                    .accessFunc(1, new Object[]{url}, this);
        }
        String fileName = adFileNameGenerator.generate(url);
        // This only builds a path; nothing is created or checked on disk here, so callers must
        // test existence and length themselves.
        return new File(cacheRoot, fileName);
    }
}
