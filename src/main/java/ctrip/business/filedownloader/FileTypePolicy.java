/*
 * Supplies the default download policy. Its type string is "file", and files are placed in a
 * download subdirectory of FileUtil.FOLDER, named by Utils.md5 of their URL. dealPreDownload is an
 * empty hook that subclasses can override.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * This class is for file download processing policy.
 */
public class FileTypePolicy {

    private static final String FILE = "file";

    public static final String DOWNLOAD_DIR;

    static {
        // Computed once at class load as FOLDER, separator, "download", separator, so names can be
        // appended directly.
        DOWNLOAD_DIR =
                FileUtil.FOLDER + File.separator + "download" + File.separator;
    }

    public String getType() {
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 3) != null) {
            return (String) ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 3).accessFunc(3, new Object[0], this);
        }
        return FILE;
    }

    /**
     * Hook for handling recorded download calls; does nothing by default.
     *
     * @param calls download call snapshot
     */
    public void dealPreDownload(List<CallSnapshot> calls, FileDownloader downloader) {
        // With no handler the body is empty, so the calls and the downloader are ignored here.
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 2) != null) {
            ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 2).accessFunc(2, new Object[]{calls, downloader}, this);
        }
    }

    /**
     * generate file path with given url
     */
    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 1) != null) {
            return (String) ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 1).accessFunc(1, new Object[]{url}, this);
        }
        // The digest of the URL is appended directly to DOWNLOAD_DIR with no extension, so the
        // name carries no file type.
        return DOWNLOAD_DIR + Utils.md5(url);
    }

}
