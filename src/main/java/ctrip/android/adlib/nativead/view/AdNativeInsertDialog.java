/*
 * Shows a native ad as a centered dialog over a full-screen frame, with a close icon and optional
 * dismissal on taps that reach the frame. Each method first asks ASMUtils.getInterface for a
 * delegate under the class key and a method index; if one exists, the call and its boxed arguments
 * go to accessFunc and the local body is skipped. The constructor inflates the frame and wires the
 * close icon. insertDialog must then attach an AdNativeLayout, capture its first banner model and
 * register click handling, and it returns the dialog for the caller to show. Close actions report
 * an event code, the link URL and the metric log keyed "102840" to the LayoutInitCallBack, and
 * dismiss and destroy release the ad layout.
 */
package ctrip.android.adlib.nativead.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.R;
import ctrip.android.adlib.nativead.listener.LayoutInitCallBack;
import ctrip.android.adlib.nativead.listener.OnBannerClickListener;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.util.ADMonitorManager;

public class AdNativeInsertDialog extends Dialog {
    /**
     * Full-screen frame inflated in init; it gets a click listener only when insertDialog is
     * called with closeRoot true.
     */
    private RelativeLayout root;
    /**
     * Container inside root that receives the ad layout, centered with the caller's width and
     * height.
     */
    private RelativeLayout layout_2;
    private AdNativeLayout adNativeLayout;
    private String pageId;
    /**
     * First banner model (index 0) of the attached ad layout; it stays null until insertDialog
     * runs, so the close icon reports no callback event before then.
     */
    private MaterialMetaModel adDetailModel;
    private LayoutInitCallBack callBack;

    public AdNativeInsertDialog(Context context, LayoutInitCallBack callBack, String pageId) {
        super(context, R.style.SDKNativeInsertDialog);
        this.callBack = callBack;
        this.pageId = pageId;
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 2) != null) {
            ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Only init assigns root and layout_2, and insertDialog dereferences both, so this must
        // run before insertDialog.
        root = (RelativeLayout) View.inflate(getContext(), R.layout.ad_sdk_insert_dialog_layout, null);
        ImageView ivClose = root.findViewById(R.id.sdk_dis_ad_close);
        layout_2 = root.findViewById(R.id.sdk_insert_ad_layout);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ASMUtils.getInterface("7d03593614770d50ad2e1c3b72c3d97b", 1) != null) {
                    ASMUtils.getInterface("7d03593614770d50ad2e1c3b72c3d97b", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                //close

                if (callBack != null && adDetailModel != null && adDetailModel != null) {
                    callBack.onEvent(adDetailModel.linkUrl, 4, adDetailModel.metricLogs.get("102840"));
                }
                if (isShowing()) {
                    dismiss();
                }
                ADMonitorManager.getInstance().trackingLink(adDetailModel, pageId, "close");
            }
        });
        // MATCH_PARENT content makes root fill the window, and the ad is centered by its own rule
        // inside layout_2.
        getWindow().setGravity(Gravity.CENTER);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Dialog insertDialog(final AdNativeLayout adNativeLayout, boolean closeRoot, int width, int height) {
        if (ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 4) != null) {
            // When delegated, closeRoot travels as a Byte of 1 or 0 and the sizes as Integer, and
            // the delegate's result is cast back to Dialog.
            return (Dialog) ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 4).accessFunc(4, new Object[]{adNativeLayout, new Byte(closeRoot ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height)}, this);
        }
        this.adNativeLayout = adNativeLayout;
        // adNativeLayout must be non-null: it is dereferenced here, before the null check further
        // down.
        adDetailModel = adNativeLayout.getBannerModel(0);
        adNativeLayout.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(View itemView, int position, Object data, boolean close) {
                if (ASMUtils.getInterface("bbf47c73da7671f419973a1c4cc93a7d", 1) != null) {
                    ASMUtils.getInterface("bbf47c73da7671f419973a1c4cc93a7d", 1).accessFunc(1, new Object[]{itemView, new Integer(position), data, new Byte(close ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Any banner click dismisses the dialog, but the callback hears event 2 only when
                // the click carries close true.
                if (isShowing()) {
                    dismiss();
                }
                if (callBack != null && adDetailModel != null) {
                    if (close) {
                        callBack.onEvent(adDetailModel.linkUrl, 2, adDetailModel.metricLogs.get("102840"));
                    }
                }
            }
        });
        if (closeRoot) {
            root.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ASMUtils.getInterface("3cf2284be343540b7b4b2df73520c3a4", 1) != null) {
                        ASMUtils.getInterface("3cf2284be343540b7b4b2df73520c3a4", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                    if (callBack != null && adDetailModel != null) {

                        callBack.onEvent(adDetailModel.linkUrl, 4, adDetailModel.metricLogs.get("102840"));
                    }
                    ADMonitorManager.getInstance().trackingLink(adDetailModel, pageId, "close");
                }
            });
        }
        if (adNativeLayout != null) {
            // width and height go straight into LayoutParams, so they can be pixel sizes or the
            // MATCH_PARENT and WRAP_CONTENT constants.
            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(width, height);
            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_2.addView(adNativeLayout, adLp);
        }
        return this;
    }

    /**
     * Every dismissal, from close icon, backdrop, banner or destroy, passes through here, so the
     * ad layout is destroyed once and then nulled to stop a second onDestroy. Exceptions from
     * onDestroy are swallowed so super.dismiss always runs.
     */
    public void dismiss() {
        if (ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 1) != null) {
            ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 1).accessFunc(1, new Object[0], this);
            return;
        }
        try {
            if (adNativeLayout != null) {
                adNativeLayout.onDestroy();
                adNativeLayout = null;
            }
        } catch (Exception e) {
        }
        super.dismiss();
    }

    public void destroy() {
        if (ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 5) != null) {
            ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // While showing, dismiss releases the layout and adDetailModel is kept. Otherwise both are
        // dropped here, and an exception from onDestroy is not caught on this path.
        if (isShowing()) {
            dismiss();
        } else {
            if (adNativeLayout != null) {
                adNativeLayout.onDestroy();
                adNativeLayout = null;
            }
            if (adDetailModel != null) {
                adDetailModel = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 3) != null) {
            ASMUtils.getInterface("4fd2dfc98be71248b6fa65e8cf40c9d9", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
