package com.ctrip.ubt.mobile.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * LZ77 compression of the realtime GET payload into URL-safe text. Each token starts with a
 * flag byte: 0 = one literal byte follows; 1 = a back reference follows as a two-byte distance
 * (1..WINDOW) and a one-byte length (MIN_MATCH..MAX_MATCH). The token stream is Base64 encoded
 * (URL-safe, no padding, no line breaks).
 */
public class LZ77Util {
    private static final int WINDOW = 4096;
    private static final int MIN_MATCH = 4;
    private static final int MAX_MATCH = 255;
    private static final LZ77Util INSTANCE = new LZ77Util();

    public static LZ77Util getInstance() {
        return INSTANCE;
    }

    public String compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        int pos = 0;
        while (pos < data.length) {
            int bestLen = 0;
            int bestDist = 0;
            int start = Math.max(0, pos - WINDOW);
            for (int i = start; i < pos; i++) {
                int len = 0;
                while (len < MAX_MATCH && pos + len < data.length && data[i + len] == data[pos + len]) {
                    len++;
                }
                if (len > bestLen) {
                    bestLen = len;
                    bestDist = pos - i;
                    if (len == MAX_MATCH) {
                        break;
                    }
                }
            }
            if (bestLen >= MIN_MATCH) {
                out.write(1);
                out.write((bestDist >> 8) & 0xFF);
                out.write(bestDist & 0xFF);
                out.write(bestLen);
                pos += bestLen;
            } else {
                out.write(0);
                out.write(data[pos]);
                pos++;
            }
        }
        return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
