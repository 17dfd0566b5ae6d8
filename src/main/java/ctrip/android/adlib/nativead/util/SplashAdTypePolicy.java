/*
 * Defines the file type policy for splash-ad material: each URL maps to a file named by its MD5 in
 * a splashAd folder. deleteOverFile sweeps that folder on a background thread. It gets the listing
 * from convertFileList, sorted oldest first, and deletes each file last modified more than 30 days
 * ago. Any exception during the sweep is swallowed, so a failed scan leaves the files in place.
 */
package ctrip.android.adlib.nativead.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.filedownloader.AdFileTypePolicy;
import ctrip.android.adlib.filedownloader.CallSnapshot;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SplashAdTypePolicy extends AdFileTypePolicy {
    private static final String SPLASH_MATERIAL = "Splash_material";
    /**
     * Both downloaded file paths and the cleanup sweep use this folder, so the two must match for
     * old files to be found.
     */
    private static final String CACHE_DIR = DOWNLOAD_DIR + "splashAd" + File.separator;

    @Override
    public String getType() {
        if (ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 1)!=null) {
            return (String)ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 1).accessFunc(1, new Object[0], this);
        }
        return SPLASH_MATERIAL;
    }

    @Override
    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 2)!=null) {
            return (String)ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 2).accessFunc(2, new Object[]{url}, this);
        }
        // No extension is added, so the same URL always maps to the same bare MD5-named file.
        return CACHE_DIR + AdStringUtil.md5(url);
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> list, AdFileDownloader downloader) {
        if (ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 3)!=null) {
            ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 3).accessFunc(3, new Object[]{list,downloader}, this);
            return;
        }
    }

    public void deleteOverFile(){
        if (ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 5)!=null) {
            ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 5).accessFunc(5, new Object[0], this);
            return;
        }
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a7f5aa86c6384ff20929e7d871054ff8", 1)!=null) {
                    ASMUtils.getInterface("a7f5aa86c6384ff20929e7d871054ff8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                //所有开屏文件进行集合排序
                try {
                    List<File> lastHoursFileList = getConvertedFileList(SplashAdTypePolicy.this);
                    for (File adFile : lastHoursFileList) {
                        // Times are in milliseconds. A file changed 31 days ago gives
                        // 2,678,400,000 ms, which is 744 hours or 31 days, so it is deleted.
                        double current_time = System.currentTimeMillis();
                        double saved_time = adFile.lastModified();
                        double hour = (current_time - saved_time) / 1000.00 / 60.00 / 60.00;
                        double day = hour / 24.00;
                        // 删除修改时间超过30天的开屏广告文件
                        if (day > 30.00) {
                            // Exactly 30 days is kept because the test is strictly greater. A
                            // failed delete leaves the file in place without a log entry.
                            boolean delete = adFile.delete();
                            if (delete) {
                                AdLogUtil.d("SDKSplashAdManager", "file " + adFile.getAbsolutePath() + " delete " + delete + "reason day>30");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private List<File> convertFileList() {
        if (ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 4)!=null) {
            return (List<File>)ASMUtils.getInterface("46208bc5f84813156ff3fc749893ef83", 4).accessFunc(4, new Object[0], this);
        }
        List<File> fileList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; that case gives an
        // empty list instead of an exception.
        final File[] files = new File(CACHE_DIR).listFiles();
        if (files != null) {
            fileList.addAll(Arrays.asList(files));
        }
        Collections.sort(fileList, new LastModifiedComparator());
        return fileList;
    }

    /**
     * Returns an untyped List of the given policy's File objects, sorted by ascending
     * last-modified time.
     */
    public static List getConvertedFileList(SplashAdTypePolicy splashAdTypePolicy) {
        return splashAdTypePolicy.convertFileList();
    }

    public class LastModifiedComparator implements Comparator<File> {
        private LastModifiedComparator() {
        }

        private int compareLong(long x, long y) {
            if (ASMUtils.getInterface("6101817b23779a1246ed9495df91485c", 2)!=null) {
                return (int)ASMUtils.getInterface("6101817b23779a1246ed9495df91485c", 2).accessFunc(2, new Object[]{new Long( x),new Long(y)}, this);
            }
            // The three-way compare uses no subtraction, so widely separated timestamps cannot
            // overflow an int result.
            return (x < y) ? -1 : ((x == y) ? 0 : 1);
        }

        @Override
        public int compare(File f1, File f2) {
            if (ASMUtils.getInterface("6101817b23779a1246ed9495df91485c", 1)!=null) {
                return (int)ASMUtils.getInterface("6101817b23779a1246ed9495df91485c", 1).accessFunc(1, new Object[]{f1,f2}, this);
            }
            return compareLong(f1.lastModified(), f2.lastModified());
        }
    }
}
