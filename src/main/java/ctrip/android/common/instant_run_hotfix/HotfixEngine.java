/*
 * Manages a process-wide set of hot patches, each kept as a subdirectory of an
 * "instant_run_hotfix" folder in the app's files directory. runAllPatches scans that folder into a
 * TreeMap keyed by each directory's last-modified time, deleting directories flagged as rolled
 * back, and then applies each valid patch in ascending key order. runPatch stores a newly
 * delivered patch stream as a PatchItem and applies it at once. A name carrying "_rst" instead
 * removes the matching patch from the map and flags it so that the next scan deletes its files.
 * Integer results are outcome codes: 0 is success and each other value marks the stage that
 * failed.
 */
package ctrip.android.common.instant_run_hotfix;

import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 该类封装了 Instant Run Hot Fix 执行过程中的操作</br>
 */
public class HotfixEngine {

    public static final String SP_KEY_BUILDID = "BUILDID";
    /**
     * Appended to a patch name to form the SharedPreferences key whose true value marks that patch
     * as rolled back, e.g. "fixA" gives "fixA_has_rollback".
     */
    private static final String ROLLBACK_FLAG = "_has_rollback";
    private static final String PATCH_ROOT_FILE_NAME = "instant_run_hotfix";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * engine.
     */
    private static volatile HotfixEngine engine;
    /**
     * the patch root directory.
     */
    private File patchRootFile;
    /**
     * patches sorted by last modified time.
     */
    private TreeMap<Long, PatchItem> mPatchMap;

    private HotfixEngine() {
        // Ascending Long order, so iteration visits the oldest patch directory first; unless a
        // registered dispatcher answers instead, it is plain Long.compareTo.
        mPatchMap = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
				// When ASMUtils.getInterface returns a dispatcher for this key and index, the call
				// is handed to its accessFunc and the local body is skipped; every method in these
				// files starts with the same check.
				if (ASMUtils.getInterface("35143da9ceca0f3aadad12e27069772a", 1) != null) {
					return (int) ASMUtils.getInterface("35143da9ceca0f3aadad12e27069772a", 1).accessFunc(1,
							new Object[] { o1, o2 }, this);
				}
                return o1.compareTo(o2);
            }
        });
        // Resolved once at construction, so FoundationContextHolder must already hold a context
        // before the first getInstance call.
        patchRootFile = new File(FoundationContextHolder.getContext().getFilesDir(), PATCH_ROOT_FILE_NAME);
    }

    public static HotfixEngine getInstance() {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 1) != null) {
			return (HotfixEngine) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 1)
					.accessFunc(1, new Object[] {}, null);
		}
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // second check stops two threads that both saw null from each creating an engine.
        if (engine == null) {
            synchronized (HotfixEngine.class) {
                if (engine == null) {
                    engine = new HotfixEngine();
                }
            }
        }

        return engine;
    }

    /**
     * init patch files.
     */
    private void initPatches() {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 6) != null) {
			ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 6).accessFunc(6, new Object[] {}, this);
			return;
		}

        // patches are sorted by lastModified time
        if (!patchRootFile.exists()) {
            patchRootFile.mkdir();
        }

        // listFiles returns null when the path is not a readable directory, hence the null guard.
        File[] patchItemFiles = patchRootFile.listFiles();
        if (patchItemFiles != null && patchItemFiles.length > 0) {
            for (File patchItemFile : patchItemFiles) {
                // Only directories become patches; stray plain files in the root are ignored.
                if (patchItemFile.exists() && patchItemFile.isDirectory()) {
                    String patchName = patchItemFile.getName();
                    PatchItem patchItem = new PatchItem(patchName, patchItemFile);
                    // 如果该补丁已被回滚  则删除本地补丁资源  不再加载
                    if (SharedPreferenceUtil.getBoolean(patchName + ROLLBACK_FLAG, false)){
                        patchItem.deletePatchFiles();
                        // The flag is cleared once the files are gone, so a later patch delivered
                        // under the same name loads normally.
                        SharedPreferenceUtil.putBoolean(patchName + ROLLBACK_FLAG, false);
                    }
                    else{
                        // Keyed by timestamp, so two directories with the same lastModified value
                        // share one entry and the later put replaces the earlier.
                        mPatchMap.put(patchItemFile.lastModified(), patchItem);
                    }

                }
            }
        }
    }

    /**
     * @return the index of the "_rst" suffix, or -1.
     */
    private int isResetPatch(String patchName) {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 3) != null) {
			return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 3).accessFunc(3,
					new Object[] { patchName }, this);
		}

        // Returns the position of the last "_rst", e.g. "fixA_rst" gives 4 and "a_rst_b" gives 1;
        // a name that is only "_rst" gives 0, which runPatch treats as an ordinary patch because
        // it requires an index above 0.
        if (!StringUtil.emptyOrNull(patchName)) {
            return patchName.lastIndexOf("_rst");
        }

        return -1;
    }

    /**
     * Removes the best-matching loaded patch from the map and records the rollback flag, returning
     * 0; returns -1 when the map is empty or nothing matches. Files on disk are only deleted by
     * the next initPatches.
     */
    private int rollbackPatch(String rollbackPatchName) {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 4) != null) {
			return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 4).accessFunc(4,
					new Object[] { rollbackPatchName }, this);
		}

        if (!mPatchMap.isEmpty()) {
            long shouldRemoveKey = 0;
            String shouldRemoveName = rollbackPatchName;

            // a patch of exactly this name wins over an earlier one whose name only holds it
            for (Map.Entry<Long, PatchItem> entry : mPatchMap.entrySet()) {
                PatchItem item = entry.getValue();
                // Case-insensitive substring match. Example: with older "fixA_v2" and newer "fixA"
                // loaded, rolling back "fixa" first picks "fixA_v2", then the exact "fixA"
                // overrides it and the loop stops.
                if (item != null && item.getPatchName().toLowerCase().contains(rollbackPatchName.toLowerCase())
                        && (shouldRemoveKey == 0 || item.getPatchName().equalsIgnoreCase(rollbackPatchName))) {
                    shouldRemoveKey = entry.getKey();
                    shouldRemoveName = item.getPatchName();
                    if (shouldRemoveName.equalsIgnoreCase(rollbackPatchName)) {
                        break;
                    }
                }
            }

            if (shouldRemoveKey > 0) {
                mPatchMap.remove(shouldRemoveKey);
                //记录删除补丁的操作   下次执行的时候  会将补丁资源清除
                SharedPreferenceUtil.putBoolean(shouldRemoveName + ROLLBACK_FLAG, true);
                return 0;
            }

            return -1;
        }

        return -1;
    }

    public void clearPatches() {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 7) != null) {
			ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 7).accessFunc(7, new Object[] {}, this);
			return;
		}

        if (patchRootFile.exists()) {
            // Deletes only the files on disk; patches already placed in mPatchMap stay there.
            FileUtil.deleteDirectory(patchRootFile);
        }
    }

    /**
     * Loads all stored patches synchronously.
     */
    public void runAllPatches() {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 5) != null) {
			ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 5).accessFunc(5, new Object[] {}, this);
			return;
		}

        // Each call rescans the folder into the same map, so repeated calls replace entries that
        // have the same key rather than growing the map.
        initPatches();
        try {
            if (!mPatchMap.isEmpty()) {
                for (Map.Entry<Long, PatchItem> pair :
                        mPatchMap.entrySet()) {
                    PatchItem item = pair.getValue();
                    // Per-item try, so one failing patch is logged and the remaining patches still
                    // run; the outer catch covers failures of the iteration itself.
                    try {
                        // A patch whose zip is missing or does not open is skipped silently.
                        if (item != null && item.isPatchFileValid()) {
                            item.patch();
                        }
                    } catch (Exception itemException) {
                        itemException.printStackTrace();

                        Map<String, Object> itemLogMap = new HashMap<>();
                        itemLogMap.put("error", itemException.getMessage());
                        LogUtil.logTrace("o_hotpatch_run_error", itemLogMap, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, Object> logMap = new HashMap<>();
            logMap.put("error", e.getMessage());
            LogUtil.logTrace("o_hotpatch_run_error", logMap, null);

        }
    }

    /**
     * copy inputStream to patch dir, and then load the patch jar in the memory.
     */
    public int runPatch(String patchName, InputStream inputStream) {
		if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 2) != null) {
			return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 2).accessFunc(2,
					new Object[] { patchName, inputStream }, this);
		}

        // Below API 21 nothing is stored; the attempt is reported as a metric and code 1 is
        // returned.
        if (Build.VERSION.SDK_INT < 21) {
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("hotpatchFile", patchName);
            logMap.put("error", "hotfix is not supported for current api version");
            LogUtil.logMetric("o_hotpatch_error", 1, logMap);

            return 1;
        }

        // Code 2 for an empty or null name, or a null stream.
        if (StringUtil.emptyOrNull(patchName) || inputStream == null) {
            return 2;
        }

        if (!patchRootFile.exists()) {
            patchRootFile.mkdir();
        }

        PatchItem patchItem;
        try {
			String patchRootFile_log = "patchRootFile:" + patchRootFile.getAbsolutePath();

            int index = isResetPatch(patchName);

            if (index > 0) {
                // Rollback branch: the stream is never read and the result is rollbackPatch's 0 or
                // -1, e.g. "fixA_rst" rolls back "fixA".
                return rollbackPatch(patchName.substring(0, index));
            } else {
                File patchParentFile = new File(patchRootFile, patchName);
                if (!patchParentFile.exists()) {
                    patchParentFile.mkdirs();
                }
                String patchParentFile_log = "patchParentFile:" + patchParentFile.getAbsolutePath();

                // The constructor copies the stream into patch.zip; a copy failure lands in the
                // IOException catch and yields 3.
                patchItem = new PatchItem(patchName, patchParentFile, inputStream);

                // The entry is added before the zip is validated, so it stays in the map even when
                // 3 is returned next.
                mPatchMap.put(patchParentFile.lastModified(), patchItem);

                if (!patchItem.isPatchFileValid()) {
                    return 3;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            Map<String, Object> logMap = new HashMap<>();
            logMap.put("hotpatchFile", patchName);
            logMap.put("error", e.getMessage());
            LogUtil.logTrace("o_hotpatch_error", logMap, null);

            return 3;
        }

        try {
            // patch() itself returns 0, 7, 8 or 9; thrown exceptions are mapped to 4, 5, 6 or 10
            // below.
            return patchItem.patch();
        } catch (Exception e) {
            e.printStackTrace();
			// Any other exception, such as a ClassCastException from a loaded class of the wrong
			// type, falls through to 10.
			if (e instanceof ClassNotFoundException) {
				return 4;
			} else if (e instanceof InstantiationException || e instanceof IllegalAccessException) {
				return 5;
			} else if (e instanceof IOException) {
				return 6;
			} else {
				return 10;
			}
        }
    }
}
