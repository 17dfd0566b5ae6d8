package com.ctrip.ct.share;

/**
 * Outcome of a share, with the numeric value reported to pages.
 */
public enum ShareResult {
    CTShareResultNone(0),
    CTShareResultSuccess(1),
    CTShareResultFail(2),
    CTShareResultCancel(3);

    private final int value;

    ShareResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
