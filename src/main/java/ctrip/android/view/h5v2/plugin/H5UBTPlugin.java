/*
 * Sends the tracking agent's current-page information back to the page. The callback tag is read
 * on the calling thread. Both the lookup and the callback run later on the main thread via
 * mHandler.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

public class H5UBTPlugin extends H5Plugin {
    public String TAG = "UBT_a";

    public H5UBTPlugin() {
    }

    @JavascriptInterface
    public void getCurrentPageInfo(String arguments) {
        if (ASMUtils.getInterface("b06e88e8fe1e284e99712d5eaff178e6", 1) != null) {
            ASMUtils.getInterface("b06e88e8fe1e284e99712d5eaff178e6", 1).accessFunc(1, new Object[]{arguments}, this);
        } else {
            H5URLCommand command = new H5URLCommand(arguments);
            // Only the tag string is captured by the Runnable, not the whole command.
            final String tagName = command.getCallbackTagName();
            this.mHandler.post(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("b88528197e895b8d321c3df8175c1f57", 1) != null) {
                        ASMUtils.getInterface("b88528197e895b8d321c3df8175c1f57", 1).accessFunc(1, new Object[0], this);
                    } else {
                        // getCurrentPage is read when the Runnable runs, so it reflects the page
                        // at that moment rather than when the script called in.
                        H5UBTPlugin.this.callBackToH5(tagName, UBTMobileAgent.getInstance().getCurrentPage());
                    }
                }
            });
        }
    }
}
