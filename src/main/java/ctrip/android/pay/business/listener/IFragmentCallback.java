/*
 * A page that its content pages can ask to close or hide it.
 */
package ctrip.android.pay.business.listener;

public interface IFragmentCallback {

    void removeFragment();

    void hideFragment();
}
