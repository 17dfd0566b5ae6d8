/*
 * Stand-in for the xCrash library fork (see ICrashCallback): tombstone files.
 */
package xcrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TombstoneManager {
    /** Appends content to the tombstone file; false when it can't be written. */
    public static boolean appendFormatContent(String path, String content) {
        if (path == null || content == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path), true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
