/*
 * Forwards every activity lifecycle callback to a handler registered with ASMUtils for this class,
 * and does nothing when none is registered. Each callback looks up the handler under its own index
 * and passes its arguments, as an Object array, together with this wrapper.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

public class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",1) != null) {
            // Arguments go in the same order as the callback's parameters, and the wrapper itself
            // is passed as the receiver.
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",1).accessFunc(1, new Object[]{activity, bundle}, this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Indexes follow lifecycle order rather than declaration order: created 1, started 2,
        // resumed 3, paused 4, stopped 5, save-state 6, destroyed 7.
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",7) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",7).accessFunc(7, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",4) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",4).accessFunc(4, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",3) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",3).accessFunc(3, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",6) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",6).accessFunc(6, new Object[]{activity, bundle}, this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",2) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",2).accessFunc(2, new Object[]{activity}, this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",5) != null) {
            ASMUtils.getInterface("919af74645ce760f34abd1c18065bd15",5).accessFunc(5, new Object[]{activity}, this);
        }
    }
}
