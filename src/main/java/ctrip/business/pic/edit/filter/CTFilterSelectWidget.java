/*
 * Shows a horizontal strip of image filters with category tabs, a strength seek bar, a restore
 * button and an apply-all checkbox, and reports each filtered bitmap to a listener. initData loads
 * the filter list once and builds lookup maps from filter name to index and from category to the
 * first index. The current choice lives in cacheFilterWidgetModel, a deep copy of what
 * setFilterData receives. Thumbnail taps, swipes on the blank gesture view and seek bar drags
 * change that copy, and onFilterChangedBimap then asks CTCpuFilter to render asynchronously.
 * setCTCpuFilter must be called before any bitmap is produced. Every method first asks
 * ASMUtils.getInterface and, when that returns an object, passes the call to its accessFunc and
 * skips its own body.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.filter.FilterModel;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the click listener for the restore button and as the TouchScrollChangeListener of the
 * blank gesture view, which sends swipe and tap events here.
 */
public class CTFilterSelectWidget extends RelativeLayout
        implements View.OnClickListener, CTFilterWidgetGesturesBlankView.TouchScrollChangeListener {
    /**
     * Working state: filter name, strength from 0 to 1, apply-all flag and cached bitmaps.
     * setFilterData replaces it with a fresh deep copy, and getCurrentFilterSelectedModel hands
     * out this same instance rather than a copy.
     */
    private CTFilterSelectedModel cacheFilterWidgetModel = new CTFilterSelectedModel();
    private RecyclerView recyclerView;
    private CTFilterTabLayout filterTabLayout;
    private View restoreBtn;
    private CheckBox applyAllcb;
    private CTFilterSelectSeekBar mSeekBar;
    private CTFilterWidgetGesturesBlankView gesturesBlankView;
    private CTFilterScrollLinearLayoutManger mLinearLayoutManager;
    private CTFilterThumbAdapter mFilterAdapter;
    private TextView filterlStrengthProgressTv;
    private FilterSelectWidgetListener widgetListener;
    /**
     * Filter list with its first loaded entry removed, and null if loading returned null. Adapter
     * positions, the indices in filterItemMap and the values in filterCategoryMap all index this
     * list, so they must be rebuilt together.
     */
    private List<FilterModel> filterModels;
    private CTCpuFilter ctCpuFilter;
    /**
     * The caller's model exactly as passed to setFilterData; all edits go to
     * cacheFilterWidgetModel instead.
     */
    private CTFilterSelectedModel lastFilterWidgetModel;
    /**
     * Category name to the list index of its first filter. Insertion order is kept, so tabs appear
     * in the order in which categories first occur in the list.
     */
    private LinkedHashMap<String, Integer> filterCategoryMap = new LinkedHashMap<>();
    /**
     * Filter senseName to its index, category and path. If two filters share a senseName, the
     * later one overwrites the earlier.
     */
    private LinkedHashMap<String, CTFilterPositionModel> filterItemMap = new LinkedHashMap<>();
    /**
     * Tab labels, copied from filterCategoryMap keys in insertion order.
     */
    private List<String> filterGroupNameList = new ArrayList<>();

    private ViewGroup filterStrengthLayout;

    /**
     * Divisor that turns seek bar progress 0 to 100 into a strength from 0 to 1. For example,
     * progress 75 gives 0.75.
     */
    private final float maxProgress = 100;
    /**
     * Last recorded RecyclerView scroll state (0 idle, 1 dragging). Scrolling moves the selected
     * tab only while this is 1.
     */
    private int lastScrollState = 0;
    private CTMultipleImagesThemeColorManager themeColorManager;
    /**
     * Strength of the most recent render started from a seek bar drag. The value 0 is read as "no
     * render yet".
     */
    private float lastFilterStrength = 0;
    private ICTMultipleImagesEdit ictMultipleImagesEdit;

    /**
     * onFilterSelectClose fires on a tap on the blank view. onFilterSelectChanged receives a deep
     * copy that has the output bitmap set and the input bitmap cleared.
     */
    public interface FilterSelectWidgetListener {
        void onFilterSelectClose();
        void onFilterSelectChanged(CTFilterSelectedModel widgetModel);
    }

    /**
     * The theme manager must be read before initView, because initView uses it for the tab, seek
     * bar and checkbox drawables.
     */
    public CTFilterSelectWidget(Context context, ICTMultipleImagesEdit multipleImagesEdit) {
        super(context);
        ictMultipleImagesEdit = multipleImagesEdit;
        themeColorManager = multipleImagesEdit.getThemeColorManager();
        initView();
    }

    /**
     * Maps the current filter name to its strip index. It returns -1 for "original", for an empty
     * name, or for a name that is no longer in the list.
     */
    private int getSelectedFilterPosition() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 5) != null) {
            return (int) ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 5).accessFunc(5, new Object[0], this);
        }
        String currentEffectName = cacheFilterWidgetModel.getFilterName();
        // For example, with "original" selected the lookup is null and -1 comes back.
        // onFilterChangedBimap rejects -1, while TopBlankTouchScrollChange wraps from it.
        return filterItemMap.get(currentEffectName) != null ? filterItemMap.get(currentEffectName).index : -1;
    }

    /**
     * Loads the filter list and fills filterItemMap, filterCategoryMap and filterGroupNameList. It
     * must run before the tabs and the adapter are set up.
     */
    private void initData() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 3) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 3).accessFunc(3, new Object[0], this);
            return;
        }
        filterModels = FilterModelUtils.getFilterData(getContext(), null);

        if (filterModels != null && filterModels.size() != 0) {
            // Drops the first loaded entry, so strip index 0 is the second filter loaded. The
            // "original" state is reached through the restore button, not through a thumbnail.
            filterModels.remove(0);
            for (int i = 0; i < filterModels.size(); i++) {
                FilterModel filterModel = filterModels.get(i);
                String categoryName = filterModel.category;
                CTFilterPositionModel positionModel = new CTFilterPositionModel();
                positionModel.index = i;
                positionModel.categoryName = categoryName;
                positionModel.path = filterModel.getPath();
                filterItemMap.put(filterModel.senseName, positionModel);

                // Only the first index of each category is kept. For example, categories A, A, B
                // give A→0 and B→2.
                if (filterCategoryMap.get(categoryName) == null) {
                    filterCategoryMap.put(categoryName, i);
                }
            }

            for (String key : filterCategoryMap.keySet()) {
                filterGroupNameList.add(key);
            }
        }
    }

    private void initView() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 1) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Runs first because setFilterTabView and the adapter read the lists it fills.
        initData();
        LayoutInflater.from(getContext())
                .inflate(R.layout.common_multiple_edit_images_filter_widget, this, true);
        recyclerView = findViewById(R.id.filter_widget_list);
        filterTabLayout = findViewById(R.id.filter_widget_tabs_layout);
        gesturesBlankView = findViewById(R.id.filter_widget_gestures_blank_view);

        filterStrengthLayout = findViewById(R.id.filter_widget_progress_strength_layout);
        restoreBtn = findViewById(R.id.filter_widget_tabs_restore_btn);
        applyAllcb = findViewById(R.id.filter_widget_apply_all_cb);
        mSeekBar = findViewById(R.id.filter_widget_progress_seekBar);
        filterlStrengthProgressTv = findViewById(R.id.filter_strength_progress_tv);
        SeekBar defaultSeekBar = findViewById(R.id.filter_widget_progress_seekBar_default);
        // The second seek bar is set to 90, the same 0.9 default strength that restore and refresh
        // fall back to. It is separate from mSeekBar and gets no listener.
        defaultSeekBar.setProgress((int)(0.9 * 100));

        restoreBtn.setOnClickListener(this);
        gesturesBlankView.setTouchScrollChangeListener(this);
        mLinearLayoutManager = new CTFilterScrollLinearLayoutManger(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds 8dp of left spacing between thumbnails.
        recyclerView.addItemDecoration(new CTLeftSpaceItemDecoration(DeviceUtil.getPixelFromDip(8)));
        mFilterAdapter = new CTFilterThumbAdapter();
        recyclerView.setAdapter(mFilterAdapter);

        initListeners();
        setFilterTabView();
        mSeekBar.setProgressDrawable(themeColorManager.getProgressDrawable(getContext()));
        applyAllcb.setButtonDrawable(themeColorManager.getApplyAllButtonDrawable(getContext()));


    }

    private void initListeners() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 4) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 4).accessFunc(4, new Object[0], this);
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (ASMUtils.getInterface("19f6b74758c5633cbe365ee4bfb9e343", 1) != null) {
                    ASMUtils.getInterface("19f6b74758c5633cbe365ee4bfb9e343", 1).accessFunc(
                            1, new Object[]{recyclerView, newState}, this);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // After a drag (state 1), later non-idle states such as settling do not overwrite
                // it, so a fling that follows a drag still updates the tabs. For example, 1 then 2
                // keeps 1, and reaching 0 clears it.
                if (lastScrollState == 1 && newState != 0) {
                    // lastScrollState == 1且之后每次状态都是1，直到状态改变时才做下面的判断
                } else {
                    lastScrollState = newState;
                }

                LogUtil.d("onScrollStateChanged newState=" + newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (ASMUtils.getInterface("19f6b74758c5633cbe365ee4bfb9e343", 2) != null) {
                    ASMUtils.getInterface("19f6b74758c5633cbe365ee4bfb9e343", 2).accessFunc(
                            2, new Object[]{recyclerView, dx, dy}, this);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                // The tab follows the first visible thumbnail, but only for scrolls the user
                // drags. Scrolls started by code leave lastScrollState at 0.
                if (lastScrollState == 1) { // 只有拖拽才更新tab
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    setSelectFilterTab(firstVisibleItemPosition);
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 1) != null) {
                    ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 1).accessFunc(
                            1, new Object[]{seekBar, progress, Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                mSeekBar.onMyProgressChanged();

                /**
                 *原图不处理拖拽
                 */
                if (fromUser && !"original".equals(cacheFilterWidgetModel.getFilterName())) {
                    // The strength is stored before the throttled render, which reads it from the
                    // model.
                    cacheFilterWidgetModel.setStrength(seekBar.getProgress() / maxProgress);
                    progressFilterChangedBimap(getSelectedFilterPosition());
                }
                filterlStrengthProgressTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 2) != null) {
                    ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 2).accessFunc(
                            2, new Object[]{seekBar}, this);
                    return;
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 3) != null) {
                    ASMUtils.getInterface("cd6ce15e37772731720190c57405f654", 3).accessFunc(
                            3, new Object[]{seekBar}, this);
                    return;
                }
                // Releasing the thumb always renders, so the final strength is applied even when
                // the throttle skipped the last drag steps.
                onFilterChangedBimap(getSelectedFilterPosition());
            }
        });

        applyAllcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("6641888753f0952c92d68fe559978ebb", 1) != null) {
                    ASMUtils.getInterface("6641888753f0952c92d68fe559978ebb", 1).accessFunc(
                            1, new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // isPressed separates a real tap from the setChecked calls in setApplyAllChecked,
                // so a refresh does not toast, log or change the model.
                if (buttonView.isPressed()) {//手动点击才起作用
                    if (isChecked) {
                        ToastUtil.show("已应用到全部图片");
                        cacheFilterWidgetModel.setAlreadyApplyAll(true);
                        MultipleImagesEditLogUtil.fliterApplyallLog(ictMultipleImagesEdit.getBaseLogMap(), cacheFilterWidgetModel.getFilterName());
                    } else {
                        cacheFilterWidgetModel.setAlreadyApplyAll(false);
                    }
                }
            }
        });
    }

    public void setFilterSelectWidgetListener(FilterSelectWidgetListener listener) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 26) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 26).accessFunc(
                    26, new Object[]{listener}, this);
            return;
        }
        this.widgetListener = listener;
    }

    /**
     * Keeps the caller's model and edits a deep copy of it. If the list has no height yet, the
     * refresh is posted so that the scroll to the selected thumbnail runs after layout.
     */
    public void setFilterData(CTFilterSelectedModel widgetModel) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 8) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 8).accessFunc(
                    8, new Object[]{widgetModel}, this);
            return;
        }
        lastFilterWidgetModel = widgetModel;
        cacheFilterWidgetModel = widgetModel.deepCopy();
        if (recyclerView.getHeight() == 0) {//如果没算好大小，等到recyclerview布局好后再刷新
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("ea68db8f82219e03729c66a951aac497", 1) != null) {
                        ASMUtils.getInterface("ea68db8f82219e03729c66a951aac497", 1).accessFunc(
                                1, new Object[0], this);
                        return;
                    }
                    refreshDataAndViews();
                }
            });
            return;
        }
        refreshDataAndViews();
    }

    private void setFilterTabView() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 11) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Tabs are built from filterGroupNameList, so initData must already have run.
        filterTabLayout.setTabItems(filterGroupNameList, null, themeColorManager);

        filterTabLayout.setOnFilterTabClickListener(new CTFilterTabLayout.OnFilterTabClickListener() {
            @Override
            public void onSelected(String category) {
                if (ASMUtils.getInterface("7c3a8d17bd452873ebd3e418109c9f15", 1) != null) {
                    ASMUtils.getInterface("7c3a8d17bd452873ebd3e418109c9f15", 1).accessFunc(
                            1, new Object[]{category}, this);
                    return;
                }
                // A category that is not in the map is ignored. Otherwise the strip scrolls to
                // that category's first filter.
                Integer position = filterCategoryMap.get(category);
                if (position != null) {
                    // Resetting to idle keeps the scroll caused by the tab click from changing the
                    // tab selection again.
                    lastScrollState = 0; // 点击tab引起的滚动不随滚动更新tab
                    smoothToPosition(position, true);
                }
            }
        });
    }

    /**
     * Brings the model and the views into line. An empty name becomes "original", an unknown name
     * triggers reset() with the tab cleared, and a known name is highlighted, centred and its tab
     * selected. After that the restore button, strength, seek bar and checkbox follow the model.
     */
    private void refreshDataAndViews() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 9) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 9).accessFunc(9, new Object[0], this);
            return;
        }
        Integer position = null;
        String name = cacheFilterWidgetModel.getFilterName();
        if ("original".equals(name) || TextUtils.isEmpty(name)) {
            //name是空，重置到原图
            name = "original";
            cacheFilterWidgetModel.setFilterName(name);
            setSelectFilterTab(null);
            mFilterAdapter.notifyDataSetChanged();
        } else {
            if (filterItemMap.get(name) != null) {
                position = filterItemMap.get(name).index;
            }

            if (TextUtils.isEmpty(name) || position == null) {
                // reset() runs when the stored filter name is no longer in filterItemMap.
                cacheFilterWidgetModel.reset(); // 之前选中的特效不存在了，重置
                setSelectFilterTab(null);
                mFilterAdapter.notifyDataSetChanged();
            } else {
                cacheFilterWidgetModel.setFilterName(name);
                mFilterAdapter.notifyDataSetChanged();
                smoothToCenterPosition(position, true);
                setSelectFilterTab(position);
            }
        }

        setRestoreBtnEnabled(!"original".equals(cacheFilterWidgetModel.getFilterName()));
        // A strength outside 0 to 1 becomes the 0.9 default. For example, 1.3 becomes 0.9, which
        // shows as 90.
        if (cacheFilterWidgetModel.getStrength() < 0 || cacheFilterWidgetModel.getStrength() > 1) {
            cacheFilterWidgetModel.setStrength(0.9f);
        }
        // The cast truncates, so a strength of 0.555 shows as progress 55.
        setSeekBarProgress((int) (100 * cacheFilterWidgetModel.getStrength()));
        setApplyAllChecked(cacheFilterWidgetModel.isAlreadyApplyAll());
    }

    /**
     * setChecked fires the checkbox listener, but the button is not pressed, so the model's
     * apply-all flag stays as it is.
     */
    private void setApplyAllChecked(boolean isChecked) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 15) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 15).accessFunc(
                    15, new Object[]{Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isChecked) {
            applyAllcb.setChecked(true);
        } else {
            applyAllcb.setChecked(false);
        }
    }

    /**
     * Enabled means a real filter is chosen: the click listener is attached and the strength row
     * is visible. Disabled detaches the listener, so tapping restore on "original" does nothing,
     * and hides the row as INVISIBLE so its layout space is kept.
     */
    private void setRestoreBtnEnabled(boolean isEnabled) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 17) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 17).accessFunc(
                    17, new Object[]{Byte.valueOf(isEnabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ImageView restoreBtnIv = findViewById(R.id.filter_widget_tabs_restore_iv);
        if (isEnabled) { // 可用
            restoreBtn.setOnClickListener(this);
            filterStrengthLayout.setVisibility(View.VISIBLE);
            filterlStrengthProgressTv.setVisibility(View.VISIBLE);
            restoreBtnIv.setAlpha(0.6f);
        } else {
            restoreBtn.setOnClickListener(null);
            filterStrengthLayout.setVisibility(View.INVISIBLE);
            filterlStrengthProgressTv.setVisibility(View.INVISIBLE);
            restoreBtnIv.setAlpha(1.0f);
        }
    }

    /**
     * setProgress from code calls onProgressChanged with fromUser false, so no render starts. The
     * label is also set here directly.
     */
    private void setSeekBarProgress(int progress) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 16) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 16).accessFunc(
                    16, new Object[]{progress}, this);
            return;
        }
        mSeekBar.setProgress(progress);
        filterlStrengthProgressTv.setText(progress + "");
    }

    /**
     * Null clears the tab highlight. Otherwise the position is mapped through filterModels and
     * filterItemMap to a category.
     */
    private void setSelectFilterTab(Integer position) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 10) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 10).accessFunc(
                    10, new Object[]{position}, this);
            return;
        }
        if (position == null) {
            filterTabLayout.updateSelectTab(null);
        } else {
            CTFilterPositionModel positionModel = null;
            // An out-of-range position or a null filterModels throws here. The exception is caught
            // and the tab is left unchanged.
            try {
                positionModel = filterItemMap.get(filterModels.get(position).senseName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (positionModel != null) {
                String category = positionModel.categoryName;
                filterTabLayout.updateSelectTab(category);
            }
        }
    }

    @Override
    public void TopBlankTouchScrollChange(boolean isRight) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 6) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 6).accessFunc(6, new Object[]{Byte.valueOf(isRight ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (filterModels == null) {
            return;
        }
        int currentFilterPosition = getSelectedFilterPosition();
        int nextPosition = 0;
        if (isRight) { //从左到右 右移动 position++
            nextPosition = currentFilterPosition + 1 > filterModels.size() - 1 ? 0 : currentFilterPosition + 1;
        } else {//从右到左 左移动 position--1
            nextPosition = currentFilterPosition - 1 < 0 ? filterModels.size() - 1 : currentFilterPosition - 1;
        }

        // With an empty list the wrapped position is 0 or -1, and both cases return here.
        if (nextPosition < 0 || filterModels == null || nextPosition >= filterModels.size()) { //容错处理
            return;
        }
        // The name is set before refreshDataAndViews so that the refresh highlights, centres and
        // selects the tab for the new filter. The render then follows.
        cacheFilterWidgetModel.setFilterName(filterModels.get(nextPosition).senseName);
        refreshDataAndViews();
        onFilterChangedBimap(nextPosition);
    }

    @Override
    public void onTopBlankViewClick() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 7) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (widgetListener != null) {
            widgetListener.onFilterSelectClose();
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 12) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 12).accessFunc(12, new Object[]{v}, this);
            return;
        }
        // The restore button is the only view that has this listener.
        if (v == restoreBtn) {
            clickRestoreBtn();
        }
    }

    /**
     * Resets to "original" at strength 0.9. If the original bitmap is cached it is reported at
     * once. Otherwise it is loaded off the UI thread from originalPath and reported on the UI
     * thread. With neither a cache nor a CTCpuFilter, nothing is reported.
     */
    private void clickRestoreBtn() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 13) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 13).accessFunc(13, new Object[0], this);
            return;
        }
        cacheFilterWidgetModel.setStrength(0.9f); // 默认值
        cacheFilterWidgetModel.setFilterName("original"); // 默认值
        setRestoreBtnEnabled(false);
        setSelectFilterTab(null);
        if (mFilterAdapter != null) {
            mFilterAdapter.notifyDataSetChanged();
        }
        if (cacheFilterWidgetModel.getOriginalBp() != null) {
            callbackOnclickRestore();
        } else if (ctCpuFilter != null) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("5bc7f6361662f6c82f1c4d624ae105e0", 1) != null) {
                        ASMUtils.getInterface("5bc7f6361662f6c82f1c4d624ae105e0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The bitmap is loaded from the model's originalPath on the background thread.
                    Bitmap bitmap = ctCpuFilter.getBitmapByConfig(ictMultipleImagesEdit, cacheFilterWidgetModel.getOriginalPath());
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("50ad9967e56ab89ee6874b0e1be43148", 1) != null) {
                                ASMUtils.getInterface("50ad9967e56ab89ee6874b0e1be43148", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Caching the loaded bitmap lets later restores and renders skip
                            // reloading it.
                            cacheFilterWidgetModel.setOriginalBp(bitmap);
                            callbackOnclickRestore();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends a copy whose output is the unfiltered original bitmap and whose input is cleared, so
     * the listener shows the image without a filter.
     */
    private void callbackOnclickRestore() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 14) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (widgetListener != null) {
            CTFilterSelectedModel widgetModel = cacheFilterWidgetModel.deepCopy();
            Bitmap outputBp = cacheFilterWidgetModel.getOriginalBp();
            widgetModel.setOutputBp(outputBp);
            widgetModel.setInputBp(null);
            widgetListener.onFilterSelectChanged(widgetModel);
        }
    }

    /**
     * Renders the filter at filterPosition with the current strength. It returns early with no
     * CTCpuFilter, with "original" selected, or with an index outside filterModels.
     */
    private void onFilterChangedBimap(final int filterPosition) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 22) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 22).accessFunc(22, new Object[]{filterPosition}, this);
            return;
        }
        if (ctCpuFilter == null || "original".equals(cacheFilterWidgetModel.getFilterName())) {
            //如果cpu特效还没初始化，或者选中原图不执行
            return;
        }
        if (filterPosition < 0
                || filterModels == null || filterModels.size() <= 0|| filterModels.size() <= filterPosition) { //容错处理
            return;
        }
        // The cached original bitmap is preferred as input. Only when it is missing is the path
        // passed instead.
        Object inputQualifier = cacheFilterWidgetModel.getOriginalBp() == null ? cacheFilterWidgetModel.getOriginalPath() : cacheFilterWidgetModel.getOriginalBp();
        ctCpuFilter.asynProduceFilter(ictMultipleImagesEdit, inputQualifier,
                filterModels.get(filterPosition).getPath(), cacheFilterWidgetModel.getStrength(),
                new CTCpuFilter.FilterProduceCallback() {
                    @Override
                    public void callback(Bitmap originalBp, Bitmap destBp) {
                        if (ASMUtils.getInterface("a3b97eba84c106feebb6f193bfc970c5", 1) != null) {
                            ASMUtils.getInterface("a3b97eba84c106feebb6f193bfc970c5", 1).accessFunc(
                                    1, new Object[]{originalBp, destBp}, this);
                            return;
                        }
                        if (widgetListener != null) {
                            // The callback caches the original bitmap it was given, so later
                            // renders reuse it. With no listener, nothing is cached or reported.
                            cacheFilterWidgetModel.setOriginalBp(originalBp);
                            CTFilterSelectedModel widgetModel = cacheFilterWidgetModel.deepCopy();
                            widgetModel.setOutputBp(destBp);
                            widgetModel.setInputBp(null);
                            widgetListener.onFilterSelectChanged(widgetModel);
                        }
                    }
                });
    }

    /**
     * Time in milliseconds when the last throttled render started.
     */
    private long lastFilterTime;

    /**
     * 拖动强度SeekBar时节流调用onFilterChangedBimap
     */
    private void progressFilterChangedBimap(final int filterPosition) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 21) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 21).accessFunc(21, new Object[]{filterPosition}, this);
            return;
        }

        long timeDelta = System.currentTimeMillis() - lastFilterTime;
        if (lastFilterStrength == 0 //第一次特效改变
                || timeDelta > 300 //时间间隔大于300ms，直接执行
                || Math.abs(lastFilterStrength - cacheFilterWidgetModel.getStrength()) >= 0.1) //两次改变的strength差值大于0.1，直接执行
        {
            lastFilterStrength = cacheFilterWidgetModel.getStrength();
            lastFilterTime = System.currentTimeMillis();
            onFilterChangedBimap(filterPosition);
        }
    }

    /**
     * Copies the live checkbox state into the model and returns the model itself. Later edits in
     * this widget stay visible to the caller.
     */
    public CTFilterSelectedModel getCurrentFilterSelectedModel() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 18) != null) {
            return (CTFilterSelectedModel) ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 18).accessFunc(18, new Object[0], this);
        }
        cacheFilterWidgetModel.setAlreadyApplyAll(applyAllcb.isChecked());
        return cacheFilterWidgetModel;
    }

    /**
     * Passes the call to the working model only. The caller's model from setFilterData is not
     * touched.
     */
    public void clearBitmap() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 25) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 25).accessFunc(25, new Object[0], this);
            return;
        }
        cacheFilterWidgetModel.clearBitmap();
    }

    /**
     * After this the filter is null, so renders return early and restore can no longer load a
     * missing original.
     */
    public void destroy() {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 24) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 24).accessFunc(24, new Object[0], this);
            return;
        }
        if (ctCpuFilter != null) {
            ctCpuFilter.destroy();
            ctCpuFilter = null;
        }
    }

    /**
     * Renders synchronously on the caller's thread for a filter given by name. It returns null
     * when there is no CTCpuFilter, when the path is null, or when the name is unknown; an unknown
     * name throws inside the try and is caught.
     */
    public Bitmap getFilterBitmap(Bitmap inputBp, String filterName, float strength) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 23) != null) {
            return (Bitmap) ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 23).accessFunc(
                    23, new Object[]{inputBp, filterName, strength}, this);
        }
        if (ctCpuFilter != null) {
            try {
                String filterPath = filterItemMap.get(filterName).path;
                if (filterPath != null) {
                    return ctCpuFilter.getFilterBitmap(inputBp, filterPath, strength);
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Until this is set, selections only update the views and produce no bitmaps.
     */
    public void setCTCpuFilter(CTCpuFilter ctCpuFilter) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 2) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 2).accessFunc(2, new Object[]{ctCpuFilter}, this);
            return;
        }
        this.ctCpuFilter = ctCpuFilter;
    }

    /**
     * Used for tab clicks with a category's first index. A negative position skips the scroll but
     * still updates the layout manager.
     */
    private void smoothToPosition(final int position, final boolean immediately) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 19) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 19).accessFunc(19, new Object[]{position, Byte.valueOf(immediately ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mLinearLayoutManager.setIsScrollCenter(false, immediately);
        if (position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * 延迟100ms后滚动到居中位置
     */
    private void smoothToCenterPosition(final int position, final boolean immediately) {
        if (ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 20) != null) {
            ASMUtils.getInterface("48a89d51b5aff58d2123d1440b08535b", 20).accessFunc(20, new Object[]{position, Byte.valueOf(immediately ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("b927020636863edb04081f12649e0cfd", 1) != null) {
                    ASMUtils.getInterface("b927020636863edb04081f12649e0cfd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                mLinearLayoutManager.setIsScrollCenter(true, immediately);
                recyclerView.smoothScrollToPosition(position);
            }
        }, 100);
    }

    /**
     * Binds one thumbnail per filterModels entry. All of its state is read from the outer widget.
     */
    public class CTFilterThumbAdapter extends RecyclerView.Adapter<CTFilterThumbVH> {

        private CTFilterThumbAdapter() {
        }

        @Override
        @NonNull
        public CTFilterThumbVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 1) != null) {
                return (CTFilterThumbVH) ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 1).accessFunc(
                        1, new Object[]{parent, viewType}, this);
            }
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_multiple_edit_images_filter_item, parent, false);

            return new CTFilterThumbVH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CTFilterThumbVH holder, int position) {
            if (ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 2) != null) {
                ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 2).accessFunc(
                        2, new Object[]{holder, position}, this);
                return;
            }
            if (holder != null) {
                holder.bindData(position);
            }
        }

        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 3) != null) {
                return (int) ASMUtils.getInterface("bdbc86c9fed66611ab2ec534c79fcad3", 3).accessFunc(3, new Object[0], this);
            }
            // A null list shows an empty strip.
            return filterModels != null ? filterModels.size() : 0;
        }
    }

    /**
     * Holds the views of one thumbnail: image, name, selection mask and the gap placed before a
     * category.
     */
    public class CTFilterThumbVH extends RecyclerView.ViewHolder {
        public LinearLayout itemContainer;
        public ImageView thumbImage;
        public TextView nameText;
        public View maskView;
        public View spaceView;

        public CTFilterThumbVH(@NonNull View itemView) {
            super(itemView);

            itemContainer = itemView.findViewById(R.id.ct_filter_thumb_item_container);
            thumbImage = itemView.findViewById(R.id.edit_images_filter_item_iv);
            nameText = itemView.findViewById(R.id.edit_images_filter_thumb_item_name);
            maskView = itemView.findViewById(R.id.edit_images_filter_item_iv_mask);
            spaceView = itemView.findViewById(R.id.edit_images_filter_item_space_view);
        }

        /**
         * Builds a new outline for every bind: corners of 7.3dp and a 2dp stroke in the theme's
         * selected color.
         */
        private GradientDrawable getMaskBgDrawable() {
            if (ASMUtils.getInterface("dfcf86ca3382f8895851de32feac7093", 2) != null) {
                return (GradientDrawable) ASMUtils.getInterface("dfcf86ca3382f8895851de32feac7093", 2).accessFunc(
                        2, new Object[0], this);
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(7.3f));
            gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(2), themeColorManager.getSelectedColor());
            return gradientDrawable;
        }

        /**
         * Loads the thumbnail from a drawable resource named by getImageUrl, marks the selected
         * filter, adds category gaps and sets up tap selection.
         */
        public void bindData(final int position) {
            if (ASMUtils.getInterface("dfcf86ca3382f8895851de32feac7093", 1) != null) {
                ASMUtils.getInterface("dfcf86ca3382f8895851de32feac7093", 1).accessFunc(
                        1, new Object[]{position}, this);
                return;
            }
            final FilterModel filterModel = filterModels.get(position);

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .setTapToRetryEnabled(false)
                    .setBitmapConfig(Bitmap.Config.ARGB_8888)
                    .showImageOnFail(R.drawable.common_pic_loading_s)
                    .showImageOnLoading(R.drawable.common_pic_loading_s)
                    .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                    .cacheInMemory(true)
                    .setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight()))
                    .cacheOnDisk(false)
                    .build();

            // A name with no matching resource gives id 0, and the image is then requested at that
            // id.
            int resId = getResources().getIdentifier(filterModel.getImageUrl(), "drawable",
                    getContext().getPackageName());
            String path = "res://" + getContext().getPackageName() + "/"
                    + resId;
            CtripImageLoader.getInstance().displayImage(path, thumbImage, options);
            nameText.setText(filterModel.getCtripName());

            String selectedName = cacheFilterWidgetModel.getFilterName();
            final String senseName = filterModel.senseName;
            // A null selected name matches no thumbnail.
            final boolean isSelected = (selectedName != null) && selectedName.equals(senseName);
            if (isSelected) {
                maskView.setVisibility(VISIBLE);
                maskView.setBackground(getMaskBgDrawable());
                this.nameText.setTextColor(themeColorManager.getSelectedColor());
            } else {
                maskView.setVisibility(INVISIBLE);
                this.nameText.setTextColor(getResources().getColor(R.color.cc_white_a60));
            }

            Integer categoryHeadPosition = filterCategoryMap.get(filterModel.category);

            // Adds a gap before the first filter of each category except the very first item. For
            // example, with A, A, B, only position 2 shows the gap.
            if (position > 0 && categoryHeadPosition != null && categoryHeadPosition == position) {
                spaceView.setVisibility(VISIBLE);
            } else {
                spaceView.setVisibility(GONE);
            }

            itemContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ca26286c8a418efbcfc5ee9d0eb9e9aa", 1) != null) {
                        ASMUtils.getInterface("ca26286c8a418efbcfc5ee9d0eb9e9aa", 1).accessFunc(
                                1, new Object[]{v}, this);
                        return;
                    }
                    // isSelected is captured at bind time. notifyDataSetChanged rebinds every
                    // item, so the value stays current, and tapping the selected thumbnail does
                    // nothing.
                    if (!isSelected) {
                        // The name is set first so that the rebind highlights the new thumbnail
                        // and the render reads the new filter. The strength carries over from the
                        // previous choice.
                        cacheFilterWidgetModel.setFilterName(senseName);
                        mFilterAdapter.notifyDataSetChanged();
                        onFilterChangedBimap(position);
                        smoothToCenterPosition(position, false);
                        setSelectFilterTab(position);
                        setRestoreBtnEnabled(true);
                        setSeekBarProgress((int) (100 * cacheFilterWidgetModel.getStrength()));
                        MultipleImagesEditLogUtil.fliterNameClickLog(ictMultipleImagesEdit.getBaseLogMap(), senseName);
                    }
                }
            });
        }
    }

}
