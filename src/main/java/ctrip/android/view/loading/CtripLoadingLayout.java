/*
 * A FrameLayout that lays a loading indicator or an error page over its other children and
 * switches between the two. The loading layout is inflated and added once, at construction. The
 * error view is rebuilt from its layout on every showErrorInfo call, filled either as an
 * empty-state widget or as a plain refresh button with a message, and then shown. Layout ids come
 * from XML attributes, and the hybrid view config overrides them whenever it supplies a value
 * other than -1. Showing one overlay hides the other and brings the shown one to the front, and
 * retry clicks always go through the listener set by setRefreashClickListener.
 */
package ctrip.android.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.vacantstate.CtripEmptyStateView;
import ctrip.android.basebusiness.ui.vacantstate.EmptyStateViewType;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class CtripLoadingLayout extends FrameLayout {

    /**
     * The inflated loading overlay. It is public so callers can reach it, and it stays null if
     * inflation failed.
     */
    public View loadingLayout;
    /**
     * The current error overlay, replaced by a freshly inflated view on every showErrorInfo call;
     * null until the first such call succeeds.
     */
    public View errorView;

    private TextView tvTipsDescript;
    private TextView errorText;
    private TextView refreashBtn;
    private ImageView ivBack;

    private View.OnClickListener refreashClickListener;
    /**
     * Both ids stay 0 unless an XML attribute or the hybrid config sets them. An error id of 0
     * makes showErrorInfo build nothing.
     */
    private int loadingLayoutId;
    private int errorLayoutNormalId;

    /**
     * Chooses how showErrorInfo fills the error view. It is read only while that view is built, so
     * changing it affects the next error, not the one on screen.
     */
    private boolean showEmptyStateView = false;

    /**
     * Affects only error views built after this call, because the handlers are attached while
     * inflating. Those handlers read this field again at click time.
     */
    public void setRefreashClickListener(View.OnClickListener refreashClickListener) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 12) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 12).accessFunc(12, new Object[]{refreashClickListener}, this);
            return;
        }
        this.refreashClickListener = refreashClickListener;
    }

    public CtripLoadingLayout(Context context) {
        super(context);
        initLoadingLayout();

    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Without attributes both ids keep their default of 0. The error attribute also
            // defaults to 0, which means no error layout.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtripLoadingLayout);
            if (typedArray != null) {
                // 加载布局
                loadingLayoutId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_loading_layout,
                        R.layout.common_list_view_loading_indicator);
                errorLayoutNormalId = typedArray.getResourceId(R.styleable.CtripLoadingLayout_error_layout_normal_fail, 0);
                typedArray.recycle();
            }
        }

        // A config value of -1 means not configured, so the attribute value stays; any other value
        // replaces the XML value.
        if(HybridConfig.getHybridViewConfig()!=null&&HybridConfig.getHybridViewConfig().getHybridLoadingLayoutResId()!=-1){
            loadingLayoutId = HybridConfig.getHybridViewConfig().getHybridLoadingLayoutResId();
        }
        if(HybridConfig.getHybridViewConfig()!=null&&HybridConfig.getHybridViewConfig().getHybridErrorLayoutResId()!=-1){
            errorLayoutNormalId = HybridConfig.getHybridViewConfig().getHybridErrorLayoutResId();
        }
        // Runs only after both ids are settled, because inflation uses loadingLayoutId.
        initLoadingLayout();
    }

    /**
     * Fills the empty-state widget inside the freshly inflated error view. It expects a non-null
     * respModel, which showErrorInfo guarantees.
     */
    private void showEmptyStateView(ResponseModel respModel) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 11) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 11).accessFunc(11, new Object[]{respModel}, this);
            return;
        }
        if (errorView == null) {
            return;
        }
        CtripEmptyStateView emptyStateView = (CtripEmptyStateView) errorView.findViewById(R.id.load_layout_error_empty_state_view);
        if (emptyStateView != null) {
            // Without a network the widget switches to the no-network type; with a network it
            // keeps what the layout defined.
            if (!NetworkStateUtil.checkNetworkState()) {
                emptyStateView.setupCtripEmptyStateView(EmptyStateViewType.NO_NETWORK, "Base_Hybrid");
            }
            // The retry button is added only when a refresh listener is set. Its click passes
            // null, where the plain button path passes the clicked view.
            if (refreashClickListener != null) {
                emptyStateView.setRetryButtonText(getResources().getString(R.string.commom_list_loading_retry02), new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                    @Override
                    public void onClick() {
                        if (ASMUtils.getInterface("f7b2f8f4eeffab14fd6a04ce0c2a13ef", 1) != null) {
                            ASMUtils.getInterface("f7b2f8f4eeffab14fd6a04ce0c2a13ef", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        getRefreashClickListener(CtripLoadingLayout.this).onClick(null);
                    }
                });
            }
            // The response's error text replaces the sub text only when it is non-empty.
            if (!TextUtils.isEmpty(respModel.getErrorInfo())) {
                emptyStateView.setSubText(respModel.getErrorInfo(), "", "", null);
            }
            emptyStateView.showVerticalHolderView(true);
        }
    }

    public void initLoadingLayout() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 1) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        try {
            // Inflated with a null parent, so the root's own layout params are dropped and
            // replaced by the match-parent, centered params below.
            LayoutInflater mInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingLayout = mInflater.inflate(loadingLayoutId, null);

            if (loadingLayout != null) {
                tvTipsDescript = (TextView) loadingLayout.findViewById(R.id.loadingTipsDescript);
                if (tvTipsDescript != null) {
                    // The tips text is capped at 55% of screen width (for example 594 px on a 1080
                    // px wide screen) and stays hidden until setTipsDescript shows it.
                    tvTipsDescript.setMaxWidth((int)(DeviceUtil.getScreenWidth() * 0.55));
                    tvTipsDescript.setVisibility(View.GONE);
                }
            }

            // In the layout editor the view is inflated but not added.
            if (isInEditMode()) {
                return;
            }
            addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        } catch (Exception e) {
            // Any failure while inflating or adding is printed and swallowed, so construction
            // still completes without an overlay.
            e.printStackTrace();
        }

    }

    /**
     * True only when the error view exists and is VISIBLE; INVISIBLE and GONE both count as
     * hidden. The ASMUtils path returns its result as a boxed Boolean.
     */
    public boolean getErrorViewVisible() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 6) != null) {
            return (Boolean) ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 6).accessFunc(6, new Object[]{}, this);
        }
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    public boolean getLoadingViewVisible() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 7) != null) {
            return (Boolean) ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 7).accessFunc(7, new Object[]{}, this);
        }
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void hideError() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 8) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 8).accessFunc(8, new Object[]{}, this);

            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 3) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 3).accessFunc(3, new Object[]{}, this);

            return;
        }
        // The tips text is hidden too, so it stays hidden the next time loading shows unless
        // setTipsDescript runs again.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (tvTipsDescript != null) {
            tvTipsDescript.setVisibility(View.GONE);
        }
    }

    public void setTipsDescript(String desc) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 4) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 4).accessFunc(4, new Object[]{desc}, this);

            return;
        }
        // The text is shown only when LogUtil.xlgEnabled() returns true; otherwise the call does
        // nothing.
        if(LogUtil.xlgEnabled()&&tvTipsDescript!=null){
            tvTipsDescript.setVisibility(View.VISIBLE);
            tvTipsDescript.setText(desc);
        }
    }

    public void showError() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 5) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 5).accessFunc(5, new Object[]{}, this);

            return;
        }
        // Loading is hidden first, so only one overlay shows. Making the error view clickable lets
        // it take touches instead of passing them to the content beneath, and bringToFront draws
        // it over the other children.
        if (errorView != null) {
            View loadingView = loadingLayout;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            errorView.setClickable(true);
            errorView.setVisibility(View.VISIBLE);
            errorView.bringToFront();
        }

        // The UI watcher is told of an H5 error whenever the context is an Activity, even when
        // there was no error view to show. Its exceptions are swallowed.
        Context context = getContext();
        if (context instanceof Activity) {
            try {
                CTUIWatch.getInstance().h5ErrorCallback((Activity) context);
            } catch (Exception e) {
            }
        }
    }

    public void showErrorInfo(ResponseModel respModel, boolean isRetryType) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 9) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 9).accessFunc(9, new Object[]{respModel, new Byte(isRetryType ? (byte) 1 : (byte) 0)}, this);

            return;
        }
        // A null response model leaves the current overlays unchanged.
        if (respModel == null) {
            return;
        }
        // The previous error view is removed before a new one is inflated. As a result only one
        // error view is ever a child, and no old text or handler carries over.
        if (errorView != null) {
            removeView(errorView);
        }

        if (errorLayoutNormalId > 0 && getContext() != null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            errorView = mInflater.inflate(errorLayoutNormalId, null);

            if (errorView != null) {
                // Fills the view either as an empty-state widget or as a refresh button plus
                // message text. Each lookup is skipped when the layout lacks that id.
                if (showEmptyStateView) {
                    showEmptyStateView(respModel);
                } else {
                    refreashBtn = (TextView) errorView.findViewById(R.id.load_layout_refreash_btn);

                    if (refreashBtn != null && refreashClickListener != null) {
                        refreashBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ASMUtils.getInterface("535e2eab97f5c7ac42c210f4d31731e2", 1) != null) {
                                    ASMUtils.getInterface("535e2eab97f5c7ac42c210f4d31731e2", 1).accessFunc(1, new Object[]{view}, this);
                                    return;
                                }
                                // Reads the listener at click time, so a listener set after this
                                // view was built is the one that runs.
                                getRefreashClickListener(CtripLoadingLayout.this).onClick(view);
                            }
                        });
                    }
                    errorText = (TextView) errorView.findViewById(R.id.load_layout_error_text);

                    if (errorText != null && !TextUtils.isEmpty(respModel.getErrorInfo())) {
                        errorText.setText(respModel.getErrorInfo());
                    }
                }
                // Added with match-parent, centered params; showError then hides loading and
                // brings this view forward.
                addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
                showError();
            }
        }
    }

    public void showLoading() {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 2) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // The back icon is looked up once and cached, reading loadingLayout directly.
        if (ivBack == null && loadingLayout != null) {

            ivBack = (ImageView) loadingLayout.findViewById(R.id.loading_back);
        }
        final View loadingView = loadingLayout;
        if (loadingView != null) {
            // Mirrors showError: loading becomes clickable and front-most, while the error view is
            // only hidden, not removed.
            loadingView.setClickable(true);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.bringToFront();
        }
        View errorView = this.errorView;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor the anonymous retry handlers use to reach the current listener.
     */
    public static View.OnClickListener getRefreashClickListener(CtripLoadingLayout paramCtripLoadingLayout) {
        return paramCtripLoadingLayout.refreashClickListener;
    }

    /**
     * Takes effect at the next showErrorInfo call.
     */
    public void setShowEmptyStateView(boolean showEmptyStateView) {
        if (ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 10) != null) {
            ASMUtils.getInterface("8dac83a2b17d4ab7528153f15a34412c", 10).accessFunc(10, new Object[]{new Byte(showEmptyStateView ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showEmptyStateView = showEmptyStateView;
    }

}
