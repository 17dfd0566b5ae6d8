package com.ctrip.ct.model.protocol;

/**
 * A letter picked on the index bar of a list.
 */
public interface onLetterSelectedListener {
    void letterSelected(String key);
}
