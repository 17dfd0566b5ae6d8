/*
 * Stores cache entries as one binary file each under the root directory. Each file is written
 * field by field with DataOutputStream and read back in the same order: etag, server date, ttl,
 * soft ttl, data length, then data. The file name joins the hash of the whole key with the hash of
 * its second half. All access is synchronized on the instance.
 */
package ctrip.android.adlib.http.toolbox;

import ctrip.android.adlib.http.base.Cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Cache of answers in files under rootDirectory, one per URL (named by the URL's hash).
 */
public class DiskBasedCache implements Cache {
    private final File mRootDirectory;

    public DiskBasedCache(File rootDirectory) {
        this.mRootDirectory = rootDirectory;
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            entry.serverDate = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            // The stored length sizes the array; a file cut short makes readFully throw, which
            // lands in the catch below.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            // Headers are not written to the file, so an entry read back carries an empty map.
            entry.responseHeaders = new HashMap<>();
            return entry;
        } catch (Exception e) {
            // An unreadable file is removed, so the next get reports a miss instead of failing
            // again.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Recreates the root directory when it is missing, so put works even if initialize never
        // ran.
        initialize();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(fileFor(key)));
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (Exception ignored) {
        } finally {
            close(out);
        }
    }

    private File fileFor(String key) {
        return new File(mRootDirectory, String.valueOf(key.hashCode()) + String.valueOf(key.substring(key.length() / 2).hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
