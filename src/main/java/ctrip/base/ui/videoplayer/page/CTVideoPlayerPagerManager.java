/*
 * Starts the full-screen video page from the given activity, passing the parameters as the intent
 * extra "params"; a null activity or null parameters make it do nothing.
 */
package ctrip.base.ui.videoplayer.page;

import android.app.Activity;
import android.content.Intent;

import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

/**
 * Opens the full-screen video page (CTVideoPlayerActivity) for the plugins' parameters.
 */
public class CTVideoPlayerPagerManager {

    public static void openCTVideoPlayerActivity(Activity activity, CTVideoPlayerPagerParams params) {
        if (activity == null || params == null) {
            return;
        }
        Intent intent = new Intent(activity, CTVideoPlayerActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }
}
