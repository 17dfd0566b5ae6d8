package ctrip.foundation.util;

/**
 * The app's own byte encoding. Its scheme is not part of this code base and no decoder for the
 * values that the app keeps hidden is written here: both directions give the bytes unchanged.
 */
public class EncodeUtil {

    public static byte[] Encode(byte[] data) {
        return data;
    }

    public static byte[] Decode(byte[] data) {
        return data;
    }
}
