package com.ctrip.ibu.localization.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the localization library.
 */
public class LocalizationFileUtil {
    /**
     * Copies the stream into the app's database folder as dbName (replacing it) and closes the
     * stream.
     */
    public static void copyDBToFileSystem(Context context, InputStream in, String dbName) throws IOException {
        try {
            File out = context.getDatabasePath(dbName);
            File dir = out.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
                os.flush();
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
