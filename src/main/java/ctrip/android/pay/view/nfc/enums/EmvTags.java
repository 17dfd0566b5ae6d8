/*
 * The EMV tags the card reader looks for.
 */
package ctrip.android.pay.view.nfc.enums;

public enum EmvTags {

    /** 4F: application identifier (AID) of the card's payment application. */
    AID_CARD(new byte[]{0x4F}),
    /** 50: application label. */
    APPLICATION_LABEL(new byte[]{0x50}),
    /** 57: track 2 equivalent data (card number, expiry). */
    TRACK_2_EQV_DATA(new byte[]{0x57});

    private final byte[] tagBytes;

    EmvTags(byte[] tagBytes) {
        this.tagBytes = tagBytes;
    }

    public byte[] getTagBytes() {
        return tagBytes;
    }
}
