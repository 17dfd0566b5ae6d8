/*
 * Chooses where a chat download is stored: a name fixed at construction from the key and URL,
 * placed in FileUtil.IM_SAVE_FILE_FOLDER, which is created on demand. Before the path is returned
 * it is compared with the folder's canonical form. A name that would resolve outside the folder
 * has its separators flattened to underscores.
 */
package ctrip.android.chat.helper.filedownload;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.business.filedownloader.FileTypePolicy;

import java.io.File;
import java.io.IOException;

public class ChatFilePolicy extends FileTypePolicy {
    /**
     * Set once in the constructor and used unchanged by every generateFilePath call, whatever url
     * that call receives.
     */
    private String name;

    public ChatFilePolicy(String key, String url) {
        name = FileUtil.getFileName(key) + "-" + url;
    }


    public void checkFileExists(String path) {
        if (ASMUtils.getInterface("32146475725d09ab47f01692a5ef7170", 2) != null) {
            ASMUtils.getInterface("32146475725d09ab47f01692a5ef7170", 2).accessFunc(2, new Object[]{path}, this);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs creates every missing parent, and its boolean result is ignored.
            file.mkdirs();
        }
    }

    @Override
    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("32146475725d09ab47f01692a5ef7170", 1) != null) {
            return (String) ASMUtils.getInterface("32146475725d09ab47f01692a5ef7170", 1)
                    .accessFunc(1, new Object[]{url}, this);
        }
        String basicPath = FileUtil.IM_SAVE_FILE_FOLDER;
        checkFileExists(basicPath);
        // The folder string and the name are joined with no separator added between them.
        String path = basicPath + name;
        // A name with parent-directory steps, such as "x-../../etc", resolves outside the folder.
        // Slashes and backslashes then become underscores, giving "x-.._.._etc" directly inside
        // the folder.
        if (!isInsideFolder(basicPath, path)) {
            path = basicPath + name.replace('/', '_').replace('\\', '_');
        }
        return path;
    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/im2 from matching folder
            // /data/im. An IOException counts as outside, which sends the caller to the flattened
            // name.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
