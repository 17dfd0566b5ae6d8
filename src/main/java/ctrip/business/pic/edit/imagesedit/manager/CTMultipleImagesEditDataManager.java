/*
 * Prepares the list of image models when multi-image editing starts. It caps the work at
 * MAX_COUNT_LIMIT images and clears each image's record of a filter applied to all images, so that
 * state starts empty.
 */
package ctrip.business.pic.edit.imagesedit.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;

import java.util.ArrayList;

/** 数据管理类
 **/

public class CTMultipleImagesEditDataManager {
    /**
     * Upper bound on how many images initDataManager processes.
     */
    public static final int MAX_COUNT_LIMIT = 30;

    public static void initDataManager(ArrayList<CTMultipleImagesEditImageModel> models) {
        if (ASMUtils.getInterface("91aa548a0ec929322a952b4c04b373ef", 1) != null) {
            ASMUtils.getInterface("91aa548a0ec929322a952b4c04b373ef", 1).accessFunc(1, new Object[]{models}, null);
            return;
        }
        if (models == null) {
            return;
        }
        // Copies only the first MAX_COUNT_LIMIT models in their original order. For 35 input
        // models, list ends with models 0 to 29, and the filter loop below visits those 30.
        if (models.size() > MAX_COUNT_LIMIT) {
            ArrayList<CTMultipleImagesEditImageModel> list = new ArrayList<>();
            for (CTMultipleImagesEditImageModel model : models) {
                if (list.size() < MAX_COUNT_LIMIT) {
                    list.add(model);
                }
            }
            models = list;
        }
        //初始化是处理滤镜数据
        for (CTMultipleImagesEditImageModel model : models) {
            // Only the applied name is reset; the filter name and strength set on each model stay
            // as they were.
            if (model.getFilter() != null) {
                model.getFilter().setAppliedName(null);
            }
        }
    }
}
