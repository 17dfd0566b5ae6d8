/*
 * Turns picked feedback images into an upload list and supplies the built-in feedback categories.
 * upImageToServer collects each model's resultPath in order and hands the list to UploadImageTask,
 * which reports back through the caller's ImageUploadCallback. getQuestionDefault builds a fresh
 * ordered map on every call. In both methods, a non-null ASMUtils handler for the key and index
 * replaces the local body.
 */
package ctrip.android.feedback

import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback
import com.ctrip.ct.util.UploadImageTask
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.feedback.model.FeedSelectImageModel

class CorpCommonFeedBackManager {
    /**
     * 选择图片后上传图片到服务器
     */
    fun upImageToServer(
        selectImages: List<FeedSelectImageModel>,
        callback: ImageUploadCallback
    ) {
        if (ASMUtils.getInterface("e3e140f094c4437d85820b718bdb22e5", 1) != null) {
            ASMUtils.getInterface("e3e140f094c4437d85820b718bdb22e5", 1)
                .accessFunc(1, arrayOf<Any>(selectImages, callback), this)
            return
        }
        // With an empty selection no upload starts, and the local path never invokes the callback,
        // so callers must not wait on it.
        if (selectImages.isNotEmpty()) {
            val list: MutableList<String> = ArrayList()
            for (model in selectImages) {
                list.add(model.resultPath)
            }
            UploadImageTask().uploadImages(list, false, callback)
        }
    }

    /**
     * 本地默认反馈问题列表
     */
    fun getQuestionDefault(): Map<Int, String> {
        if (ASMUtils.getInterface("e3e140f094c4437d85820b718bdb22e5", 2) != null) {
            return ASMUtils.getInterface("e3e140f094c4437d85820b718bdb22e5", 2)
                .accessFunc(2, arrayOfNulls(0), this) as Map<Int, String>
        }
        // LinkedHashMap keeps insertion order, so categories come out as 10, 11, 14, 5 rather than
        // sorted by key.
        val questionDefault: MutableMap<Int, String> = LinkedHashMap()
        questionDefault[10] = "功能故障"
        questionDefault[11] = "信息有误"
        questionDefault[14] = "产品建议"
        questionDefault[5] = "其它反馈"
        return questionDefault
    }
}
