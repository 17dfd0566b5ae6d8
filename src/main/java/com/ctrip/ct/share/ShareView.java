/*
 * Shows the share panel as a full-width Dialog anchored to the bottom of the screen. showShareView
 * walks CHANNELS in fixed order and keeps a channel when shareTypes allows it and ShareUtil
 * reports it as available. It fills two parallel lists: item maps for the grid's ShareCellAdapter
 * and the matching ShareType values. A grid tap dismisses the dialog and reports the type at that
 * position, while the cancel button or cancelling the dialog reports cancel. Each call stores its
 * new dialog in mDialog.
 */
package com.ctrip.ct.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The share panel: a bottom sheet with a grid of the share channels whose apps are installed
 * (all channels, or those in shareTypes when it is set: a mask of ShareType values) and a cancel
 * button. One panel at a time (mDialog).
 */
public class ShareView {

    public interface ShareItemButtonSelectedListener {
        void onItemButtonSelected(ShareType type);
    }

    public interface ShareCancelButtonClickedListener {
        void onCancelButtonClicked();
    }

    /**
     * Set just before show() and not cleared in this class, so it can still point at a dismissed
     * dialog.
     */
    public static Dialog mDialog;
    /** Mask of ShareType values to offer; 0 offers every channel. */
    public static int shareTypes;

    /**
     * Grid order before filtering.
     */
    private static final ShareType[] CHANNELS = {
            ShareType.ShareTypeWeixinFriend, ShareType.ShareTypeWeixinCircle, ShareType.ShareTypeWXWork,
            ShareType.ShareTypeQQ, ShareType.ShareTypeQQZone, ShareType.ShareTypeSinaWeibo,
            ShareType.ShareTypeSMS, ShareType.ShareTypeEmail, ShareType.ShareTypeCopy, ShareType.ShareTypeOSMore};

    /**
     * Any type not listed, including ShareTypeOSMore, gets the "more" label.
     */
    private static String label(Context context, ShareType type) {
        switch (type) {
            case ShareTypeWeixinFriend:
                return context.getString(R.string.share_sdk_wechat_friend);
            case ShareTypeWeixinCircle:
                return context.getString(R.string.share_sdk_wechat_circle);
            case ShareTypeWXWork:
                return context.getString(R.string.share_sdk_wxwork);
            case ShareTypeQQ:
                return context.getString(R.string.share_sdk_qq);
            case ShareTypeQQZone:
                return context.getString(R.string.share_sdk_qzone);
            case ShareTypeSinaWeibo:
                return context.getString(R.string.share_sdk_sina);
            case ShareTypeSMS:
                return context.getString(R.string.share_sdk_sms);
            case ShareTypeEmail:
                return context.getString(R.string.share_sdk_email);
            case ShareTypeCopy:
                return context.getString(R.string.share_sdk_copy);
            default:
                return context.getString(R.string.share_sdk_more);
        }
    }

    public static void showShareView(Context context, ShareModel shareModel,
                                     final ShareItemButtonSelectedListener itemListener,
                                     final ShareCancelButtonClickedListener cancelListener) {
        final ArrayList<ShareType> types = new ArrayList<>();
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (ShareType type : CHANNELS) {
            // With a mask set, a channel is kept only if its value shares at least one bit with
            // shareTypes.
            if (shareTypes != 0 && (shareTypes & type.getValue()) == 0) {
                continue;
            }
            // Channels reported as unavailable are left out, so grid positions depend on what is
            // installed.
            if (!ShareUtil.isShowShareBtWithShareType(context, type)) {
                continue;
            }
            HashMap<String, Object> item = new HashMap<>();
            // Every cell gets the same platform share drawable.
            item.put("image", android.R.drawable.ic_menu_share);
            item.put("item", label(context, type));
            item.put("sharetype", type);
            items.add(item);
            // types stays in step with items, so a grid position maps back to its ShareType.
            types.add(type);
        }

        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, reused for padding and grid spacing; the cancel row adds its own
        // vertical padding below the grid.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, 0);

        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setVerticalSpacing(pad);
        grid.setAdapter(new ShareCellAdapter(context, items));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // dismiss() does not fire the OnCancelListener, so a pick is not also reported as a
            // cancel.
            dialog.dismiss();
            if (itemListener != null) {
                itemListener.onItemButtonSelected(types.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText(context.getString(R.string.share_sdk_cancel_button));
        cancel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(v -> {
            // Dismisses and reports cancel once directly, since dismiss() does not reach the
            // OnCancelListener below.
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancelButtonClicked();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Handles Back and other cancel() calls, which also dismiss the dialog.
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.onCancelButtonClicked();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background with full width and bottom gravity makes the white
            // root appear as a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog = dialog;
        dialog.show();
    }
}
