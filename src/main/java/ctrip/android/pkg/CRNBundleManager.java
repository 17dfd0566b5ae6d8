/*
 * Extracts .ttf files embedded in a React Native business bundle into the bundle's own folder.
 * generateBundleResource picks the bundle file and reads a comma-separated header from its last 43
 * bytes. The header's third and fourth fields locate a resource table of semicolon-terminated
 * entries. Each entry goes to generateBundleFile, which reads the bytes through getBundleSection,
 * checks the target with isInsideFolder and writes the file. A single instance is served through a
 * holder class.
 */
package ctrip.android.pkg;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CRNBundleManager {
    private CRNBundleManager() {}

    /**
     * 通过Holder 进行懒加载
     */
    public static class CRNBundleManagerHolder {
        /**
         * Created when CRNBundleManagerHolder is first initialized, which happens on the first
         * getBundleManager call. JVM class initialization makes this happen once, even across
         * threads.
         */
        private static CRNBundleManager mBundleManager = new CRNBundleManager();

        private CRNBundleManagerHolder() {}

        public static CRNBundleManager getBundleManager() {
            return mBundleManager;
        }
    }

    public static CRNBundleManager getInstance() {
        if (ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 1) != null) {
            return (CRNBundleManager) ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 1).accessFunc(1, new Object[0], null);
        }
        return CRNBundleManagerHolder.getBundleManager();
    }

    /**
     * Returns true only when the resource table is found and parsed exactly to its end.
     * generateBundleFile's result is ignored, so skipped entries do not change the outcome. A null
     * or empty path, a missing bundle, or a short or malformed header gives false.
     */
    public boolean generateBundleResource(String outPutPath) {
        if (ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 2) != null) {
            return (Boolean) ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 2).accessFunc(2, new Object[]{outPutPath}, this);
        }
        File baseBundle;
        String resourcePath;
        if (TextUtils.isEmpty(outPutPath)) {
            return false;
        }
        long start = System.currentTimeMillis();
        // The .hbcbundle file is tried first; the .jsbundle one is used only when the first is
        // absent.
        baseBundle = new File(outPutPath + "/rn_business.hbcbundle");
        if (!baseBundle.exists()) {
            baseBundle = new File(outPutPath + "/rn_business.jsbundle");
        }
        if (!baseBundle.exists()) {
            return false;
        }
        try {
            int index;
            int length;
            // findLast reads the 43 bytes counted back from the end of the file. A header such as
            // "a,b,5000,120" makes the next call read 120 bytes from offset 5000; fewer than four
            // fields give false.
            byte[] bytes = getBundleSection(baseBundle, 0, 43, true);
            if (bytes != null) {
                String resTable = new String(bytes);
                String[] strArr = resTable.split(",");
                if (strArr != null && strArr.length >= 4) {
                    bytes = getBundleSection(baseBundle, Long.parseLong(strArr[2]), Integer.parseInt(strArr[3]), false);
                    if (bytes == null) {
                        return false;
                    }
                    resTable = new String(bytes);
                    if (resTable.startsWith("/*resource*/")) {
                        // What follows the marker is a run of "path,offset,length;" entries.
                        resourcePath = resTable.substring("/*resource*/".length());
                        length = resourcePath.length();
                        index = 0;
                        while (index < length) {
                            int nextIndex = resourcePath.indexOf(";", index);
                            // indexOf returns -1 when no ';' is left and returns index itself for
                            // an empty entry, so both cases stop the loop.
                            if (nextIndex <= index) {
                                break;
                            }
                            String[] resourceInfo = resourcePath.substring(index, nextIndex).split(",");
                            // An entry with fewer than three fields or a non-numeric number
                            // throws. The catch below then returns false for the whole call, while
                            // files already written stay on disk.
                            generateBundleFile(baseBundle, outPutPath, resourceInfo[0], Long.parseLong(resourceInfo[1]), Integer.parseInt(resourceInfo[2]));
                            index = nextIndex + 1;
                        }
                        // True needs the last entry to end exactly at the end of the string. For
                        // "fonts/a.ttf,100,50;" (length 19, ';' at 18) index reaches 19; trailing
                        // text or an empty entry leaves index short and gives false.
                        if (index != length) {
                            long end = System.currentTimeMillis();
                            return false;
                        }
                        long end2 = System.currentTimeMillis();
                        return true;
                    }
                    long end3 = System.currentTimeMillis();
                    return false;
                }
                long end4 = System.currentTimeMillis();
                return false;
            }
            long end5 = System.currentTimeMillis();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long end6 = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Returns length bytes, or null. Without findLast, the section starts at offset and offset
     * plus length must be strictly below the file size. With findLast, the section ends offset
     * bytes before the end of the file, and a length at least the file size yields null. A
     * negative offset or non-positive length returns null without opening the file, and I/O errors
     * are printed and give null.
     */
    private byte[] getBundleSection(File bundleFile, long offset, int length, boolean findLast) {
        if (ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 4) != null) {
            return (byte[]) ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 4).accessFunc(4, new Object[]{bundleFile, new Long(offset), new Integer(length), new Byte(findLast ? (byte) 1 : (byte) 0)}, this);
        }
        byte[] data = null;
        RandomAccessFile rd = null;
        try {
            if (offset >= 0 && length > 0) {
                rd = new RandomAccessFile(bundleFile, "r");
                long totalLength = rd.length();
                if (!findLast || length >= totalLength) {
                    if (length + offset < totalLength) {
                        rd.seek(offset);
                    } else {
                        try {
                            rd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                } else {
                    rd.seek((totalLength - ((long) length)) - offset);
                }
                data = new byte[length];
                rd.read(data);
                try {
                    rd.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            throw th;
        }
        return data;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The appended
     * separator keeps a sibling such as "/data/x2" from matching "/data/x". The folder itself does
     * not count as inside, and a resolution failure returns false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean generateBundleFile(File baseBundle, String path, String filePath, long sectionOffset, int sectionLength) {
        if (ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("b5de62d4c6a6147a2f8e82f8c5febf3e", 3).accessFunc(3, new Object[]{baseBundle, path, filePath, new Long(sectionOffset), new Integer(sectionLength)}, this)).booleanValue();
        }
        FileOutputStream os = null;
        // Only .ttf entries with a non-empty path, non-negative offset and positive length are
        // extracted; anything else returns false.
        if (TextUtils.isEmpty(filePath) || sectionOffset < 0 || sectionLength <= 0 || !filePath.endsWith(".ttf")) {
            return false;
        }
        byte[] data = getBundleSection(baseBundle, sectionOffset, sectionLength, false);
        if (data == null) {
            return false;
        }
        // A leading "." is dropped and the rest is appended with no separator. "./fonts/a.ttf"
        // under "/data/x" becomes "/data/x/fonts/a.ttf". "fonts/a.ttf" becomes
        // "/data/xfonts/a.ttf", which the containment check rejects.
        String destPath = path + (filePath.startsWith(".") ? filePath.substring(1) : filePath);
        File dest = new File(destPath);
        if (!isInsideFolder(new File(path), dest)) {
            return false;
        }
        // The mkdirs result is not checked, so a failure here shows up as an IOException when the
        // file is opened, and the method then returns false.
        if (destPath.contains("/")) {
            File parent = new File(destPath.substring(0, destPath.lastIndexOf("/")));
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        try {
            // The stream truncates any existing file, so a previous extraction is overwritten. A
            // close failure after the write still returns true.
            dest.createNewFile();
            os = new FileOutputStream(dest);
            os.write(data);
            try {
                os.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return true;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
