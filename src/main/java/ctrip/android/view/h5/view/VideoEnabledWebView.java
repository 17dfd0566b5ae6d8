package ctrip.android.view.h5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of the v1 container that can hand a page's HTML5 video to the full-screen chrome
 * client (VideoEnabledWebChromeClient).
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
