/*
 * Hosts a multi-image editor that reads its config and images from the launching intent, shows
 * each image as a horizontal ViewPager2 page, and builds bottom tabs for clip, filter and tag from
 * whichever parts of the config are present. onCreate runs initView and then initData, which
 * creates the clip manager, the controller, the pager and then the menu, in that order. Tab
 * clicks, back, next, add and delete are checked here and handed to the controller or the clip and
 * filter managers, which call back through the public helpers to read the current page or refresh
 * the adapter. The hasEdited flag collects every edit action and is handed to the controller on
 * back; tag results arrive through an event-center registration that onDestroy removes.
 */
package ctrip.business.pic.edit.imagesedit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.clip.widget.CTImageClipDialog;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditClipManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditDataManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditFilterManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.business.pic.edit.widget.CTImageEditTabItemView;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;
import ctrip.business.pic.edit.widget.CTImageEditTopMenuView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class CTMultipleImagesEditActivity extends CtripBaseActivity implements View.OnClickListener,
        CTImageEditTopMenuView.ImageEditTopMenuListener, CTMultipleImagesEditPreAdapter.ImagesEditPreAdapterListener,
        ICTMultipleImagesEdit {

    private CTImageEditTabLayout mBottomTabsLView;
    private CTMultipleImagesEditConfig mConfig;
    private ArrayList<CTMultipleImagesEditImageModel> mImages;
    private List<CTImageEditTabLayout.Model> mTabModels = new ArrayList<>();
    private CTImageEditTopMenuView mTopMenuView;
    private CTMultipleImagesEditController mController;
    private CTMultipleImagesEditClipManager mClipManager;
    private CTMultipleImagesEditFilterManager mFilterManager;
    private CtripBaseDialogFragmentV2 mLoading;
    /**
     * Set true by any tab click that passes its checks, by add, by delete and by hasEditAction,
     * and never reset; onBackPress passes it to the controller.
     */
    private boolean hasEdited;
    private CTMultipleImagesEditPreAdapter mAdapter;
    private ViewPager2 mViewPager;
    /**
     * Lets onResume send the call log only on the first resume of this instance.
     */
    private boolean hasResume;
    /**
     * Event-center key of the current tag registration; stays null until registerTagEvent runs, so
     * unRegisterTagEvent does nothing before then.
     */
    private String eventId;
    private boolean isTransparentStatusBarSupported = false;
    /**
     * Type-0 default so getThemeColorManager never returns null; initData replaces it with the
     * config's theme type when a config is present.
     */
    private CTMultipleImagesThemeColorManager mThemeColorManager = new CTMultipleImagesThemeColorManager(0);
    /**
     * Read from the intent extra "Callback_id"; nothing in this class reads it afterwards.
     */
    public String callbackId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag set here is read by initView to push the top menu below the status bar, so it
        // must be set before initView runs.
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
            isTransparentStatusBarSupported = true;
        }
        setContentView(R.layout.common_multiple_edit_images_activity);
        // initView must come first because initData's helpers use the top menu, the pager and the
        // bottom tabs that it looks up.
        initView();
        initData();
    }

    private void initData() {
        mConfig = (CTMultipleImagesEditConfig) getIntent().getSerializableExtra("multiple_edit_config");
        this.callbackId = getIntent().getStringExtra("Callback_id");
        if (mConfig != null) {
            mImages = mConfig.getImages();
            // The image list goes to the data manager before it is written back to the config, so
            // both hold the same list reference.
            CTMultipleImagesEditDataManager.initDataManager(mImages);
            mConfig.setImages(mImages);
            mThemeColorManager = new CTMultipleImagesThemeColorManager(mConfig.getThemeColorType());
        }
        // With no config or no images, empty placeholders are stored so later calls such as
        // getBaseLogMap and onResume find non-null fields while the activity finishes; no
        // controller, pager adapter or tabs are created in that case.
        if (mConfig == null || mImages == null) {
            mConfig = new CTMultipleImagesEditConfig();
            mImages = new ArrayList<>();
            this.finish();
        } else {
            mClipManager = new CTMultipleImagesEditClipManager(this);
            mController = new CTMultipleImagesEditController(this, mImages, mConfig);
            initViewPagerWhenConfig();
            initMenuWhenConfig();
        }
    }

    private void initMenuWhenConfig() {
        mTopMenuView.setThemeColorManager(mThemeColorManager);

        mTopMenuView.setNextTv(mConfig.getFinishText());
        // Clearing first lets the tab list be rebuilt; tabs appear in insertion order, clip then
        // filter then tag.
        mTabModels.clear();
        // The clip tab needs at least one clip scale type, since the clip dialog is given only
        // that list to choose from.
        if (mConfig.getImageCutConfig() != null && mConfig.getImageCutConfig().getClipScaleTypes() != null
                && mConfig.getImageCutConfig().getClipScaleTypes().size() > 0) {
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.CLIP, this));
        }
        // mFilterManager is only created here, so without a filter config or a usable filter SDK
        // it stays null and onFilterTabClick and syncProduceFilter return early or null.
        if (mConfig.getImageFilterConfig() != null && MultipleImagesEditUtil.isFilterSDKUserAble()) {
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.FILTER, this));
            mFilterManager = new CTMultipleImagesEditFilterManager(this, mImages);
        }
        if (mConfig.getImageTagConfig() != null) {
            registerTagEvent(mConfig.getImageTagConfig());
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.TAG, this));
        }
        mBottomTabsLView.setTabItems(mTabModels);
    }

    private void initView() {
        mTopMenuView = findViewById(R.id.edit_images_top_menu_layout);
        mBottomTabsLView = findViewById(R.id.edit_images_bottom_tabs_layout);
        mViewPager = findViewById(R.id.edit_images_viewpager);
        mTopMenuView.setImageEditTopMenuListener(this);
        if (isTransparentStatusBarSupported) {
            mTopMenuView.setOffsetHeight(DeviceUtil.getStatusBarHeight(this));
        }
    }

    /**
     * The lint suppression covers passing a computed page count to setOffscreenPageLimit, which
     * expects one of its declared constants.
     */
    @SuppressLint("WrongConstant")
    private void initViewPagerWhenConfig() {
        int index;
        // An out-of-range selection falls back to the first page, e.g. selected index 7 with 5
        // images opens page 0.
        if (mConfig.getSelectedIndex() < mImages.size()) {
            index = mConfig.getSelectedIndex();
        } else {
            index = 0;
        }
        mAdapter = new CTMultipleImagesEditPreAdapter(mImages);
        mAdapter.setImagesEditPreAdapterListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOrientation(RecyclerView.HORIZONTAL);
        // Keeping as many offscreen pages as there are images keeps the pages on either side
        // bound, so getImageEditViewByPosition can find their holders.
        mViewPager.setOffscreenPageLimit(Math.max(1, mImages.size()));
        // The page-change callback is registered only after setCurrentItem, so a starting page
        // above 0 gets its first refresh from this one-shot layout listener instead.
        if (index > 0) {
            final int position = index;
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the initial refresh runs once, not on
                    // every later layout pass.
                    getViewPager(CTMultipleImagesEditActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // If the target page's holder is not yet bound at first layout, the refresh is
                    // retried once after 600 ms; otherwise it runs at once.
                    if (getImageEditViewByPosition(position) == null) {
                        getViewPager(CTMultipleImagesEditActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyPageChanged(CTMultipleImagesEditActivity.this, position);
                            }
                        }, 600);
                    } else {
                        notifyPageChanged(CTMultipleImagesEditActivity.this, position);
                    }
                }
            });
        }
        mViewPager.setCurrentItem(index, false);
        // Counter is one-based, e.g. index 2 of 5 images shows "3/5".
        mTopMenuView.setNumberTv((index + 1) + "/" + mImages.size());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                notifyPageChanged(CTMultipleImagesEditActivity.this, position);
            }
        });
    }

    private void onBackPress() {
        MultipleImagesEditLogUtil.backClickLog(getBaseLogMap());
        mController.onBackPress(hasEdited);
    }


    private void onBottomTabClick(CTImageEditTabItemView itemV) {
        // Guards against a current index past the end of the list, e.g. right after the last image
        // is deleted.
        if (getCurrentIndex() >= mImages.size()) {
            return;
        }
        CTImageEditView axImageEditView = getCurrentImageEditView();
        CTMultipleImagesEditImageModel model = getCurrentImageModel();
        // Blank pages, pages still on the default bitmap and unbound pages can't be edited; only a
        // failed load also shows the "load failed, cannot edit" toast.
        if (axImageEditView == null || model == null || model.innerGetImageAttribute().isBlank() || axImageEditView.isDefaultBitmap()) {
            if (model != null) {
                if (model.innerGetImageAttribute().isErrorLoad()) {
                    ToastUtil.show("图片加载失败，不可编辑");
                }
            }
            return;
        }
        // Set before the mode checks, so a tag click refused by the count limit still counts as an
        // edit.
        hasEdited = true;
        CTImageEditMode tab = itemV.getMode();
        if (tab == CTImageEditMode.TAG) {
            // 10 is the limit when no tag config exists; with a configured max of 3 and 3 tags
            // already present, the toast shows and no selector opens.
            int maxCount = 10;
            if (mConfig.getImageTagConfig() != null) {
                maxCount = mConfig.getImageTagConfig().getMaxCount();
            }
            if (model.getTags() != null && model.getTags().size() >= maxCount) {
                ToastUtil.show("最多添加" + maxCount + "个");
                return;
            }
            // The chosen POI does not come back here; it arrives through the event registered in
            // registerTagEvent and reaches the controller's addTag.
            String selectUrl = buildTagSelectUrl(model.getCoordinate());
            MultipleImagesEditUtil.gotoSelectPoi(this, selectUrl);
            axImageEditView.clearTagEditingState();
            axImageEditView.setMode(tab);
            MultipleImagesEditLogUtil.locationClickLog(getBaseLogMap());
        } else if (tab == CTImageEditMode.FILTER) {
            onFilterTabClick();
            MultipleImagesEditLogUtil.filterClickLog(getBaseLogMap());
        } else if (tab == CTImageEditMode.CLIP) {
            onClipTabClick();
            MultipleImagesEditLogUtil.trimClickLog(getBaseLogMap());
        }
    }

    private void onClipTabClick() {
        CTImageEditView axImageEditView = getCurrentImageEditView();
        CTMultipleImagesEditImageModel model = getCurrentImageModel();
        if (model == null || mClipManager == null || mConfig.getImageCutConfig() == null) {
            return;
        }
        Bitmap src;

        //有滤镜的时候直接从编辑控件中拿，或者从编辑的本地路径中拿图片纯净图片
        if (model.getFilter() != null && !model.getFilter().emptyFilterState()) {
            src = axImageEditView.getImageBitmap();
        } else {
            src = MultipleImagesCompressUtil.getBitmap(model.getImagePath());
        }
        mClipManager.showDialog(src, mConfig.getImageCutConfig().getClipScaleTypes(), model.getClip(), new CTImageClipDialog.OnClipConfirmListener() {
            @Override
            public void callback(Bitmap bitmap, CTImageClipScaleType scaleType) {
                // The edit view is looked up when the clip is confirmed rather than captured
                // earlier, while the model is the one current when the dialog opened.
                getController(CTMultipleImagesEditActivity.this).onClipCallback(bitmap, scaleType, getCurrentImageEditView(), model);
            }
        });
    }

    private void onFilterTabClick() {
        Bitmap bitmap = getCurrentImageEditBitmap();
        CTMultipleImagesEditImageModel model = getCurrentImageModel();
        if (mFilterManager == null || bitmap == null || model == null) {
            return;
        }
        mFilterManager.showDialog(getCurrentIndex(), bitmap, model.getImagePath());
    }

    private void onPageSelectedChange(int position) {
        // Ignores positions past the end, which can be reached after items are removed.
        if (mImages.size() <= position) {
            return;
        }
        // Blank items hide the counter and the delete button; any other item shows the one-based
        // "n/size" counter and delete.
        if (mImages.get(position).innerGetImageAttribute().isBlank()) {
            mTopMenuView.setNumberTv("");
            mTopMenuView.setDeleteBtnViewVisibility(false);
        } else {
            mTopMenuView.setNumberTv((position + 1) + "/" + mImages.size());
            mTopMenuView.setDeleteBtnViewVisibility(true);
        }

        // Refreshes the selected page and both neighbours; at the edges the values passed can be
        // -1 or equal to the size, e.g. position 0 also passes -1.
        mController.updateDisplayByPosition(position);
        mController.updateDisplayByPosition(position + 1);
        mController.updateDisplayByPosition(position - 1);
    }


    private void registerTagEvent(final CTImageEditTagConfig config) {
        // Dropping any earlier registration keeps a single tag listener per activity.
        unRegisterTagEvent();
        // Class name plus a random UUID gives each registration its own key, so unregisterAll
        // removes only this activity's listeners.
        eventId = getClass().getName() + UUID.randomUUID().toString();
        CtripEventCenter.getInstance().register(eventId, config.getTagEventName(), new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, final JSONObject msg) {
                // The event callback is moved onto the UI thread because addTag changes views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The controller is read when the runnable executes, through the static
                        // accessor usable from inside the anonymous class.
                        getController(CTMultipleImagesEditActivity.this).addTag(msg, config.getTagKey());
                    }
                });
            }
        });
    }

    private void unRegisterTagEvent() {
        if (eventId != null) {
            CtripEventCenter.getInstance().unregisterAll(eventId);
        }
    }

    /**
     * Lets the controller tell the pager about items it added to or removed from the shared image
     * list; both do nothing before the adapter exists.
     */
    public void adapterNotifyItemRangeInserted(int positionStart, int itemCount) {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void adapterNotifyItemRemoved(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    public CTMultipleImagesEditImageModel getCurrentImageModel() {
        int position = getCurrentIndex();
        // Returns null when the current index is at or past the list's end.
        if (mImages != null && mImages.size() > position) {
            return mImages.get(position);
        }
        return null;
    }

    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismissSelf();
        }
    }

    /**
     * The configured select URL is a format template filled with longitude then latitude, or with
     * two empty strings when there is no coordinate; null when no tag config or URL exists.
     */
    public String buildTagSelectUrl(Coordinate coordinate) {
        String url = null;
        if (mConfig != null && mConfig.getImageTagConfig() != null) {
            url = mConfig.getImageTagConfig().getTagSelectUrl();
        }
        if (url != null) {
            if (coordinate != null) {
                url = String.format(url, coordinate.longitude, coordinate.latitude);
            } else {
                url = String.format(url, "", "");
            }
        }
        return url;
    }


    @Override
    public Map<String, Object> getBaseLogMap() {
        int size = 0;
        if (mImages != null) {
            size = mImages.size();
        }
        return MultipleImagesEditLogUtil.getLogBase(mConfig, size);
    }

    public Bitmap getCurrentImageEditBitmap() {
        CTImageEditView itemView = getCurrentImageEditView();
        if (itemView != null) {
            return itemView.getImageBitmap();
        }
        return null;
    }

    public CTImageEditView getCurrentImageEditView() {
        return getImageEditViewByPosition(getCurrentIndex());
    }

    public int getCurrentIndex() {
        // -1 stands for no pager; otherwise the pager's current item.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    public CTImageEditView getImageEditViewByPosition(int position) {
        // ViewPager2's child is its internal RecyclerView, so the holder is looked up there by
        // adapter position; pages not bound yet give null.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View view = mViewPager.getChildAt(i);
            if (view instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(position);
                if (holder instanceof CTMultipleImagesEditPreAdapter.CTImageEditViewHolder) {
                    return ((CTMultipleImagesEditPreAdapter.CTImageEditViewHolder) holder).imageEditView;
                }
            }
        }
        return null;
    }

    @Override
    public CTMultipleImagesEditConfig getImagesEditConfig() {
        return mConfig;
    }

    @Override
    public String getPageCode() {

        return MultipleImagesEditLogUtil.getPageCode(mConfig);
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        return getBaseLogMap();
    }

    @Override
    public CTMultipleImagesThemeColorManager getThemeColorManager() {
        return mThemeColorManager;
    }

    @Override
    public void hasEditAction() {
        hasEdited = true;
    }

    @Override
    public void onBackBtnClick() {
        onBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CTImageEditTabItemView) {
            // Rapid repeat taps are dropped so a tab action doesn't run twice.
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            onBottomTabClick((CTImageEditTabItemView) v);
        }
    }

    @Override
    public void onClickAddItem() {
        hasEdited = true;
        mController.onClickAddItem();
    }

    @Override
    public void onDeleteBtnClick() {
        hasEdited = true;
        mController.onDeleteBtnClick(getCurrentIndex());
    }

    @Override
    public void onDestroy() {
        // Tears down the filter manager, releases the controller and removes the tag event
        // registration.
        super.onDestroy();
        if (mFilterManager != null) {
            mFilterManager.destroy();
            mFilterManager = null;
        }
        if (mController != null) {
            mController.release();
        }
        unRegisterTagEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through the same path as the top menu's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNextBtnClick() {
        MultipleImagesEditLogUtil.nextClickLog(getBaseLogMap());
        // With no tabs nothing can be edited, so next just closes without asking the controller to
        // finish edits.
        if (mTabModels.size() == 0) {
            finish();
        } else {
            mController.onDoneClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call log is sent once per instance, while the action-modes log is sent on every
        // resume.
        if (!hasResume) {
            MultipleImagesEditLogUtil.callLog(getBaseLogMap());
        }
        MultipleImagesEditLogUtil.showActionModesLog(getBaseLogMap(), mTabModels);
        hasResume = true;
    }

    public void setBottomTabsEnableState(boolean enable) {
        mBottomTabsLView.setEnableState(enable);
    }

    public void setCurrentImageViewBitmap(Bitmap bitmap) {
        CTImageEditView imageEditView = getCurrentImageEditView();
        if (imageEditView != null) {
            imageEditView.setImageBitmap(bitmap);
        }
    }

    public void setTopMenuViewVisibility(boolean visibility) {
        // false gives INVISIBLE, so the menu keeps its layout space while hidden.
        mTopMenuView.setVisibility(!visibility ? View.INVISIBLE : View.VISIBLE);
    }

    public void showLoading() {
        // Any earlier loading dialog is dismissed first so only one is on screen.
        dismissLoading();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "ImagesEditor");
        // The progress dialog can't be closed by back, by the user cancelling or by tapping
        // outside.
        builder.setBackable(false).setBussinessCancleable(false).setSpaceable(false);
        CtripDialogExchangeModel model = builder.creat();
        mLoading = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);

    }


    /**
     * Returns null when there is no filter manager or when filtering throws; the exception is only
     * printed.
     */
    public Bitmap syncProduceFilter(Bitmap bitmap, String filterId, float strength) {
        Bitmap result = null;
        try {
            if (mFilterManager != null) {
                result = mFilterManager.syncProduceFilter(bitmap, filterId, strength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Refreshes only the two neighbours of position, not position itself.
     */
    public void updateImageEditViewFilterWithPosition(int position) {
        mController.updateDisplayByPosition(position - 1);
        mController.updateDisplayByPosition(position + 1);
    }

    /**
     * Static accessors give the anonymous listener and runnable classes access to the pager, the
     * page refresh and the controller through the activity instance.
     */
    public static ViewPager2 getViewPager(CTMultipleImagesEditActivity viewPagerImageSelectActivity) {
        return viewPagerImageSelectActivity.mViewPager;
    }

    public static void notifyPageChanged(CTMultipleImagesEditActivity activity, int currentPosition) {
        activity.onPageSelectedChange(currentPosition);
    }

    public static CTMultipleImagesEditController getController(CTMultipleImagesEditActivity multipleImagesEditActivity) {
        return multipleImagesEditActivity.mController;
    }
}
