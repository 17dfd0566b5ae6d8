/*
 * Shows a bottom-anchored share sheet as a DialogFragment. onCreate unpacks the share types,
 * promo, top-right, custom and template items from the arguments Bundle, and looks up IM contacts
 * for those types. onCreateView then inflates the layout and binds, in order, the channel list,
 * the promo image, the IM and template rows, the top-right entry and the cancel button. onStart
 * pins the window to the bottom at full width. Clicks leave through three listeners that the
 * setters store and the handlers read at click time. Every method first asks ASMUtils for a
 * handler keyed by a string and an index; if one is returned it runs instead and the rest of the
 * body is skipped.
 */
package ctrip.business.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.content.CTShareContentDataManager;
import ctrip.business.share.content.CTShareRVScrollLayout;
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.content.imlist.CTShareIMListAdapter;
import ctrip.business.share.content.imlist.CTShareIMListWidget;
import ctrip.business.share.content.template.CTShareTemplatesAdapter;
import ctrip.business.share.content.template.CTShareTemplatesWidget;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTShareDialog extends DialogFragment {

    /**
     * Bundle keys read by onCreate. Whoever builds the arguments must use the same strings, or the
     * fields stay at their defaults.
     */
    private static final String ARG_SHARE_LIST_TYPE = "shareTypes";
    private static final String ARG_SHARE_PROMO_MODEL = "promoModel";
    private static final String ARG_SHARE_TOP_RIGHT_MODEL = "topRightModel";
    private static final String ARG_CUSTOM_ITEMS = "customItems";
    private static final String ARG_SHARE_TEMPLATE_ITEM = "shareTemplateItems";

    /**
     * Share-type value that is passed to the channel adapter and used to look up IM contacts. It
     * is 0 when the Bundle lacks it.
     */
    private int shareTypes;
    private CTSharePromoModel promoModel;
    private CTTopRightModel topRightModel;
    private ArrayList<CTShareCustomItem> customItems;
    private ArrayList<CTShareTemplateItem> shareTemplateItems;
    /**
     * Not taken from the Bundle but looked up from shareTypes in onCreate. If it is empty, the IM
     * row is not added, and if templates are also empty the channels switch to grid style.
     */
    private List<CTShareIMUserItem> shareIMUserItems;

    private CTShare.ShareCancelButtonClickedListener cancelButtonListener;
    private CTShare.ShareItemButtonSelectedListener itemListener;
    /**
     * Views captured in onCreateView. setShareChannelListView makes either the horizontal scroller
     * or the grid visible, never both.
     */
    private CTShareRVScrollLayout rvHorizontalscrolllayout;
    private RecyclerView recyclerHorizontal;
    private RecyclerView recyclerGrid;
    /**
     * Kept only so onConfigurationChanged can refresh the IM row. It stays null when there are no
     * IM contacts.
     */
    private CTShareIMListWidget mImListWidget;
    /**
     * Column count shared by the grid layout manager and its spacing decoration, so the gaps line
     * up with the columns.
     */
    private int spanSize = 5;
    private CTShare.CTShareTopRightClickListener topRightClickListener;

    /**
     * 添加IM好友列表和模板内容
     *
     * @param shareContentLayout
     */
    private void addShareContentView(LinearLayout shareContentLayout) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 5) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 5).accessFunc(5, new Object[]{shareContentLayout}, this);
            return;
        }
        // 先清空内容
        shareContentLayout.removeAllViews();
        // The IM row is added before the template row, so it sits above it. Clearing the container
        // first means a repeated call replaces both rows rather than stacking copies.
        if (!CTUtil.isEmptyCollection(shareIMUserItems)) {
            CTShareIMListWidget widget = new CTShareIMListWidget(shareContentLayout.getContext());
            // Stored so that onConfigurationChanged can call notifyDataSetChanged on this widget.
            mImListWidget = widget;
            shareContentLayout.addView(widget);
            widget.setIMListData(shareIMUserItems, new CTShareIMListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CTShareIMUserItem shareIMUserItem) {
                    if (ASMUtils.getInterface("7160fa02cc2eeb996590887b766b3934", 1) != null) {
                        ASMUtils.getInterface("7160fa02cc2eeb996590887b766b3934", 1).accessFunc(1, new Object[]{shareIMUserItem}, this);
                        return;
                    }
                    // 传递IM分享点击事件
                    if (itemListener != null) {
                        // The listener gets the IM detail type plus a map whose only key is imID,
                        // holding the tapped contact's ID.
                        Map<String, Object> sendIMInfos = new HashMap<>();
                        sendIMInfos.put("imID", shareIMUserItem.imID);
                        itemListener.onItemButtonSelected(CTShare.CTShareType.CTShareTypeIMDetail, sendIMInfos);
                    }
                }
            });
        }
        // Built independently of the IM row, so either row, both or neither may be shown.
        if (!CTUtil.isEmptyCollection(shareTemplateItems)) {
            CTShareTemplatesWidget widget = new CTShareTemplatesWidget(shareContentLayout.getContext());
            shareContentLayout.addView(widget);
            widget.setTemplatesData(shareTemplateItems, new CTShareTemplatesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CTShareTemplateItem ctShareTemplateItem) {
                    if (ASMUtils.getInterface("85b4643552d28ccef73fe10699dae62e", 1) != null) {
                        ASMUtils.getInterface("85b4643552d28ccef73fe10699dae62e", 1).accessFunc(1, new Object[]{ctShareTemplateItem}, this);
                        return;
                    }
                    // 传递模板分享点击事件
                    if (itemListener != null) {
                        // Templates pass the whole item object under the key CTShareTemplateItem,
                        // whereas the IM case passes only an ID.
                        Map<String, Object> sendTemplateInfos = new HashMap<>();
                        sendTemplateInfos.put("CTShareTemplateItem", ctShareTemplateItem);
                        itemListener.onItemButtonSelected(CTShare.CTShareType.CTShareTypeTemplate, sendTemplateInfos);
                    }
                }
            });
        }
    }

    /**
     * Shows the promo image only when a promo model with a non-empty layer image URL exists, logs
     * a show trace, and wires taps to the detail popup.
     */
    private void setPromoImageDisplay(final ImageView promoIV) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 3) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 3).accessFunc(3, new Object[]{promoIV}, this);
            return;
        }
        // Hidden up front, so the image stays gone whenever there is no promo or its layer image
        // URL is empty.
        promoIV.setVisibility(View.GONE);
        if (promoModel == null || CTUtil.emptyOrNull(promoModel.shareLayerImg)) {
            return;
        }
        // Writes the promo ID into the shared CTShare.dictionary. That map is sent with the show
        // trace here and again with the click trace later, so the click carries the same adid.
        CTShare.dictionary.put("adid", promoModel.promoID);
        UBTLogUtil.logTrace("c_share_ad_show", CTShare.dictionary);
        promoIV.setVisibility(View.VISIBLE);
        // The loader reports back later. The click handler is attached only in onLoadingComplete,
        // so an image that fails to load stays visible but does nothing on tap.
        CTShareConfig.getInstance().getShareConfigSource().displayImage(promoModel.shareLayerImg, promoIV, CTShareImageLoader.getPromoImageLoaderOptions(), new CTShareImageLoader.Callback() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
                if (ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 1) != null) {
                    ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                    return;
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                if (ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 2) != null) {
                    ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, final ImageView view, Drawable drawable, CTShareImageLoader.ImageInfo imageInfo) {
                if (ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 3) != null) {
                    ASMUtils.getInterface("54393440ae1c87633aa6c09ce469ef2e", 3).accessFunc(3, new Object[]{imageUri, view, drawable, imageInfo}, this);
                    return;
                }
                // Reads the promoModel field at click time, not a value captured when the image
                // finished loading.
                promoIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ASMUtils.getInterface("9c909cda562627d37622e927486222b7", 1) != null) {
                            ASMUtils.getInterface("9c909cda562627d37622e927486222b7", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }

                        UBTLogUtil.logTrace("c_share_ad_click", CTShare.dictionary);
                        // Opens a second, centred dialog on top of this sheet without dismissing
                        // the sheet.
                        showPromoDetailDialog(promoModel);
                    }
                });
            }
        });
    }


    /**
     * Chooses between grid and horizontal layout for the share channels and binds a single adapter
     * to whichever RecyclerView is used.
     */
    private void setShareChannelListView() {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 4) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // if both templates and im list is empty, grid style enabled
        boolean isGridStyle = CTUtil.isEmptyCollection(shareTemplateItems) && CTUtil.isEmptyCollection(shareIMUserItems);
        // The same adapter instance goes to whichever RecyclerView is chosen below, and it is also
        // given isGridStyle.
        CTShareRecyclerAdapter adapter = new CTShareRecyclerAdapter(getActivity(), shareTypes, 0, customItems, isGridStyle);

        adapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (ASMUtils.getInterface("fae67aff295940044763d51ad2a09e0f", 1) != null) {
                    ASMUtils.getInterface("fae67aff295940044763d51ad2a09e0f", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Forwards the tapped channel's view to the listener, which works out which
                // channel it was.
                if (itemListener != null) {
                    itemListener.onItemButtonSelected(view);
                }
            }
        });

        // Example: with no IM contacts and no templates, channels appear in a 5-column vertical
        // grid with 10dp gaps. If either list has items, they appear in one horizontal scrolling
        // row instead.
        if (isGridStyle) {
            rvHorizontalscrolllayout.setVisibility(View.GONE);
            recyclerGrid.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanSize, GridLayoutManager.VERTICAL, false);
            recyclerGrid.setLayoutManager(gridLayoutManager);
            // This method is called once per inflated layout from onCreateView. addItemDecoration
            // appends, so a second call on the same views would add a second spacing decoration.
            recyclerGrid.addItemDecoration(new CTShareGridSpacingItemDecoration(spanSize, CTUtil.getPixelFromDip(getActivity().getResources().getDisplayMetrics(), 10.0f), true));
            recyclerGrid.setHasFixedSize(true);
            recyclerGrid.setAdapter(adapter);
        } else {
            rvHorizontalscrolllayout.setVisibility(View.VISIBLE);
            recyclerGrid.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerHorizontal.setLayoutManager(linearLayoutManager);
            // Spacing for this row comes from CTShareHorizontalSpacingItemDecoration, which gives
            // the first and last items an edge margin.
            recyclerHorizontal.addItemDecoration(new CTShareHorizontalSpacingItemDecoration());
            recyclerHorizontal.setAdapter(adapter);
        }
    }

    /**
     * Runs when the dialog is cancelled by the back key or by a touch outside, but not when
     * dismiss() is called. The cancel listener is notified here so those exits report the same way
     * as the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 12) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 12).accessFunc(12, new Object[]{dialog}, this);
            return;
        }
        super.onCancel(dialog);
        if (cancelButtonListener != null) {
            cancelButtonListener.onCancelButtonClicked();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 14) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 14).accessFunc(14, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        // 在UI线程刷新分享渠道列表和IM好友列表
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5b5308fbd7d2090763c28079cc20c120", 1) != null) {
                    ASMUtils.getInterface("5b5308fbd7d2090763c28079cc20c120", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The adapter check covers a configuration change that arrives before the
                // horizontal list has been given an adapter, including grid style, where it never
                // gets one.
                if (recyclerHorizontal != null && recyclerHorizontal.getAdapter() != null) {
                    recyclerHorizontal.getAdapter().notifyDataSetChanged();
                }
                // Null when there were no IM contacts, in which case there is nothing to refresh.
                if (mImListWidget != null) {
                    mImListWidget.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 1) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: shareTypes is 0 and the models and
        // lists are null, so the promo image and the top-right entry stay hidden.
        if (getArguments() != null) {
            shareTypes = getArguments().getInt(ARG_SHARE_LIST_TYPE);
            promoModel = (CTSharePromoModel) getArguments().getSerializable(ARG_SHARE_PROMO_MODEL);
            topRightModel = (CTTopRightModel) getArguments().getSerializable(ARG_SHARE_TOP_RIGHT_MODEL);
            // These are unchecked casts. The Bundle must hold ArrayLists under these keys; wrong
            // element types only fail later, when the elements are used.
            customItems = (ArrayList<CTShareCustomItem>) getArguments().getSerializable(ARG_CUSTOM_ITEMS);
            shareTemplateItems = (ArrayList<CTShareTemplateItem>) getArguments().getSerializable(ARG_SHARE_TEMPLATE_ITEM);
            // Derived rather than passed in, so the IM row depends only on shareTypes and on what
            // CTShareContentDataManager returns at creation time.
            shareIMUserItems = CTShareContentDataManager.getIMUserListWithShareTypes(shareTypes);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 6) != null) {
            return (Dialog) ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
        }
        // Without a handler, the default dialog is used, and its window is adjusted in
        // onCreateView and onStart.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 2) != null) {
            return (View) ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated with a null parent, so the root's layout params are dropped and onStart sizes
        // the window instead.
        View contentView = inflater.inflate(R.layout.alter_dialog_share_sdk_layout, null);
        // Must happen before the dialog's content view is set, which DialogFragment does after
        // this method returns. Requesting the feature later would not remove the title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface("e235ed73b9a782dac5084f0b215b3f91", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("e235ed73b9a782dac5084f0b215b3f91", 1).accessFunc(1, new Object[]{dialog, keyCode, event}, this)).booleanValue();
                }
                // Returning false leaves every key, including back, to default handling, so back
                // still cancels the dialog and reaches onCancel.
                return false;
            }
        });

        View cancelButton = contentView.findViewById(R.id.share_sdk_cancel_btn1);
        ImageView promoIV = (ImageView) contentView.findViewById(R.id.share_sdk_promo_btn);
        final LinearLayout topRightLayout = (LinearLayout) contentView.findViewById(R.id.llShareTopRight);
        LinearLayout shareContentLayout = (LinearLayout) contentView.findViewById(R.id.share_sdk_content_container);
        rvHorizontalscrolllayout = (CTShareRVScrollLayout) contentView.findViewById(R.id.share_sdk_rvscrolllayout);
        recyclerHorizontal = (RecyclerView) contentView.findViewById(R.id.share_sdk_recycler_horizontal);
        recyclerGrid = (RecyclerView) contentView.findViewById(R.id.share_sdk_recycler_grid);
        // Must run after the three list views above are looked up, because it dereferences them.
        // The item lists it checks were already filled in onCreate.
        setShareChannelListView();

        setPromoImageDisplay(promoIV);
        addShareContentView(shareContentLayout);

        topRightLayout.setVisibility(View.GONE);
        // The entry is shown only when needShow is exactly 1. Any other value, or a missing model,
        // leaves it gone.
        if (topRightModel != null && topRightModel.needShow == 1) {
            topRightLayout.setVisibility(View.VISIBLE);
            topRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("fab3de9cfe64b6bc8e91f52d59511aef", 1) != null) {
                        ASMUtils.getInterface("fab3de9cfe64b6bc8e91f52d59511aef", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Dismisses first, then hands the model serialised as JSON to the listener.
                    // dismiss() does not go through onCancel, so the cancel listener is not called
                    // here.
                    dismiss();
                    if (topRightClickListener != null) {
                        topRightClickListener.doClick(JsonUtils.toJson(topRightModel));
                    }
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("67c014f81b33fdf48e8f101b3c124481", 1) != null) {
                        ASMUtils.getInterface("67c014f81b33fdf48e8f101b3c124481", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Calls the cancel listener itself because dismiss() does not trigger
                    // onCancel. This way both the button and a back/outside cancel notify the
                    // listener once each.
                    dismiss();
                    if (cancelButtonListener != null) {
                        cancelButtonListener.onCancelButtonClicked();
                    }
                }
            });
        }

        return contentView;
    }

    /**
     * Reshapes the dialog window each time the fragment starts, after the view has been created
     * and attached.
     */
    @Override
    public void onStart() {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 7) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));// 这段代码用来设置透明布局
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The result is a sheet spanning the full screen width, as tall as its content, anchored
        // to the bottom edge, and animated with dialogWindowAnim.
        p.windowAnimations = R.style.dialogWindowAnim;
        p.gravity = Gravity.BOTTOM;              //设置位置
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);     //设置生效
    }

    public void setShareCancelButtonClickedListener(CTShare.ShareCancelButtonClickedListener listener) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 10) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }
        // Used by both the cancel button handler and onCancel.
        cancelButtonListener = listener;
    }

    public void setShareItemButtonSelectedListener(CTShare.ShareItemButtonSelectedListener listener) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 9) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        // Read at click time by the channel, IM and template handlers. Each handler checks it
        // for null, so a tap with no listener set does nothing.
        itemListener = listener;
    }


    public void setTopRightClickListener(CTShare.CTShareTopRightClickListener listener) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 11) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        // Only consulted when the top-right entry is shown and tapped.
        topRightClickListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 13) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 13).accessFunc(13, new Object[]{manager, tag}, this);
            return;
        }
        // super.show throws IllegalStateException when fragment state has already been saved. In
        // that case the trace is printed and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示推广详情弹窗
     *
     * @param promoModel
     */
    public void showPromoDetailDialog(CTSharePromoModel promoModel) {
        if (ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 8) != null) {
            ASMUtils.getInterface("7968b31bdd02cb6764f75d20ec124755", 8).accessFunc(8, new Object[]{promoModel}, this);
            return;
        }
        // Uses the promoModel argument, which shadows the field; the tap handler passes the field
        // itself. The popup is a plain Dialog rather than a fragment.
        final Dialog promoDialog = new Dialog(getActivity(), R.style.ShareSDKPromoDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.share_promo_dialog_layout, null);
        ImageView promoCloseButton = (ImageView) content.findViewById(R.id.promo_close);
        promoCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("862271c1bbb9e33abb7cc9fa60e2b797", 1) != null) {
                    ASMUtils.getInterface("862271c1bbb9e33abb7cc9fa60e2b797", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                promoDialog.dismiss();
            }
        });
        ImageView promoBoxImageView = (ImageView) content.findViewById(R.id.promo_box_img);
        // The box image and the HTML note are each optional; an empty value leaves that view as it
        // was inflated.
        if (!CTUtil.emptyOrNull(promoModel.shareBoxImg)) {
            CTShareConfig.getInstance().getShareConfigSource().displayImage(promoModel.shareBoxImg, promoBoxImageView, CTShareImageLoader.getTransparentDefaultImageLoaderOptions(), null);
        }

        WebView promoWebView = (WebView) content.findViewById(R.id.promo_content_html);
        if (!CTUtil.emptyOrNull(promoModel.shareBoxNote)) {
            // The note is rendered as HTML text with no base URL, so relative links or images in
            // it have nothing to resolve against.
            promoWebView.loadDataWithBaseURL(null, promoModel.shareBoxNote, "text/html", "utf-8", null);
        }

        // Centres the popup, unlike the bottom-anchored share sheet. onWindowAttributesChanged
        // applies the new gravity to the window.
        WindowManager.LayoutParams params = promoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        promoDialog.onWindowAttributesChanged(params);
        // Besides back, the popup closes by tapping outside it or by tapping the close button.
        promoDialog.setCanceledOnTouchOutside(true);
        promoDialog.setContentView(content);
        promoDialog.show();
    }


}
