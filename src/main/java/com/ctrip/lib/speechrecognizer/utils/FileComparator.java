/*
 * Compares the last-modified times with the arguments swapped, so newer files sort first. A
 * missing file reports 0 and sorts last.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first.
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
