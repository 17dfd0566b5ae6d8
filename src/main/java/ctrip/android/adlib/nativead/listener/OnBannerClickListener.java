package ctrip.android.adlib.nativead.listener;

import android.view.View;

/**
 * A click on an ad item; close = true when the click was on its close control.
 */
public interface OnBannerClickListener {
    void onBannerClick(View view, int position, Object data, boolean close);
}
