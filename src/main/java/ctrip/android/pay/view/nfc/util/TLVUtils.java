/*
 * Reads BER-TLV card answers.
 */
package ctrip.android.pay.view.nfc.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ctrip.android.pay.view.nfc.enums.EmvTags;
import ctrip.android.pay.view.nfc.enums.TagValueTypeEnum;
import ctrip.android.pay.view.nfc.model.TLV;

public class TLVUtils {

    /**
     * Every TLV of {@code data} in order, templates first and then (recursively) the TLVs inside
     * them. Reading stops at the first malformed element.
     */
    public static List<TLV> loopAllTag(byte[] data) {
        List<TLV> list = new ArrayList<>();
        if (data != null) {
            loop(data, 0, data.length, list);
        }
        return list;
    }

    private static void loop(byte[] data, int from, int to, List<TLV> list) {
        int i = from;
        while (i < to) {
            // 00 and FF are padding between elements
            if (data[i] == 0x00 || data[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            int tagStart = i;
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < to && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= to) {
                return;
            }
            byte[] tagBytes = Arrays.copyOfRange(data, tagStart, i);
            int length = data[i++] & 0xFF;
            if ((length & 0x80) != 0) {
                int n = length & 0x7F;
                length = 0;
                for (int k = 0; k < n && i < to; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            if (length < 0 || i + length > to) {
                return;
            }
            TLV tlv = new TLV(new TLV.Tag(tagBytes), Arrays.copyOfRange(data, i, i + length));
            list.add(tlv);
            if (tlv.getTag().isConstructed()) {
                loop(data, i, i + length, list);
            }
            i += length;
        }
    }

    /** The value of the first TLV with {@code tag}, or null. */
    public static byte[] getTagValue(List<TLV> list, EmvTags tag) {
        if (list == null || tag == null) {
            return null;
        }
        for (TLV tlv : list) {
            if (Arrays.equals(tlv.getTag().getTagBytes(), tag.getTagBytes())) {
                return tlv.getValueBytes();
            }
        }
        return null;
    }

    /**
     * Stores the value of {@code tag} in {@code cardField} under the hex of the tag, as text or as
     * hex; returns whether the tag was there.
     */
    public static boolean setCardValue(HashMap<String, String> cardField, List<TLV> list, EmvTags tag, TagValueTypeEnum type) {
        byte[] value = getTagValue(list, tag);
        if (value == null || cardField == null) {
            return false;
        }
        String key = TransactionUtils.toHex(tag.getTagBytes());
        cardField.put(key, type == TagValueTypeEnum.TEXT ? new String(value) : TransactionUtils.toHex(value));
        return true;
    }
}
