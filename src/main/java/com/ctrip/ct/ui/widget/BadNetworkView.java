/*
 * Shows a "no network" notice over an Activity's window decor view or a Fragment's root view. The
 * constructor inflates either the embedded or the full-screen layout once, and show and hide then
 * add that view to the container or remove it. show, hide and reset post their work to the UI
 * thread after a delay. Pressing refresh calls the retry listener, shows the progress image and
 * disables the button until reset or hide restores them.
 */
package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.NoNetRetryListener;
import com.ctrip.ibu.localization.Shark;

/**
 * 通用的无网页面的提示View
 */

public class BadNetworkView<T> {
    
    public interface OnBackClickListener {
        void onBackClick();
    }

    private ViewGroup rootView;
    private Button refreshBtn;
    private ImageView progressIv;
    private ViewGroup decorView;
    private NoNetRetryListener retryListener;
    private Context mContext;
    private volatile boolean showRequested;

    /**
     * The retry listener is called without a null check when refresh is pressed, so it must be
     * non-null.
     */
    public BadNetworkView(T t, NoNetRetryListener listener) {
        this(t, listener, null);
    }

    public BadNetworkView(T t, NoNetRetryListener listener, boolean isUseEmbeddedStyle) {
        this(t, listener, null, isUseEmbeddedStyle);
    }

    private OnBackClickListener onBackClickListener;
    private View backBtn;

    public BadNetworkView(T t, NoNetRetryListener listener, OnBackClickListener listener1) {
        this(t, listener, listener1, false);
    }

    /**
     * @param isUseEmbeddedStyle true: 嵌入式设计。false: 全屏页面形式。
     */
    public BadNetworkView(T t, NoNetRetryListener retryListener, OnBackClickListener onBackClickListener, boolean isUseEmbeddedStyle) {
        this.retryListener = retryListener;
        this.onBackClickListener = onBackClickListener;

        //t可以是actiivty或者是fragment
        if (t instanceof Fragment) {
            Fragment fragment = (Fragment) t;
            decorView = (ViewGroup) fragment.getView();
            mContext = fragment.getActivity();
        } else {
            Activity activity = (Activity) t;
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            mContext = activity;
        }
        if (isUseEmbeddedStyle) {
            // The view is inflated against the container with attachToRoot false, so it gets the
            // container's layout params but is only attached later by showView.
            rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.bad_net_work_view_embedded_style, decorView, false);
        }
        else {
            rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.bad_net_work_view_fullscreen_style, decorView, false);
        }

        // The back button is made visible and wired only when a back listener is given; otherwise
        // it keeps the visibility set in the layout.
        if(onBackClickListener != null) {
            backBtn = rootView.findViewById(R.id.btn_back);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(v -> onBackClickListener.onBackClick());
        }
        initViews();
        actionSet();
    }

    /**
     * The progress image and the disabled button stay as they are until resetView or hideView
     * runs, so a second tap cannot fire another retry meanwhile.
     */
    private void onRefreshClick(View v) {
        retryListener.onRetry();
        progressIv.setVisibility(View.VISIBLE);
        refreshBtn.setEnabled(false);
    }
	
    private void actionSet() {
        refreshBtn.setOnClickListener(v -> onRefreshClick(v));
    }

    private void hideView() {
        progressIv.setVisibility(View.GONE);
        refreshBtn.setEnabled(true);
        //真正的隐藏
        if (isAdded()) {
            decorView.removeView(rootView);
        }
    }
	
    //重置
    private void resetView() {
        // Unlike hideView, this leaves the notice attached and only restores the refresh controls.
        if (progressIv.getVisibility() == View.VISIBLE) {
            progressIv.setVisibility(View.GONE);
        }
        refreshBtn.setEnabled(true);
    }

    private void showView() {
        // A second check is needed because several show calls made within the delay all pass the
        // early check in show and get queued.
        if (!isAdded() && showRequested) {
            decorView.addView(rootView);
        }
        //保证图层显示在最上面
        decorView.bringToFront();
    }

    private void initViews() {
        refreshBtn = rootView.findViewById(R.id.btn_refresh);
        progressIv = rootView.findViewById(R.id.iv_progress);
        // The refresh label comes from an app string resource through the context wrapper; the two
        // text fields come from Shark keys.
        refreshBtn.setText(MyContextWrapper.getContextWrapper().getText(R.string.rest_reload_text));
        ((TextView) rootView.findViewById(R.id.tv_error)).setText(Shark.getString("key.common.error.retry"));
        ((TextView) rootView.findViewById(R.id.tv_tips)).setText(Shark.getString("key.common.error.refresh"));
    }

    private boolean isAdded() {
        // A view counts as shown exactly when it has a parent, so no separate visibility flag has
        // to be kept in sync.
        return rootView != null && rootView.getParent() != null;
    }

    public void hide(long time) {
        showRequested = false;
        //防抖判断
        if (!isAdded()) {
            return;
        }
        ThreadUtils.runOnUIThreadDelay(() -> {
            hideView();
        }, time);
    }

    public boolean isShowing() {
        return isAdded();
    }

    //重置
    public void reset(long delayMills) {
        // reset has no shown check and only touches the child views, so calling it while the
        // notice is hidden is harmless.
        ThreadUtils.runOnUIThreadDelay(() -> {
            resetView();
        }, delayMills);
    }

    public void show(long delayMills) {

        //防抖判断
        if (isAdded()) {
            return;
        }

        showRequested = true;
        ThreadUtils.runOnUIThreadDelay(() -> {
            showView();
        }, delayMills);
    }

}
