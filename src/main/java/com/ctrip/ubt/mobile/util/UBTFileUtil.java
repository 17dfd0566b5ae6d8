/*
 * Finds the app's storage folders and reads or writes whole text files. getPersistentDirPath
 * builds on getExternalDirPath, which builds on getExternalDir, and that needs DispatcherContext
 * to already hold a Context. Every method first asks ASMUtils.getInterface for a replacement under
 * this class's key and its own number. When one is returned, the arguments go to accessFunc and
 * the body below is skipped. Read and write failures are swallowed, so a caller gets an empty
 * string or an unchanged file rather than an exception.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.CharBuffer;

public class UBTFileUtil {

    /**
     * Every getPersistentDirPath call overwrites this, so it holds whichever folder the latest
     * call chose.
     */
    public static String PERSISTENT_FOLDER = "";

    /**
     * get the app's external files folder, falling back to the internal files folder.
     */
    public static File getExternalDir() {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 8) != null) return (File) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 8).accessFunc(8, new Object[0], null);

        Context context = DispatcherContext.getInstance().getContext();
        // Returns null until DispatcherContext has a Context, so callers must handle null here.
        if (context == null) {
            return null;
        }

        File folder = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (folder == null) {
            folder = context.getFilesDir();
        }

        return folder;
    }

    /**
     * get the absolute path of the external folder, or an empty string if there is none.
     */
    public static String getExternalDirPath() {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 7) != null) return (String) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 7).accessFunc(7, new Object[0], null);

        File folder = getExternalDir();
        // A null folder becomes an empty string, so this method never returns null.
        return folder == null ? "" : folder.getAbsolutePath();
    }

    /**
     * get persistent folders, create one if it doesn't exist. uses external storage when permission is granted.
     */
    public static String getPersistentDirPath() {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 1) != null) return (String) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 1).accessFunc(1, new Object[0], null);

        // With write permission the folder sits under the shared storage root, outside the app's
        // own folders; without it the app-specific folder from getExternalDirPath is used.
        if (SystemUtil.checkHasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            PERSISTENT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/FSaCdeR2e/";
        } else {
            PERSISTENT_FOLDER = UBTFileUtil.getExternalDirPath();
        }

        File folder = new File(PERSISTENT_FOLDER);
        // mkdirs also creates missing parents; its result is not checked, so the returned path may
        // name a folder that was not created.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Check whether file exist
     *
     * @return true | false
     */
    public static boolean isFileExist(String filename) {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 4) != null) return (Boolean) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 4).accessFunc(4, new Object[]{filename}, null);

        // TextUtils.isEmpty is true for both null and "", so neither reaches the File constructor.
        if (TextUtils.isEmpty(filename)) {
            return false;
        }

        File file = new File(filename);
        return file.exists();
    }

    /**
     * Read all file's content
     */
    public static String readFile(String filename) {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 2) != null) return (String) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 2).accessFunc(2, new Object[]{filename}, null);

        return readFile(filename, "utf-8");
    }

    public static void writeToFile(String info, String filepath) {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 5) != null) {
            ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 5).accessFunc(5, new Object[]{info, filepath}, null);
            return;
        }

        writeToFile(info, filepath, true);
    }

    /**
     * Read all file's content
     */
    public static String readFile(String filename, String encode) {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 3) != null) return (String) ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 3).accessFunc(3, new Object[]{filename, encode}, null);


        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        // Stays "" for a missing file or any exception, so an empty result does not tell a failure
        // apart from an empty file.
        String content = "";
        FileInputStream fIn = null;
        try {
            File file = new File(filename);
            if (file.exists()) {
                fIn = new FileInputStream(file);
                CharBuffer cb = CharBuffer.allocate(fIn.available());
                // An unsupported encode name makes this constructor throw, and the catch below
                // turns that into an empty result.
                InputStreamReader isr = new InputStreamReader(fIn, encode);
                if (cb != null) {
                    isr.read(cb);
                    content = new String(cb.array(), 0, cb.position());
                }
            }
        } catch (Exception e) {
            LogCatUtil.d("UBTFileUtil", "readFile exception");
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (IOException e) {
                }
            }
        }

        return content;
    }

    /**
     * Opens the file in append or overwrite mode, as append says, and writes info plus a trailing
     * "\n". A null info is written as the text "null" because of the string concatenation.
     */
    public static void writeToFile(String info, String filepath, boolean append) {
        if (ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 6) != null) {
            // The boolean reaches accessFunc as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("2467130bbac67d543bd050ca4fb4f82d", 6).accessFunc(6, new Object[]{info, filepath, new Byte(append ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);
        // createNewFile does not create parent folders, so the parent must already exist.
        // Otherwise the writer below also fails and the call ends without writing anything or
        // reporting it.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append)));
            // For example, info "a" with append true on a file holding "x\n" leaves "x\na\n".
            bw.write(info + "\n");
        } catch (Exception e) {
        } finally {
            // Closing flushes the BufferedWriter. It sits in finally so the file is released even
            // when write throws.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
