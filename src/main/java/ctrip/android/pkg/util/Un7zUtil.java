/*
 * Both public entry points load the whole archive into memory, from the assets or from a file, and
 * hand the bytes to extract, which walks the entries and writes each one under outputDir. Any
 * exception is logged and turned into false. Because the archive is held as one byte array, the
 * heap bounds the size of a package that can be extracted.
 */
package ctrip.android.pkg.util;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ctrip.foundation.util.LogUtil;

/** Extracts .7z packages (shipped in the APK's assets or downloaded) into a directory. */
public class Un7zUtil {

    /** False when the asset is missing or not a valid 7z archive. */
    public static boolean extractAssets(Context context, String assetPath, String outputDir) {
        try {
            return extract(readAsset(context, assetPath), outputDir);
        } catch (Exception e) {
            LogUtil.e("Un7zUtil", "extract " + assetPath + " failed", e);
            return false;
        }
    }

    /** Extracts a .7z file into outputDir; false when it is not a valid archive. */
    public static boolean extract7z(String archivePath, String outputDir) {
        try {
            return extract(java.nio.file.Files.readAllBytes(new File(archivePath).toPath()), outputDir);
        } catch (Exception e) {
            LogUtil.e("Un7zUtil", "extract " + archivePath + " failed", e);
            return false;
        }
    }

    private static boolean extract(byte[] archive, String outputDir) throws IOException {
        File outDir = new File(outputDir);
        // The trailing separator keeps a sibling directory from passing the prefix check below:
        // without it, /data/pkg2/a would start with /data/pkg.
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        try (SevenZFile sevenZFile = new SevenZFile(new SeekableInMemoryByteChannel(archive))) {
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = sevenZFile.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // An entry whose resolved path leaves outputDir, for example "../a", ends
                // extraction with false, and the entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // The parent is created for every file, since the archive need not list its
                // directories as entries of their own.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // read returns only the current entry's bytes and -1 at its end, so an empty
                    // entry leaves an empty file.
                    while ((read = sevenZFile.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        return true;
    }

    private static byte[] readAsset(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
