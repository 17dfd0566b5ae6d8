/*
 * A version of H5Container that first lays out the page in the off-screen half of
 * H5ContainerLayout and slides it into view after a delay chosen per URL. onCreate runs the base
 * setup, shows the temporary layout, turns on horizontal pre render in the container and posts the
 * slide. When the slide starts, restoreStateAfterAnim schedules three follow-up steps timed from
 * the slide duration. isActivityPausedOrStoped is kept up to date by the pause, resume and stop
 * callbacks and stops the activity correction step from running while the activity is paused or
 * stopped.
 */
package ctrip.android.view.h5v2.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Method;

/**
 * H5 container that pre renders the page before sliding it in.
 * H5 pre render relies on H5Container
 */
public class H5PreRender extends H5Container {

    // delay before sliding in the pre rendered page, in ms
    public long preRenderDelayMs = -1;
    // indicate if activity is paused or stopped;
    private boolean  isActivityPausedOrStoped;
    /**
     * Set to true here and not read anywhere in this class.
     */
    private boolean isPreRendering = true;

    @Override
    public void addFragment(Bundle bundle) {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",2) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",2).accessFunc(2,new Object[]{bundle},this);

            return;
        }

        // Same steps as H5Container.addFragment, so h5Fragment is set before the delayed runnables
        // below use it.
        h5Fragment = new H5Fragment(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.h5FragmentView, h5Fragment, H5Fragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",1) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",1).accessFunc(1,new Object[]{savedInstanceState},this);
            return;
        }

        // super.onCreate must run first: it inflates the layout and fills transparentTempLayout
        // and containerLayout, which are null until then.
        super.onCreate(savedInstanceState);
        // show the temporary layout
        transparentTempLayout.setVisibility(View.VISIBLE);
        // H5ContainerLayout support slide
        containerLayout.setHorizontalSlide(true);
        // enable support h5 pre render
        containerLayout.setSupportPreRender(true);
        // The delay is looked up with the URL already rewritten by the base onCreate, and it
        // replaces the initial -1.
        preRenderDelayMs = CRNConfig.getPreRenderDelayMS(loadUrl);
        // The slide starts only after the per-URL delay, giving the page time to render before it
        // becomes visible.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fa9ab7ae476f76acd94986079831104f",1) != null) {
                    ASMUtils.getInterface("fa9ab7ae476f76acd94986079831104f",1).accessFunc(1,new Object[0],this);
                    return;
                }
                // slide to the correct position, and restore activity state
                containerLayout.slide2CorrectPosition(H5ContainerLayout.SLIDE_DURATION);
                // Slide and follow-ups start in the same run, so every follow-up delay counts from
                // the start of the slide.
                restoreStateAfterAnim(H5ContainerLayout.SLIDE_DURATION);
            }
        }, preRenderDelayMs);
    }

    /**
     * restores the activity state after the slide animation
     *
     * @param delayMS
     * the duration of the slide animation
     */
    private void restoreStateAfterAnim(final int delayMS) {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",3) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",3).accessFunc(3,new Object[]{delayMS},this);
            return;
        }

        // mark the fragment as pre rendering after 1/7 of the delay
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("19319e4203549ebe57d2abe2d5a1af14",1) != null) {
                    ASMUtils.getInterface("19319e4203549ebe57d2abe2d5a1af14",1).accessFunc(1,new Object[0],this);
                    return;
                }
                // With SLIDE_DURATION 350 this runs 50 ms into the slide, because integer division
                // gives 350 / 7 = 50.
                h5Fragment.setPreRendering(true);
            }
        }, delayMS/7);

        // correct the current activity unless this one is paused or stopped
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d5155a7df7c16b52cdd4ea3ecd676c81",1) != null) {
                    ASMUtils.getInterface("d5155a7df7c16b52cdd4ea3ecd676c81",1).accessFunc(1,new Object[0],this);
                    return;
                }
                // This runs at 350 ms, when the slide ends. It only acts if the activity has not
                // been paused or stopped since its last resume and mActivityShadow is set.
                if (!isActivityPausedOrStoped && mActivityShadow != null) {
                    HybridConfigV2.getHybridBusinessConfig().correctCurrentActivity(H5PreRender.this);
                }
            }
        }, delayMS);

        // restore the activity's translucent state
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("df0a453aafe86265c6a508d60f20c63c",1) != null) {
                    ASMUtils.getInterface("df0a453aafe86265c6a508d60f20c63c",1).accessFunc(1,new Object[0],this);
                    return;
                }
                // This runs at four times the duration, 1400 ms for 350, well after the slide has
                // finished.
                restoreLastActivityStopState();
            }
        }, delayMS * 4);
    }

    // converts this activity back from translucent via reflection
    private void restoreLastActivityStopState() {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",4) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",4).accessFunc(4,new Object[0],this);
            return;
        }
        try {
            // convertFromTranslucent is not public, so it is found with getDeclaredMethod and made
            // accessible. Any failure, including the method not existing, is only printed, and the
            // activity is left as it was.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",6) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",6).accessFunc(6,new Object[0],this);
            return;
        }

        super.onPause();
        // Cleared again only by onResume, so the delayed activity correction is skipped while the
        // activity is in the background.
        isActivityPausedOrStoped = true;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",5) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",5).accessFunc(5,new Object[0],this);
            return;
        }

        super.onResume();
        // Marks the activity as in front again, so a correction that comes due after this can run.
        isActivityPausedOrStoped = false;
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",7) != null) {
            ASMUtils.getInterface("82e144de8daeb6ceb9da5e0b1a043aa8",7).accessFunc(7,new Object[0],this);
            return;
        }

        LogUtil.d("eventWebviewDidAppear", "onStop" + this);
        super.onStop();
        // Set after super.onStop, which is the same state onPause already set; a stop without a
        // preceding pause still blocks the correction.
        isActivityPausedOrStoped = true;
    }
}
