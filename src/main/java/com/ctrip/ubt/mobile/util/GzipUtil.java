/*
 * Compresses and decompresses whole byte arrays in memory with GZIP. Both methods return null when
 * anything throws, after logging the message, and first forward to a hook from
 * ASMUtils.getInterface when one is returned.
 */
package com.ctrip.ubt.mobile.util;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    private static final String LOG_TAG = "UBTMobileAgent-GzipUtil" ;

	public static byte[] gZipCompress(byte[] data) {
		if (ASMUtils.getInterface("22ca75697317c61d32bab18fe30f3ff6", 1) != null) {
		    return (byte[])ASMUtils.getInterface("22ca75697317c61d32bab18fe30f3ff6", 1).accessFunc(1, new Object[]{data}, null);
        }

        byte[] ret = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // finish writes the remaining deflate data and the GZIP trailer, which must happen
            // before the buffer is copied.
            gzip.finish();
            gzip.close();
            // Taken after close, so the array holds the complete stream.
            ret = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage());
        }

        return ret;
    }
	
	public static byte[] gZipDecompress(byte[] data) {
		if (ASMUtils.getInterface("22ca75697317c61d32bab18fe30f3ff6", 2) != null) {
		    return (byte[])ASMUtils.getInterface("22ca75697317c61d32bab18fe30f3ff6", 2).accessFunc(2, new Object[]{data}, null);
        }

        byte[] ret = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bais);
            byte[] buf = new byte[1024];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until end of stream, so output of any size builds up in
            // baos.
            while ((len = gzip.read(buf, 0, buf.length)) != -1)
            {
                baos.write(buf, 0, len);
            }
            // Input that is not GZIP makes the GZIPInputStream constructor throw, so the method
            // returns null.
            ret = baos.toByteArray();
            baos.flush();
            baos.close();
            gzip.close();
            bais.close();
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage());
        }

        return ret;
    }
}
