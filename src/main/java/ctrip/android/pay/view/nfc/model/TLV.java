/*
 * One BER-TLV element of a card answer: its tag and its value bytes.
 */
package ctrip.android.pay.view.nfc.model;

public class TLV {

    /** A tag: its bytes, and whether it holds further TLVs (a template). */
    public static class Tag {

        private final byte[] tagBytes;

        public Tag(byte[] tagBytes) {
            this.tagBytes = tagBytes;
        }

        public byte[] getTagBytes() {
            return tagBytes;
        }

        /** Bit 6 of the first tag byte marks a constructed tag. */
        public boolean isConstructed() {
            return tagBytes.length > 0 && (tagBytes[0] & 0x20) != 0;
        }
    }

    private final Tag tag;
    private final byte[] valueBytes;

    public TLV(Tag tag, byte[] valueBytes) {
        this.tag = tag;
        this.valueBytes = valueBytes;
    }

    public Tag getTag() {
        return tag;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }
}
