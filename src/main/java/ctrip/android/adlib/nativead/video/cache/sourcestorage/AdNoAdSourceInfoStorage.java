/*
 * Provides a storage that keeps nothing, for when video sources are not cached. Each method first
 * asks ASMUtils for a handler under its own key and index and forwards the call there; without
 * one, get returns null and put and release do nothing.
 */
package ctrip.android.adlib.nativead.video.cache.sourcestorage;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.video.cache.AdSourceInfo;

/**
 * 不缓存视频时使用的空存储，
 */
public class AdNoAdSourceInfoStorage implements AdSourceInfoStorage {
    @Override
    public AdSourceInfo get(String s) {
        // A non-null handler replaces the local body entirely; without one, every lookup misses,
        // so callers must treat null as "not stored".
        if (ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 1) != null) {
            return (AdSourceInfo) ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 1).accessFunc(1, new Object[]{s}, this);
        }
        return null;
    }

    @Override
    public void put(String s, AdSourceInfo sourceInfo) {
        {
            if (ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 2) != null) {
                ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 2).accessFunc(2, new Object[]{s, sourceInfo}, this);
                return;
            }
            return;
        }
    }

    @Override
    public void release() {
        if (ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 3) != null) {
            ASMUtils.getInterface("5e394a244dc4c67941a53cb78485d651", 3).accessFunc(3, new Object[0], this);
            return;
        }

    }
}
