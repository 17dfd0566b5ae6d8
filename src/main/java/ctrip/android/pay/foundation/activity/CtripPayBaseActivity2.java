/*
 * Base pay activity that tracks whether it is resumed, passes new intents to registered listeners
 * and customises the back key for fragment back stacks. isActive is set true in onResume and false
 * in onPause and onDestroy, and isTargetResumed reports it for StateMonitor. Listeners added with
 * setNewIntentListener go into a lazily created CopyOnWriteArrayList. onNewIntent iterates that
 * list, and onDestroy empties and drops it. onKeyDown lets the top back-stack fragment consume the
 * back key and finishes the activity when one entry remains.
 */
package ctrip.android.pay.foundation.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.listener.NewIntentListener;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripPayBaseActivity2 extends PayThemeActivity implements StateMonitor {
    /**
     * This is true only between onResume and the next onPause or onDestroy.
     */
    private boolean isActive = false;
    /**
     * The list is null until the first listener is added and again after onDestroy. Copy-on-write
     * iteration lets a listener remove itself during onNewIntent without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<NewIntentListener> mList = null;
    /**
     * When false, the back key is swallowed whenever a fragment manager exists, and nothing is
     * popped or finished.
     */
    public boolean isKeyBackAble = true;

    @Override
    public boolean isTargetResumed() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        return this.isActive;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 3) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 3).accessFunc(3, new Object[]{configuration}, this);
            return;
        }
        super.onConfigurationChanged(configuration);
        // The soft keyboard is hidden after every configuration change, after the superclass has
        // applied it.
        CtripInputMethodManager.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 8) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
        this.isActive = false;
        CopyOnWriteArrayList<NewIntentListener> copyOnWriteArrayList = this.mList;
        if (copyOnWriteArrayList != null) {
            if (copyOnWriteArrayList.size() > 0) {
                this.mList.clear();
            }
            this.mList = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 1).accessFunc(1, new Object[]{new Integer(keyCode), event}, this)).booleanValue();
        } else if (getSupportFragmentManager() == null) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Only the back key is handled here; every other key goes straight to the
            // superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!this.isKeyBackAble) {
                    return true;
                }
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                // The top entry's name is used as the fragment tag, so the fragment is found only
                // if it was added with the same string as both tag and back-stack name.
                FragmentManager.BackStackEntry backStackEntryAt = getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(backStackEntryAt.getName());
                // Suppose there are three entries and the top fragment returns false from
                // consumeKeyBackEvent: a fresh back key-down goes to the superclass's
                // default handling. With one entry, the activity finishes instead. In both cases
                // the key is reported as handled.
                if (fragment != null && (fragment instanceof IOnKeyBackEvent) && fragment.isResumed() && fragment.isVisible()) {
                    if (!((IOnKeyBackEvent) fragment).consumeKeyBackEvent()) {
                        if (backStackEntryCount == 1) {
                            finishCurrentActivity();
                        } else {
                            super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        }
                    }
                    return true;
                } else if (backStackEntryCount == 1) {
                    finishCurrentActivity();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 2) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 2).accessFunc(2, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // setIntent runs before the listeners are notified, so any listener that calls getIntent
        // sees the new intent.
        setIntent(intent);
        CopyOnWriteArrayList<NewIntentListener> copyOnWriteArrayList = this.mList;
        if (!(copyOnWriteArrayList == null || copyOnWriteArrayList.size() == 0)) {
            Iterator<NewIntentListener> it = this.mList.iterator();
            while (it.hasNext()) {
                it.next().onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 7) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onPause();
        this.isActive = false;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 6) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        this.isActive = true;
    }

    public void removeNewIntentListener(NewIntentListener newIntentListener) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 5) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 5).accessFunc(5, new Object[]{newIntentListener}, this);
        } else if (newIntentListener == null) {
        } else {
            // Only the first entry that is the same instance is removed, because equals is not
            // used. A null or unregistered listener is ignored.
            if (this.mList == null || this.mList.size() <= 0) {
                return;
            }
            Iterator<NewIntentListener> it = this.mList.iterator();
            while (it.hasNext()) {
                NewIntentListener next = it.next();
                if (next == newIntentListener) {
                    this.mList.remove(next);
                    return;
                }
            }
        }
    }

    public void setNewIntentListener(NewIntentListener newIntentListener) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 4) != null) {
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 4).accessFunc(4, new Object[]{newIntentListener}, this);
        } else if (newIntentListener == null) {
        } else {
            // Duplicates are not checked, so a listener added twice receives each intent twice and
            // needs two removals.
            if (this.mList == null) {
                this.mList = new CopyOnWriteArrayList<>();
            }
            this.mList.add(newIntentListener);
        }
    }
}
