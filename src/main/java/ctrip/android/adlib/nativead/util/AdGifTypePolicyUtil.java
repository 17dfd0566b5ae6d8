/*
 * Defines the file type policy for GIF downloads. It names the type "gif" and maps each URL to a
 * fixed file under a gif subfolder of the shared download directory. Pre-download handling does
 * nothing unless a patch interface takes the call.
 */
package ctrip.android.adlib.nativead.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.filedownloader.AdFileTypePolicy;
import ctrip.android.adlib.filedownloader.CallSnapshot;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.util.List;

public class AdGifTypePolicyUtil extends AdFileTypePolicy {
    private static final String GIF = "gif";

    @Override
    public String getType() {
        if (ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 1)!=null) {
            return (String)ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 1).accessFunc(1, new Object[0], this);
        }
        return GIF;
    }

    @Override
    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 2)!=null) {
            return (String)ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 2).accessFunc(2, new Object[]{url}, this);
        }
        // The file name is the MD5 of the URL, so repeated downloads of one URL always resolve to
        // the same cached path.
        return DOWNLOAD_DIR + GIF + File.separator + AdStringUtil.md5(url)+".gif";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> list, AdFileDownloader downloader) {
        if (ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 3)!=null) {
            ASMUtils.getInterface("3276c392f68ff3b03e2ae0f30380ab81", 3).accessFunc(3, new Object[]{list,downloader}, this);
            return;
        }
    }
}
