/*
 * Base class for animations that act on a single View, which it holds only through a WeakReference
 * so the actor does not keep the view alive. Subclasses read viewRef to reach the view, which may
 * already have been cleared.
 */
package ctrip.android.pay.business.anim;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.lang.ref.WeakReference;

/**
 * View演员
 */
public abstract class ViewActor implements Actable {
    /**
     * Null until attach() is called; after that the referenced view can become null once it is
     * garbage-collected.
     */
    public WeakReference<View> viewRef;

    public ViewActor() {

    }

    public ViewActor(View view) {
        attach(view);
    }

    /**
     * Replaces any earlier target; the previous view is no longer referenced by this actor.
     */
    public void attach(View view) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("59620f9f8274fa2837bd909370ed1046", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{view}, this);
            return;
        }
        viewRef = new WeakReference<>(view);
    }

    /**
     * True only if attach() was called and the view has not yet been garbage-collected.
     */
    public boolean isAttached() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("59620f9f8274fa2837bd909370ed1046", 2);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(2, new Object[0], this);
        }
        return viewRef != null && viewRef.get() != null;
    }
}
