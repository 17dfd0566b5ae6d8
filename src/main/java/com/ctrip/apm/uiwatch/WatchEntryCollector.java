package com.ctrip.apm.uiwatch;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The watch entries of the living pages, by the activity's hash code.
 */
public class WatchEntryCollector {
    private final ConcurrentHashMap<Integer, WatchEntry> entries = new ConcurrentHashMap<>();

    public WatchEntry get(int hashCode) {
        return entries.get(hashCode);
    }

    public void put(int hashCode, WatchEntry entry) {
        if (entry != null) {
            entries.put(hashCode, entry);
        }
    }

    public void delete(int hashCode) {
        entries.remove(hashCode);
    }
}
