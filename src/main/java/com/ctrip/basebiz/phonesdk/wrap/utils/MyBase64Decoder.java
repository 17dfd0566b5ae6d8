/*
 * Turns Base64 text into bytes; null or malformed input comes back as an IOException, never an
 * unchecked exception.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 text, line breaks and other whitespace allowed.
 */
public class MyBase64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            throw new IOException("null input");
        }
        try {
            // The MIME decoder ignores characters outside the Base64 alphabet.
            return Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
