package ctrip.business.handle;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes the fixed-width fields that SerializeReader reads: numbers and strings as text in the
 * given charset, space-padded to their field length, and raw bytes padded with zeros or cut.
 */
public class SerializeWriter {
    private final ByteArrayOutputStream out;
    private String charsetName = "GBK";

    public SerializeWriter(int capacity) {
        out = new ByteArrayOutputStream(Math.max(capacity, 16));
    }

    public SerializeWriter(int capacity, String charsetName) {
        this(capacity);
        this.charsetName = charsetName;
    }

    public void writeInt(int value, int length) {
        writeString(String.valueOf(value), length);
    }

    /** The text left-aligned in a field of length bytes (space padded, cut when longer). */
    public void writeString(String value, int length) {
        byte[] bytes;
        try {
            bytes = (value == null ? "" : value).getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            bytes = (value == null ? "" : value).getBytes();
        }
        for (int i = 0; i < length; i++) {
            out.write(i < bytes.length ? bytes[i] : ' ');
        }
    }

    public void writeByteArr(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            out.write(data != null && i < data.length ? data[i] : 0);
        }
    }

    public void writeByteArr(byte[] data) {
        if (data != null) {
            out.write(data, 0, data.length);
        }
    }

    public int size() {
        return out.size();
    }

    public byte[] toByteArr() {
        return out.toByteArray();
    }
}
