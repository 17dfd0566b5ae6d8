/*
 * Overlays a full-screen animated loading indicator, with an optional back button, onto an
 * activity's content area. The constructor stores the activity and inflates the layout once.
 * showLoadingGif then attaches it, either at once or by posting to the UI thread, and
 * hideLoadingGif or a timeout task removes it. Whether the overlay is showing is read from whether
 * rootView has a parent, so repeated show or hide calls do nothing. Each method first asks
 * ASMUtils for a replacement keyed by the class string and the method's index; if one exists, it
 * receives the arguments and the method returns without running its own body.
 */
package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotfix.patchdispatcher.ASMUtils;

public class CorpLoadingGifView {

    private Activity mContext;
    private ViewGroup rootView;
    private ViewGroup decorView;
    private SimpleDraweeView gifImageView;
    private ImageView backIv;
    private View.OnClickListener backClickListener;

    public CorpLoadingGifView(FragmentActivity context) {
        initContext(context);
        initViews();
    }

    private void initContext(FragmentActivity activity) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 1) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 1).accessFunc(1, new Object[]{activity}, this);
            return;
        }
        mContext = activity;
    }

    private void initViews() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 2) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Despite its name, decorView holds the android.R.id.content frame found under the
        // window's decor view, so the overlay covers only the content area.
        decorView = (ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with attachToRoot false gives rootView layout params suited to decorView
        // without adding it; adding happens only in show.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_loading_gif_view, decorView, false);
        backIv = rootView.findViewById(R.id.btn_back);
        gifImageView = rootView.findViewById(R.id.loading_gif);

        displayLoading();

        backIv.setOnClickListener((view) -> {
            onBackClick(view);
        });
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 3) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        backClickListener = listener;
    }

    public void showLoadingGif(boolean showBtnBack, long delayTime) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 4) != null) {
            // The boolean is passed to the hook as a Byte of 1 or 0 and the delay as a boxed Long.
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 4).accessFunc(4, new Object[]{new Byte(showBtnBack ? (byte) 1 : (byte) 0), new Long(delayTime)}, this);
            return;
        }
        if (isAdded()) {
            return;
        }

        // Only a main-thread call with zero delay attaches synchronously. Any other case is
        // posted; for example, delay 300 from the main thread shows 300 ms later. show checks
        // isAdded again because state may change while the post waits.
        if (Looper.myLooper() == Looper.getMainLooper() && delayTime == 0) {
            show(showBtnBack);
        } else {
            ThreadUtils.runOnUIThreadDelay(() -> {
                showDeferred(showBtnBack);
            }, delayTime);
        }
    }

    private void show(boolean showBtnBack) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 5) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 5).accessFunc(5, new Object[]{new Byte(showBtnBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isAdded()) {
            return;
        }

        // A deferred show is dropped if the user has moved to another activity, so the overlay
        // never lands on a screen that is no longer current.
        if (mContext != CorpActivityNavigator.getInstance().currentActivity()) {
            return;
        }

        backIv.setVisibility(showBtnBack ? View.VISIBLE : View.GONE);
        // The controller is rebuilt on each show, passing the old one for reuse, so the animation
        // replays from the start.
        displayLoading();

        // With the defaults, hide runs 10 * 1000 = 10000 ms after showing. A timeOutDelay of 0 or
        // less disables the timer. The task is kept in timeOutTask so hideLoadingGif can cancel
        // it.
        if (autoTimeOutPolicy && timeOutDelay > 0) {
            timeOutTask = () -> {
                hide();
            };
            ThreadUtils.runOnUIThreadDelay(timeOutTask, timeOutDelay * 1000);
        }
        decorView.addView(rootView);
        rootView.bringToFront();
    }

    private void displayLoading() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 6) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (gifImageView != null) {
            // The res scheme with the drawable id as the decimal path makes Fresco load the
            // bundled animated image, and auto-play starts the animation as soon as it loads.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.gif_loading_page))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(gifImageView.getController())
                    .build();

            gifImageView.setController(controller);
        }
    }

    private boolean isAdded() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 7) != null) {
            return (boolean) ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 7).accessFunc(7, new Object[0], this);
        }
        // A null rootView counts as not attached, so calls made before inflation are treated as
        // "not showing".
        return rootView != null && rootView.getParent() != null;
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 8) != null) {
            return (boolean) ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 8).accessFunc(8, new Object[0], this);
        }
        return isAdded();
    }

    public void hideLoadingGif() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 9) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The pending timeout is cancelled even when the overlay is already gone. This keeps an
        // old timer from hiding a later show, and clearing the field lets the next show start a
        // fresh one.
        if (timeOutTask != null) {
            ThreadUtils.getMainHandler().removeCallbacks(timeOutTask);
            timeOutTask = null;
        }

        if (!isAdded()) {
            return;
        }
        hide();
    }

    private void hide() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 10) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 10).accessFunc(10, new Object[0], this);
            return;
        }
        try {
            if (isAdded()) {
                if (gifImageView != null) {
                    // The drawable is cleared before the view is detached, so the animation is not
                    // left holding its image.
                    gifImageView.setImageDrawable(null);
                }
                decorView.removeView(rootView);
            }
        }catch (Exception e){
            String message = "hide gif failed " + e.getMessage();
        }

    }

    private void onBackClick(View v) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 12) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 12).accessFunc(12, new Object[]{v}, this);
            return;
        }
        // A custom listener fully replaces the default, including its hide. The default sends a
        // back key-down to the current activity and then removes the overlay.
        if (backClickListener != null) {
            backClickListener.onClick(v);
        } else {
            CorpActivityNavigator.getInstance().currentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            hideLoadingGif();
        }
    }

    private void showDeferred(boolean showBtnBack) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 11) != null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165", 11).accessFunc(11, new Object[]{new Byte(showBtnBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        show(showBtnBack);
    }

    public int timeOutDelay = 10;// 超时时间 10 秒
    /**
     * When false, show never schedules timeOutTask, and the overlay stays until hideLoadingGif is
     * called.
     */
    public boolean autoTimeOutPolicy = true;
    public Runnable timeOutTask = null;
}
