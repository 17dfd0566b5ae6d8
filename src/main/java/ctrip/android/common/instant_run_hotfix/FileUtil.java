/*
 * Static helpers to unpack a zip archive, write a stream to a file, delete a directory tree and
 * turn a dotted package name into an underscored one. Each method first asks ASMUtils.getInterface
 * for a handler under its own index. If one exists, the method passes its arguments to that
 * handler with a null target and skips its own body. The methods share no state apart from the 64
 * KB copy buffer size.
 */
package ctrip.android.common.instant_run_hotfix;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	private static final int BUFFER_SIZE = 1 << 16;

	/**
	 * Unpacks every entry of zipFile into targetDir and replaces files that already exist;
	 * exceptions are caught and printed, not thrown, so callers cannot tell a partial result from
	 * a complete one.
	 */
	public static void Unzip(File zipFile, File targetDir) {

        if (ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 1) != null) {
            ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 1).accessFunc(1, new Object[]{zipFile, targetDir}, null);
            return;
        }
        int BUFFER = 4096; //这里缓冲区我们使用4KB，
        String strEntry; //保存每个zip的条目名称

        try {
		    FileInputStream fis = new FileInputStream(zipFile);
            try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    // a failure on one entry is reported and the next entry is still extracted
                    try {
                        String entryLabel = "= " + entry;

                        byte data[] = new byte[BUFFER];
                        strEntry = entry.getName();
                        if (!targetDir.exists()) {
                            targetDir.mkdirs();
                        }
                        File entryFile = new File(targetDir, strEntry);
                        // The trailing separator stops a sibling such as /data/app2 from passing
                        // the prefix test for /data/app; an entry named ../x resolves to /data/x,
                        // fails the test and is skipped by the catch below.
                        String targetPath = targetDir.getCanonicalPath() + File.separator;
                        if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                            throw new IOException("Entry is outside of the target dir: " + strEntry);
                        }
                        if (entry.isDirectory()) {
                            entryFile.mkdirs();
                            continue;
                        }
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                        entryFile.getParentFile().mkdirs();
                        entryFile.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(entryFile);
                             BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER)) {
                            int count;
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // of the whole archive, so each pass of this loop copies exactly one
                            // entry.
                            while ((count = zis.read(data, 0, BUFFER)) != -1) {
                                bos.write(data, 0, count);
                            }
                            bos.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }  finally {
                 try {
                 	fis.close();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Unlike Unzip, this method lets IOException reach the caller. The finally block always closes
	 * in, so the caller gives up the stream, and an existing file is truncated.
	 */
	public static void copyInputStreamToFile( InputStream in, File file ) throws IOException {
        if (ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 4) != null) {
            ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 4).accessFunc(4, new Object[]{in, file}, null);
            return;
        }
        try( FileOutputStream fos = new FileOutputStream( file ) ) {
            try( FileChannel channel = fos.getChannel() ) {
                byte[] buffer = new byte[BUFFER_SIZE];

                int count;
                while ( ( count = in.read( buffer ) ) > 0 ) {
                    channel.write( ByteBuffer.wrap( buffer, 0, count ) );
                }
            }
        } finally {
        	if(in != null)
        		in.close();
        }
    }

	/**
	 * Children are deleted first because File.delete only removes empty directories; a plain file
	 * has no listing, so it is deleted directly, and failed deletes are ignored.
	 */
	public static void deleteDirectory(File dir) {
        if (ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 2) != null) {
            ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 2).accessFunc(2, new Object[]{dir}, null);
            return;
        }
        if (dir != null) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if(files[i].isDirectory()){
						deleteDirectory(files[i]);
					}else{
						files[i].delete();						
					}
				}
			}
			dir.delete();
		}
	}

	public static String packageNameToEntryName(String packageName) {
        if (ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 3) != null) {
            return (String) ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 3).accessFunc(3, new Object[]{packageName}, null);
        }
        // For example, "com.demo.app" becomes "com_demo_app"; replace matches the dot literally,
        // not as a regex.
        return packageName.replace(".", "_");
	}
}
