/*
 * How a tag's value is stored: as text, or as hex of its bytes.
 */
package ctrip.android.pay.view.nfc.enums;

public enum TagValueTypeEnum {
    TEXT,
    BINARY
}
