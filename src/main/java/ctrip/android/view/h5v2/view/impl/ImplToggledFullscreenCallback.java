/*
 * Switches the hosting activity's window into and out of a full-screen video mode when the web
 * chrome client reports a toggle. Entering sets the full-screen and keep-screen-on flags, dims the
 * system bars and lets the orientation follow the user. Leaving clears those flags, restores the
 * system bars and locks the activity to portrait, whatever orientation it had before.
 */
package ctrip.android.view.h5v2.view.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.view.VideoEnabledWebChromeClient;

public class ImplToggledFullscreenCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {

    private Activity activity;

    public ImplToggledFullscreenCallback(Activity activtiy) {
        this.activity = activtiy;
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        // Read before the ASMUtils check. When that check finds an interface, it receives the flag
        // boxed as a Byte of 1 or 0, and the rest is skipped.
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (ASMUtils.getInterface("dbf13e7ff3181c8bf7d2caad0a1d06a4", 1) != null) {
            ASMUtils.getInterface("dbf13e7ff3181c8bf7d2caad0a1d06a4", 1).accessFunc(1, new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (fullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            // The system UI visibility flags used here exist from API level 14, so older devices
            // get only the window flags.
            if (currentApiVersion >= 14) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            if (currentApiVersion >= 14) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
