/*
 * Names where a downloaded file is stored and what type it is: the path comes from a hash of the
 * URL inside one shared download folder. Each method first checks for an ASMUtils patch interface.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.util.List;

/**
 * define the type about file's name.
 */
public class AdFileTypePolicy {

    public AdFileTypePolicy() {
    }

    // the folder path for cache
    public static final String DOWNLOAD_DIR = AdFileUtil.FOLDER +"download"+ File.separator;
    private static final String FILE = "file";

    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 1) != null) {
            return (String) ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 1).accessFunc(1, new Object[]{url}, this);
        }
        // The same URL always maps to the same path, because the MD5 of the URL becomes the file
        // name inside DOWNLOAD_DIR; a repeated download of one URL targets the earlier file.
        return DOWNLOAD_DIR + AdStringUtil.md5(url);
    }

    @SuppressWarnings("unused")
    public void dealPreDownload(List<CallSnapshot> snapshot, AdFileDownloader downloader) {
        if (ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 2) != null) {
            ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 2).accessFunc(2, new Object[]{snapshot, downloader}, this);
        }
    }

    public String getType() {
        if (ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 3) != null) {
            return (String) ASMUtils.getInterface("9b16521c6051fa734bf8247716898850", 3).accessFunc(3, new Object[0], this);
        }
        // Always the constant "file" unless the patch interface answers.
        return FILE;
    }
}
