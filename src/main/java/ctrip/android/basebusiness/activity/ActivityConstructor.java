package ctrip.android.basebusiness.activity;

import android.app.Activity;

/** A shadow that wants to know when its activity object is constructed. */
public interface ActivityConstructor {
    void onActivityConstructe(Activity activity);
}
