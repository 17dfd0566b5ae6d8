/*
 * Download policy for apk files. It names its type "apk", builds each target path from an MD5 hash
 * of the URL, and, before a new download, clears every unfinished call it is given through the
 * downloader using that call's key.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

/**
 * apk type file download policy.
 */
public class ApkTypePolicy extends FileTypePolicy {

    private static final String APK = "apk";

    @Override
    public void dealPreDownload(List<CallSnapshot> unFinishiedCallSnapshots, FileDownloader downloader) {
        if( ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 3) !=null ) {
            ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 3).accessFunc(3, new Object[]{unFinishiedCallSnapshots,downloader}, this);
            return;
        }
        // Each snapshot is handled once in list order, and an empty list leaves the downloader
        // untouched.
        for (CallSnapshot snapshot : unFinishiedCallSnapshots) {
            // 清除未完成的 call
            downloader.clearCall(snapshot.getKey());
        }
    }

    @Override
    public String getType() {
        if( ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 1) !=null ) {
            return (String)ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 1).accessFunc(1, new Object[0], this);
        }
        return APK;
    }

    @Override
    public String generateFilePath(String url) {
        if( ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 2) !=null ) {
            return (String)ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 2).accessFunc(2, new Object[]{url}, this);
        }
        // The path is DOWNLOAD_DIR followed by the URL's MD5 and ".apk", so the same URL always
        // maps to the same file, and any change to the URL gives a different name.
        return DOWNLOAD_DIR + Utils.md5(url) + ".apk";
    }
}
