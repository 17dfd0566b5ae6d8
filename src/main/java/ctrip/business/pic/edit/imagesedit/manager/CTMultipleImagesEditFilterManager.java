/*
 * Runs the filter picker for multi-image editing and writes the chosen filter back into the shared
 * image models. showDialog records which image is being edited and fills the reused picker with
 * that image's filter state. While the picker is open, onFilterSelectChanged pushes each preview
 * bitmap to the activity. On dismiss, the choice is stored on that image, or on every image when
 * apply-all is set. syncProduceFilter renders a named filter outside the dialog through the same
 * CTCpuFilter instance that the picker widget uses.
 */
package ctrip.business.pic.edit.imagesedit.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.filter.FilterModel;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.edit.filter.CTCpuFilter;
import ctrip.business.pic.edit.filter.CTFilterSelectDialog;
import ctrip.business.pic.edit.filter.CTFilterSelectWidget;
import ctrip.business.pic.edit.filter.CTFilterSelectedModel;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** 滤镜控制类
 **/

public class CTMultipleImagesEditFilterManager implements CTFilterSelectDialog.FilterSelectDialogListener {
    private CTMultipleImagesEditActivity view;
    private CTMultipleImagesEditImageModel currentImageItem = null;
    private CTFilterSelectDialog filterSelectDialog;
    private ArrayList<CTMultipleImagesEditImageModel> mImages;
    private CTFilterSelectWidget filterSelectWidget;
    /**
     * Maps filter senseName to its path. It is filled lazily on the first syncProduceFilter call
     * and reused after that.
     */
    private LinkedHashMap<String, String> filterModelPathMap = new LinkedHashMap<>();

    /**
     * A single CPU filter engine shared by the picker widget and by syncProduceFilter, and
     * released in destroy().
     */
    private CTCpuFilter ctCpuFilter = new CTCpuFilter();

    public CTMultipleImagesEditFilterManager(CTMultipleImagesEditActivity view, ArrayList<CTMultipleImagesEditImageModel> images) {
        this.view = view;
        this.mImages = images;
    }

    private void initFilterModelData() {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 7) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Loads the data only while the map is empty, so repeated calls cost nothing after the
        // first successful load. If no filter data comes back, the next call tries again.
        if (filterModelPathMap == null || filterModelPathMap.size() == 0) {
            List<FilterModel> filters = FilterModelUtils.getFilterData(FoundationContextHolder.context, null);
            if (filters != null && filters.size() != 0) {
                // The first entry returned is dropped before mapping, so it can never be looked up
                // by name.
                filters.remove(0);
                for (int i = 0; i < filters.size(); i++) {
                    FilterModel filter = filters.get(i);
                    filterModelPathMap.put(filter.senseName, filter.path);
                }
            }
        }
    }

    public void destroy() {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 5) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (ctCpuFilter != null) {
            ctCpuFilter.destroy();
        }
        currentImageItem = null;
    }

    @Override
    public void onDialogDismiss() {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 3) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 3).accessFunc(3, new Object[0], this);
            return;
        }
        view.setTopMenuViewVisibility(true);
        if (filterSelectWidget == null) {
            return;
        }
        // The widget's current selection at close time is what gets saved; the intermediate
        // previews are not stored.
        CTFilterSelectedModel filterSelectedModel = filterSelectWidget.getCurrentFilterSelectedModel();
        boolean alreadyApplyAll = filterSelectedModel.isAlreadyApplyAll();
        // Every image gets a filter model, even one that has none yet. Example with three images,
        // image 1 open and apply-all off: all three get appliedName cleared, and only image 1 gets
        // the new name and strength and has its edit path cleared.
        for (int i = 0; i < mImages.size(); i++) {
            CTMultipleImagesEditImageModel imageEditModel = mImages.get(i);
            CTImageFilterModel filterModel = imageEditModel.getFilter();
            if (filterModel == null) {
                filterModel = new CTImageFilterModel();
                imageEditModel.setFilter(filterModel);
            }
            if (alreadyApplyAll) {
                filterModel.setAppliedName(filterSelectedModel.getFilterName());
            } else {
                filterModel.setAppliedName(null);
            }
            // Clearing the edit path is done only for images whose filter changed.
            if (alreadyApplyAll || currentImageItem == imageEditModel) {
                filterModel.setFilterName(filterSelectedModel.getFilterName());
                filterModel.setStrength(filterSelectedModel.getStrength());
                imageEditModel.setEditPath(null);
            }
        }
        // With apply-all, the activity redraws the image at its current index with the stored
        // filter.
        if (alreadyApplyAll) {
            view.updateImageEditViewFilterWithPosition(view.getCurrentIndex());
        }
        if (filterSelectWidget != null) {
            filterSelectWidget.clearBitmap();
        }
        // Ends the editing session; a later showDialog must select an image again.
        currentImageItem = null;
    }

    @Override
    public void onDialogShow() {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 4) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        view.setTopMenuViewVisibility(false);
    }

    @Override
    public void onFilterSelectChanged(CTFilterSelectedModel filterSelectedModel) {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 2) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 2).accessFunc(2, new Object[]{filterSelectedModel}, this);
            return;
        }
        Bitmap previewBitmap = filterSelectedModel.getOutputBp();
        if (previewBitmap != null) {
            view.setCurrentImageViewBitmap(previewBitmap);
        }
    }

    public void showDialog(int index, Bitmap bitmap, String originalPath) {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 1) != null) {
            ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 1).accessFunc(1, new Object[]{index, bitmap, originalPath}, this);
            return;
        }
        // The dialog and widget are built once and reused for every later call. The widget
        // receives the shared filter engine at that point.
        if (filterSelectDialog == null) {
            filterSelectDialog = CTFilterSelectDialog.create(view);
            filterSelectDialog.setFilterSelectDialogListener(this);
            filterSelectWidget = filterSelectDialog.filterSelectWidget;
            filterSelectWidget.setCTCpuFilter(ctCpuFilter);
        }
        // If index is out of range, currentImageItem is not updated and keeps its previous value.
        // After a dismiss that value is null, and the dialog is then not shown.
        if (mImages.size() > index) {
            currentImageItem = mImages.get(index);
        }
        if (currentImageItem != null) {
            CTFilterSelectedModel filterSelectedModel = new CTFilterSelectedModel();
            CTImageFilterModel filterModel = currentImageItem.getFilter();
            if (filterModel == null) {
                filterModel = new CTImageFilterModel();
                currentImageItem.setFilter(filterModel);
            }
            // An image with an empty filter state opens at strength 0.9; otherwise its saved
            // strength is restored.
            if (filterModel.emptyFilterState()) {
                filterSelectedModel.setStrength(0.9f);
            } else {
                filterSelectedModel.setStrength(filterModel.getStrength());
            }
            // Apply-all shows as set only when the image's applied name is non-empty and equals
            // its own filter name. After an apply-all of one filter, a later single-image change
            // to another filter makes the names differ and turns the flag off.
            filterSelectedModel.setAlreadyApplyAll(!TextUtils.isEmpty(filterModel.getAppliedName())
                    && filterModel.getAppliedName().equals(filterModel.getFilterName()));
            filterSelectedModel.setFilterName(filterModel.getFilterName());
            filterSelectedModel.setInputBp(bitmap);
            filterSelectedModel.setOriginalPath(originalPath);
            filterSelectWidget.setFilterData(filterSelectedModel);
            filterSelectDialog.show();
        }
    }

    public Bitmap syncProduceFilter(Bitmap bitmap, String filterName, float strength) {
        if (ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 6) != null)
            return (Bitmap) ASMUtils.getInterface("1911f5c33fbe64e8c42c46ce0e1232fb", 6).accessFunc(6, new Object[]{bitmap, filterName, strength}, this);
        initFilterModelData();
        // The filter name is turned into a path through the lazily built map. A name that is not
        // in the map passes a null path to the filter engine.
        return ctCpuFilter.syncProduceFilter(bitmap, filterModelPathMap.get(filterName), strength);
    }
}
