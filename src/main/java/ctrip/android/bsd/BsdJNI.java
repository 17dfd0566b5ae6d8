package ctrip.android.bsd;

/**
 * bspatch (binary diff patching) from the native "bsd" library. Where that library can't be
 * loaded, bspatch reports failure (-1) and the caller falls back to the full package.
 */
public class BsdJNI {

    private static boolean loaded;

    static {
        try {
            System.loadLibrary("bsd");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
    }

    private static native int nativeBspatch(String oldFile, String newFile, String patchFile);

    /** Writes oldFile patched by patchFile into newFile; 0 on success, non-zero on failure. */
    public static int bspatch(String oldFile, String newFile, String patchFile) {
        if (!loaded) {
            return -1;
        }
        return nativeBspatch(oldFile, newFile, patchFile);
    }
}
