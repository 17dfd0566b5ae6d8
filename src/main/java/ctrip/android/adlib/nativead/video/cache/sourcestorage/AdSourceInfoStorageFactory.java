/*
 * Chooses between two AdSourceInfoStorage implementations: a database-backed one built from a
 * Context, or the empty storage whose lookups always miss. Either method returns a handler's
 * result instead when ASMUtils supplies one.
 */
package ctrip.android.adlib.nativead.video.cache.sourcestorage;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 工厂类，获得AdSourceInfoStorage实例
 */
public class AdSourceInfoStorageFactory {

    public static AdSourceInfoStorage newSourceInfoStorage(Context context) {
        if (ASMUtils.getInterface("e1c3552515a21f5eec126aea30bc75d7", 1) != null) {
            return (AdSourceInfoStorage) ASMUtils.getInterface("e1c3552515a21f5eec126aea30bc75d7", 1).accessFunc(1, new Object[]{context}, null);
        }
        // Each call builds a new instance; nothing is shared or reused between calls here.
        return new AdDatabaseAdSourceInfoStorage(context);
    }

    public static AdSourceInfoStorage newEmptySourceInfoStorage() {
        if (ASMUtils.getInterface("e1c3552515a21f5eec126aea30bc75d7", 2) != null) {
            return (AdSourceInfoStorage) ASMUtils.getInterface("e1c3552515a21f5eec126aea30bc75d7", 2).accessFunc(2, new Object[0], null);
        }
        return new AdNoAdSourceInfoStorage();
    }
}
