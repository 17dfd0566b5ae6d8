/*
 * Provides one process-wide DevToolsManager through a nested holder class. It also opens
 * DevToolsActivity from a given activity, or from FoundationContextHolder's current activity when
 * none is passed. Both methods defer to an ASMUtils redirect when one is registered.
 */
package ctrip.android.devtools;

import android.app.Activity;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.foundation.FoundationContextHolder;

public class DevToolsManager {
    public static class DevToolsManagerHolder {
        /**
         * Built when the holder class is first initialised, so JVM class-initialisation rules
         * create it lazily and only once, without explicit locking.
         */
        private static DevToolsManager INSTANCE = new DevToolsManager();

        private DevToolsManagerHolder() {
        }

        public static DevToolsManager getInstance() {
            return INSTANCE;
        }
    }

    public static DevToolsManager getInstance() {
        if(ASMUtils.getInterface("75a706290079282728df34b2602eaf5a",1) != null) {
            return (DevToolsManager) ASMUtils.getInterface("75a706290079282728df34b2602eaf5a",1).accessFunc(1, new Object[]{}, null);
        }

        return DevToolsManagerHolder.getInstance();
    }

    public void startDevTools(Activity activity) {
        if(ASMUtils.getInterface("75a706290079282728df34b2602eaf5a",2) != null) {
            ASMUtils.getInterface("75a706290079282728df34b2602eaf5a",2).accessFunc(2, new Object[]{activity}, this);
            return;
        }

        // A null argument means the activity currently in front is used to launch the screen.
        if (null == activity) {
            activity = FoundationContextHolder.getCurrentActivity();
        }
        Intent intent = new Intent(activity, DevToolsActivity.class);
        activity.startActivity(intent);
    }
}
