/*
 * A tap on a clickable part of a text.
 */
package ctrip.android.pay.business.listener;

public interface TextClickCallback {

    void respondClick();
}
