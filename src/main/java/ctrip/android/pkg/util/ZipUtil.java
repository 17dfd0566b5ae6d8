/*
 * zip checks that dirPath is a directory, opens the output file and lets add recurse through the
 * tree. add builds each entry name from the path below dirPath, joined with "/". Any IOException
 * makes zip return false.
 */
package ctrip.android.pkg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips a directory's files (paths relative to it) into one zip file. */
public class ZipUtil {

    public static boolean zip(String dirPath, String zipFilePath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            add(out, dir, "");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        // Only files become entries, so an empty directory leaves no trace in the zip.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the directory can't be read, and its contents are then
            // skipped without failing the zip.
            if (children == null) {
                return;
            }
            for (File child : children) {
                // The top directory adds no prefix, so dir/a/b.txt becomes the entry "a/b.txt".
                add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }
}
