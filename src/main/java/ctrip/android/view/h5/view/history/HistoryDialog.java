/*
 * The dialog and its pager are built on the first show and reused after that. Each show registers
 * this object on the event bus, applies the window style and then sends the history request. The
 * answer comes back as a GetBrowserHistoryEvent on the main thread. A failed or empty answer
 * dismisses the panel. Every dismissal unregisters from the bus, so the next show registers again.
 */
package ctrip.android.view.h5.view.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.h5.view.history.services.GetBrowserHistoryEvent;
import ctrip.android.view.h5.view.history.services.HistoryInfo;
import ctrip.android.view.h5.view.history.services.HistoryInfosManager;

/**
 * The browse-history panel opened by pulling the web page down: it asks the history service for
 * the user's recently viewed products of the business type and shows them as cards; tapping a
 * card goes to the HistoryInfoListener. It sits topMarginDip below the top of the screen.
 */
public class HistoryDialog {

    private final Context context;
    private final int topMarginDip;
    private Dialog dialog;
    private HistoryViewPager viewPager;
    private HistoryInfoListener historyInfoListener;
    /**
     * Tracks the bus registration so that register and unregister each happen at most once per
     * show and dismiss cycle.
     */
    private boolean registered;

    public HistoryDialog(Context context, int topMarginDip) {
        this.context = context;
        this.topMarginDip = topMarginDip;
    }

    /**
     * The listener is kept so that a pager built by a later show also receives it.
     */
    public void setHistoryInfoListener(HistoryInfoListener listener) {
        this.historyInfoListener = listener;
        if (viewPager != null) {
            viewPager.setHistoryInfoListener(listener);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Opens the panel and asks for the history of the product's business type. */
    public void show(String bizType, String productId, int saleCityId, int departCityId, String sailingId) {
        if (dialog == null) {
            viewPager = new HistoryViewPager(context);
            viewPager.setHistoryInfoListener(historyInfoListener);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The panel is 200 dp high, for example 600 px at a density of 3.
            dialog.setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (200 * context.getResources().getDisplayMetrics().density)));
            dialog.setCanceledOnTouchOutside(true);
            // Every dismissal, whether by an outside tap or by an empty answer, ends the bus
            // subscription here.
            dialog.setOnDismissListener(d -> unregister());
        }
        modifyDialogStyle();
        // Registration happens before the request, so an answer that arrives quickly is not
        // missed.
        if (!registered) {
            CtripEventBus.register(this);
            registered = true;
        }
        dialog.show();
        List<String> bizTypes = new ArrayList<>();
        bizTypes.add(bizType);
        HistoryInfosManager.getBrowerHistorys(bizTypes, productId, saleCityId, departCityId, sailingId);
    }

    /** Full width, at the top under the margin, on a transparent background. */
    public void modifyDialogStyle() {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With gravity TOP, y is the offset from the top of the screen, for example 48 dp at a
        // density of 2.0 gives 96 px.
        params.y = (int) (topMarginDip * context.getResources().getDisplayMetrics().density);
        window.setAttributes(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetBrowserHistoryEvent event) {
        // An event that arrives before the first show has no pager to fill, so it is ignored.
        if (viewPager == null) {
            return;
        }
        // A failed request, a missing response or a null list all lead to the empty branch.
        List<HistoryInfo> infos = event.success && event.response != null ? event.response.historyInfos : null;
        if (infos == null || infos.isEmpty()) {
            if (dialog != null) {
                // Dismissing here also unregisters through the dismiss listener.
                dialog.dismiss();
            }
            return;
        }
        viewPager.setHistoryInfos(infos);
    }

    private void unregister() {
        if (registered) {
            CtripEventBus.unregister(this);
            registered = false;
        }
    }
}
