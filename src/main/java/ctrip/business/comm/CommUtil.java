/*
 * Reads one length-prefixed frame from an input stream in two steps: readLength takes exactly 8
 * header bytes and decodes them with SerializeReader into a body length, and readData then reads
 * that many bytes into a new array. Callers run readLength first and pass its result to readData.
 * Read errors become SOTPException with code 10003, a bad or undecodable length becomes 10002, and
 * end of stream inside the header becomes 10001. Each method first asks ASMUtils for a replacement
 * and hands the call to it when one is returned.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.handle.SerializeReader;

import java.io.InputStream;

public class CommUtil {

    /**
     * Size in bytes of the length header that readLength consumes and decodes with readInt(8).
     */
    private static final int SOTP_RESPONSE_LENGTH = 8;
	
	/**
	 * 通过读取流长度，从流中读出指定长度的body体
	 * @param is
	 * @param length
	 * @param maxLength
	 * @return
	 * @throws Exception
	 */
	public static byte[] readData(InputStream is, int length, int maxLength) throws Exception {

		// When ASMUtils returns an interface here, the call and its boxed arguments go to it and
		// the body below is skipped.
		if (ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae", 2) != null) {
			return (byte[]) ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae", 2).accessFunc(2, new Object[]{is, new Integer(length), new Integer(maxLength)}, null);
		}
		
        // A negative length is rejected before the array is allocated. A length of 0 skips both
        // read loops and returns an empty array.
        if (length < 0) {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:" + "length=" + length);
        }
        byte[] bytes = null;
        int totalLength = 0;
        bytes = new byte[length];
        // A length above maxLength is read in pieces of at most maxLength bytes. For example,
        // length 10000 and maxLength 4096 issue requests of 4096, 4096 and 1808 bytes, or more
        // requests if read returns fewer bytes.
        if (length > maxLength) {
            int readLength = 0;
            while (readLength < length) {
                int bodyLength = length - readLength;
                try {
                    if (bodyLength > maxLength) {
                        bodyLength = is.read(bytes, readLength, maxLength);
                    } else {
                        bodyLength = is.read(bytes, readLength, bodyLength);
                    }
                    // End of stream stops the loop early, and the shortfall is reported by the
                    // check after the loops.
                    if (bodyLength == -1) {
                    	break;
                    } else {
                        readLength += bodyLength;
                        totalLength += bodyLength;
                    }
                } catch (Exception e) {
                    throw new SOTPException(10003, "read body exception:" + e.getMessage(), e);
                }
            }
        } else {
        	try{
            int readSize = 0;
            // Each read asks for all remaining bytes and adds whatever arrives, until the array is
            // full or the stream ends.
            while (totalLength < length && (readSize = is.read(bytes, totalLength, length - totalLength)) != -1) {
                totalLength += readSize;
            }
        	}catch (Exception e) {
                throw new SOTPException(10003, "read body exception:" + e.getMessage(), e);
            }
        }
        // A stream that ended too soon is reported as a RuntimeException, not as a SOTPException.
        if (totalLength != length){
        	throw new RuntimeException("totalLength!=needLength" + " : " + "needLength=" + length + "," + "totalLength=" + totalLength);
        }
        return bytes;
	}
	
	/**
	 * 从inputStream中读取出长度信息
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public static int readLength(InputStream is) throws Exception {

		if (ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae", 1) != null) {
			return (Integer) ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae", 1).accessFunc(1, new Object[]{is}, null);
		}
		
		int readByteSize = 0;
		byte[] bytesLength = new byte[SOTP_RESPONSE_LENGTH];
		
        // A single read may return fewer than 8 bytes, so the loop keeps requesting the rest at
        // the current offset.
        while (readByteSize < SOTP_RESPONSE_LENGTH){

        	int byteReadSize = SOTP_RESPONSE_LENGTH - readByteSize;

        	int readsize = 0;
        	try{
            readsize = is.read(bytesLength,readByteSize,byteReadSize);
        	}catch (Exception e){
                throw new SOTPException(10003, "read length exception:" + e.getMessage(), e);
        	}

            if(readsize == -1){
                // -1 is a marker for end of stream, so the check below can tell EOF apart from a
                // wrong byte count.
                readByteSize = -1;
                break;
            }
            readByteSize += readsize;
        }
        
        //FIN
        if (readByteSize == -1) {
        	throw new SOTPException(10001, "length -1 EOF");
        }else if(readByteSize!=SOTP_RESPONSE_LENGTH){
        	throw new SOTPException(10002, "READ BODY LENGTH FAIL:" + "readByteSize="+readByteSize+",should be "+SOTP_RESPONSE_LENGTH);
        }
        
        SerializeReader r = null;
        try {
            r = new SerializeReader(bytesLength);

            // Any failure while decoding the 8 header bytes is turned into code 10002, and the
            // decoded value is returned without a range check.
            int length = r.readInt(8);
            return length;
        } catch (Exception e) {
        	throw new SOTPException(10002, "READ BODY LENGTH FAIL:" + e.getMessage());
        }
	}

	
}
