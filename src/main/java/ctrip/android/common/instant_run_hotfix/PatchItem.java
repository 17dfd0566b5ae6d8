/*
 * Handles one patch unit stored in its own directory: the delivered zip is kept there as
 * patch.zip. patch() unzips it into a "des" subfolder, expecting a .dex, a .map and a .txt file.
 * The .txt names an IPatchesInfo class loaded from the dex through a DexClassLoader whose parent
 * is the app's class loader. The .map is a JSON array of ClassIndexMappingModel entries linking
 * class names to indices. For each patch class that IPatchesInfo lists, an IChangeDispatcher
 * instance is created and put into ASMUtils.mInterface under the index of the class it fixes.
 * isPatchFileValid only checks that patch.zip opens as a zip, and deletePatchFiles removes the
 * whole directory.
 */
package ctrip.android.common.instant_run_hotfix;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import com.hotfix.patchdispatcher.IPatchesInfo;
import com.hotfix.patchdispatcher.PatchClassInfo;
import com.hotfix.patchdispatcher.model.ClassIndexMappingModel;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 该类描述了每一个 Patch Item</br><br>
 * 一个 Hot Fix 单元包含一个压缩文件，解压后为一个文件夹，里面包含 dex + txt + map 3个文件</br><br>
 */
public class PatchItem {

    private static final String TRACE_KEY_VERIFY_PACTCH_ERROR = "o_verifyPactch_error";
    private static final String LOG_KEY_ERROR = "error";
    private static final String LOG_KEY_FILE = "file";
    private static final String LOG_KEY_MSG = "msg";
    private static final String LOG_MSG_PATCH_ITEM = "==========patch item:";
    private static final String LOG_TAG = "instant-run hotfix";
    /**
     * The total number of extracted files whose names end in .dex, .map or .txt (a .txt counts
     * only if it could be read) must equal this for resolvePatchFile to succeed.
     */
    private static final int REQUIRED_FILE_COUNT = 3;
    private static final String ERROR_MSG_CLOSE_FAILED = "Failed to close zip file: ";
    private static final String PATCH_FILE_NAME = "patch.zip";
    private static final String SUFFIX_TXT = ".txt";
    private static final String SUFFIX_DEX = ".dex";
    private static final String SUFFIX_MAP = ".map";
    /**
     * the patch item's directory.
     */
    private File mPatchParentFile;
    /**
     * dex patch file.
     */
    private File dexFile;
    /**
     * dex class-mapping info file.
     */
    private File mapFile;
    /**
     * class name of the patches info, read from the txt file.
     */
    private String mPatchInfoName;
    /**
     * the patch name.
     */
    private String mPatchName;
    /**
     * the patch zip file in patch root dir.
     */
    private File mPatchFile;

    /**
     * Reads the whole map file and parses it as a JSON array of ClassIndexMappingModel. It relies
     * on resolvePatchFile having set mapFile first. An IOException is logged and yields an empty
     * list, which makes patch() return 8.
     */
    private List<ClassIndexMappingModel> loadInsertedClasses() {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 5) != null) {
			return (List<ClassIndexMappingModel>) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 5)
					.accessFunc(5, new Object[] {}, this);
		}

        List<ClassIndexMappingModel> models = new ArrayList<>();

        // try-with-resources closes the reader and the file stream even when reading fails.
        try (InputStream inputStream = new FileInputStream(mapFile); BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // Line breaks are put back so the JSON text keeps its original layout.
                builder.append("\n");
            }

            builder.toString();

            models.addAll(JSON.parseArray(builder.toString(), ClassIndexMappingModel.class));
        } catch (IOException e) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put(LOG_KEY_FILE, mapFile.getAbsolutePath());
            logMap.put(LOG_KEY_MSG, "Failed to resolve class-map file: " + mapFile.getAbsolutePath());
            logMap.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, logMap, null);

            LogUtil.e(ERROR_MSG_CLOSE_FAILED + mapFile.getAbsolutePath(), e);
        }

        return models;
    }

    /**
     * Ensures "<patch dir>/odex" exists and returns its absolute path for DexClassLoader's
     * optimized-output directory; File drops the trailing separator, so getParentFile is the patch
     * directory itself.
     */
    private String makeDexOptimizedFile() {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 4) != null) {
			return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 4).accessFunc(4,
					new Object[] {}, this);
		}

        String optPath = mPatchParentFile.getAbsolutePath() + File.separator + "odex" + File.separator;
        File optFile = new File(optPath);
        if (!optFile.getParentFile().exists()) {
            optFile.getParentFile().mkdirs();
        }

        if (!optFile.exists()) {
            optFile.mkdir();
        }
        return optFile.getAbsolutePath();
    }

    /**
     * Unzips patch.zip, records the dex, map and info-class name in fields as a side effect, and
     * returns the dex path only when exactly REQUIRED_FILE_COUNT matching files were counted;
     * otherwise it returns null. An unzip failure propagates as IOException.
     */
    private String resolvePatchFile() throws IOException {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 3) != null) {
			return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 3).accessFunc(3,
					new Object[] {}, this);
		}

        // recreate an empty extraction dir.
        File desDir = new File(mPatchParentFile, "des");
        // Clearing any earlier extraction keeps stale files from a previous run from being
        // counted.
        if (desDir.exists()) {
            FileUtil.deleteDirectory(desDir);
        }

        desDir.mkdirs();
		String desDir_log = "desDir:" + desDir.getAbsolutePath();

        // unzip file into desDir.
        FileUtil.Unzip(mPatchFile, desDir);

        File[] subFiles = desDir.listFiles();
        // Null covers an unreadable directory and length 0 covers an empty archive; both lead
        // patch() to return 7.
        if (subFiles == null || subFiles.length < 1) {
            Log.e(LOG_TAG, "invalid patch zip file, no contents!");
            return null;
        } else {
            // collect the dex, map and info files.
            int fileCount = 0;
            for (final File file :
                    subFiles) {
				String file_log = "file:" + file.getAbsolutePath();
                // If several files share a suffix, the last one listed is the one kept, and each
                // still raises the count.
                if (file.getName().endsWith(SUFFIX_DEX)) {
                    dexFile = file;
                    ++fileCount;
                }

                if (file.getName().endsWith(SUFFIX_MAP)) {
                    mapFile = file;
                    ++fileCount;
                }

                if (file.getName().endsWith(SUFFIX_TXT)) {
                    try (FileReader reader = new FileReader(file)) {
                        StringBuilder builder = new StringBuilder();
                        try (BufferedReader reader1 = new BufferedReader(reader)) {
                            String line;
                            while ((line = reader1.readLine()) != null) {
                                // Lines are trimmed and joined with no separator, e.g. "com.x."
                                // and " PatchesInfo" become "com.x.PatchesInfo", so the info class
                                // name may be split across lines.
                                builder.append(line.trim());
                            }
                        }
                        mPatchInfoName = builder.toString();
                        ++fileCount;
                    } catch (IOException e) {
                        // an unreadable info file is not counted
                    }

					String mPatchInfoName_log = "mPatchInfoName:" + mPatchInfoName;
                }

            }

            if (fileCount == REQUIRED_FILE_COUNT) {
                return dexFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * verify patch file whether is a valid zip file.
     *
     * @return true if is valid, otherwise false.
     */
    private boolean verifyZipFile(File file) {
		// Opening a ZipFile reads the archive's central directory, so a ZipException means the
		// data is not a zip and any other IOException means it could not be read. Each failure is
		// traced and logged, and the method returns false.
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 7) != null) {
			return (boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 7).accessFunc(7,
					new Object[] { file }, this);
		}

        ZipFile zipFile;
        try {
            zipFile = new ZipFile(file);
        } catch (ZipException e) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put(LOG_KEY_FILE, file.getAbsolutePath());
            logMap.put(LOG_KEY_MSG, "File " + file.getAbsolutePath() + " is not a valid zip file.");
            logMap.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, logMap, null);

			LogUtil.e("File " + file.getAbsolutePath() + " is not a valid zip file.", e);
            return false;
        } catch (IOException e) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put(LOG_KEY_FILE, file.getAbsolutePath());
            logMap.put(LOG_KEY_MSG, "Got an IOException trying to open zip file: " + file.getAbsolutePath());
            logMap.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, logMap, null);

            LogUtil.e("Got an IOException trying to open zip file: " + file.getAbsolutePath(), e);
            return false;
        }

        try {
            // A failure to close also counts as invalid, so true means the file both opened and
            // closed.
            zipFile.close();
            return true;
        } catch (IOException e) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put(LOG_KEY_FILE, file.getAbsolutePath());
            logMap.put(LOG_KEY_MSG, ERROR_MSG_CLOSE_FAILED + file.getAbsolutePath());
            logMap.put(LOG_KEY_ERROR, e.getMessage());
            LogUtil.logTrace(TRACE_KEY_VERIFY_PACTCH_ERROR, logMap, null);

            LogUtil.e(ERROR_MSG_CLOSE_FAILED + file.getAbsolutePath(), e);
            return false;
        }
    }

    /**
     * Creates the directory if needed and copies the delivered stream into patch.zip; an
     * IOException from the copy propagates to the caller.
     */
    public PatchItem(String patchName, File patchParentFile, InputStream inputStream) throws IOException {
        this.mPatchName = patchName;
        this.mPatchParentFile = patchParentFile;

        if (!mPatchParentFile.exists()) {
            mPatchParentFile.mkdirs();
        }

        mPatchFile = new File(mPatchParentFile, PATCH_FILE_NAME);

        // copy inputStream.
        FileUtil.copyInputStreamToFile(inputStream, mPatchFile);
    }

    /**
     * Used for patches already on disk: it only points at the existing patch.zip and copies
     * nothing.
     */
    public PatchItem(String pathName, File patchParentFile) {
        this.mPatchName = pathName;
        this.mPatchParentFile = patchParentFile;

        if (!mPatchParentFile.exists()) {
            mPatchParentFile.mkdirs();
        }

        mPatchFile = new File(mPatchParentFile, PATCH_FILE_NAME);
    }

    /**
     * @return zip file's validity.
     */
    public boolean isPatchFileValid() {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 6) != null) {
			return (boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 6).accessFunc(6,
					new Object[] {}, this);
		}

        // A missing patch.zip counts as invalid without being opened.
        if (mPatchFile.exists()) {
            return verifyZipFile(mPatchFile);
        }

        return false;
    }

    /**
     * delete patch files.
     *
     * @return deleted flag
     */
    public boolean deletePatchFiles() {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 8) != null) {
			return (boolean) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 8).accessFunc(8,
					new Object[] {}, this);
		}

        // Removes the patch directory, including patch.zip, the des extraction and odex; the
        // result is true only if the directory no longer exists afterwards.
        FileUtil.deleteDirectory(mPatchParentFile);

        return !mPatchParentFile.exists();
    }

    public String getPatchName() {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 1) != null) {
			return (String) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 1).accessFunc(1,
					new Object[] {}, this);
		}

        return mPatchName;
    }

    /**
     * load the patch jar in the memory.
     */
    public int patch() throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
		if (ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 2) != null) {
			return (int) ASMUtils.getInterface("cea4b667bbe1ff8379c44d57288f6fd5", 2).accessFunc(2,
					new Object[] {}, this);
		}

		String patch_log = LOG_MSG_PATCH_ITEM + mPatchName + "fix start==========";

        // unzip the patch and locate its dex file.
        String patchDexFilePath = resolvePatchFile();
        if (patchDexFilePath == null) {
            return 7;
        }

        String optimizedDir = makeDexOptimizedFile();
		String patchDexFilePath_log = "patchDexFilePath:" + patchDexFilePath;
		String optimizedDir_log = "optimizedDir:" + optimizedDir;

        // The null argument means no native library path; the app's class loader as parent lets
        // patch classes resolve app and dispatcher types.
        DexClassLoader patchClassLoader = new DexClassLoader(patchDexFilePath, optimizedDir,
                null, FoundationContextHolder.getContext().getClassLoader());
        // Throws ClassNotFoundException when the .txt names a class missing from the dex, which
        // runPatch maps to 4.
        Class<?> patchInfoClass = patchClassLoader.loadClass(mPatchInfoName);
        // newInstance needs an accessible no-arg constructor; otherwise InstantiationException or
        // IllegalAccessException reaches runPatch as 5.
        IPatchesInfo info = (IPatchesInfo) patchInfoClass.newInstance();

        if (info != null) {
            List<PatchClassInfo> patchClassInfoList = info.getPatches();

            // Loaded once per patch; matched entries are removed below, so each mapping entry can
            // serve only one patch class.
            List<ClassIndexMappingModel> insertedClassList = loadInsertedClasses();

            int fixedClassCount = 0;

            for (PatchClassInfo patchClassInfo :
                    patchClassInfoList) {
                // fix step.
                String patchClassName = patchClassInfo.getPatchClassName();
                Class<?> patchClass = patchClassLoader.loadClass(patchClassName);
                IChangeDispatcher patchClassInstance = (IChangeDispatcher) patchClass.newInstance();

                String fixedClassName = patchClassInfo.getFixedClassName();

                // fix.
                if (insertedClassList != null && insertedClassList.size() > 0) {
                    for (ClassIndexMappingModel mappingModel :
                            insertedClassList) {
                        if (fixedClassName.equals(mappingModel.getClassName())) {
							String fixedClassName_log = "fixedClassName:" + fixedClassName;

                            // From here on, the dispatcher stored under this class index is what
                            // the index lookup returns.
                            ASMUtils.mInterface.put(mappingModel.getClassIndex(), patchClassInstance);

                            // Removing while iterating is only safe because the loop breaks right
                            // after; continuing would throw ConcurrentModificationException.
                            insertedClassList.remove(mappingModel);
                            ++fixedClassCount;
                            break;
                        }
                    }
                } else {
                    return 8;
                }
            }

			String fixedClassCount_log = "fixedClassCount:" + fixedClassCount + "\npatchClassInfoListSize:"
					+ patchClassInfoList.size();
            // statistics.
            if (fixedClassCount != patchClassInfoList.size()) {
				String fail_log;
				fail_log = LOG_MSG_PATCH_ITEM + mPatchName + "fix failed==========";
                return 9;
            } else {
				String patchClassInfoList_success_log;
				patchClassInfoList_success_log = "==========patch item:" + mPatchName + "fix success==========";
            }

        }

        // Reached when every listed class was registered, including when the info lists no patches
        // at all.
        return 0;
    }
}
