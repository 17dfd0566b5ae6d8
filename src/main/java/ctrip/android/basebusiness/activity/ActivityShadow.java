/*
 * Hooks that CtripBaseActivity calls into, so app-wide behaviour runs alongside the activity's own
 * handling of menus, results, window focus, keys, saved state, finishing, going home and its
 * lifecycle steps. Every per-activity method receives the CtripBaseActivity it acts for, which
 * lets one implementation serve all base activities at once. Three members take no activity: a
 * data lookup by int type, the dialog fragment tag list, and the cache-bean removal switch. They
 * act on the shadow itself.
 */
package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * App-wide behaviour added to every CtripBaseActivity (set once with
 * CtripBaseActivity.setActivityShadowClz): the activity forwards its lifecycle to it.
 */
public interface ActivityShadow {
    Object supportBaseDataByType(int dataType);

    ArrayList<String> getDialogFragmentTags();

    void setNeedRemoveCacheBean(boolean need);

    void saveUserRecord(CtripBaseActivity activity);

    void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu);

    void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu);

    void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu);

    void onOptionsItemSelected(CtripBaseActivity activity, MenuItem menuItem);

    void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus);

    Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState);

    void onActivityDestroyed(CtripBaseActivity activity);

    void onFinish(CtripBaseActivity activity);

    void goHome(CtripBaseActivity activity, int anim);

    void onCreate(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityStarted(CtripBaseActivity activity);

    void onActivityResumed(CtripBaseActivity activity);

    void onActivityPaused(CtripBaseActivity activity);

    void onActivityStopped(CtripBaseActivity activity);

    boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event);

    void onResume(CtripBaseActivity activity);

    void onPause(CtripBaseActivity activity);
}
