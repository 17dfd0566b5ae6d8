package ctrip.android.adlib.nativead.video.cache.sourcestorage;

import ctrip.android.adlib.nativead.video.cache.AdSourceInfo;

/**
 * Remembers source infos (length, MIME) by URL.
 */
public interface AdSourceInfoStorage {
    AdSourceInfo get(String url);

    void put(String url, AdSourceInfo sourceInfo);

    void release();
}
