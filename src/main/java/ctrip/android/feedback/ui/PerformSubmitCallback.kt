/*
 * Bridges the image upload result to the feedback submission. On success, the uploaded URLs are
 * appended to the request model and the activity sends it on the UI thread. On failure, the user
 * sees a localized error toast and the submit dialog is dismissed. Both outcomes write a dev trace
 * event.
 */
package ctrip.android.feedback.ui

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean
import com.ctrip.ibu.localization.Shark
import com.hotfix.patchdispatcher.ASMUtils
import ct.feedback.business.CtripFeedBackManager
import ctrip.android.basecupui.toast.ToastUtil

class PerformSubmitCallback(
    val activity: CtripCommonFeedBackActivity,
    val model: CtripFeedBackManager.FeedBackRequestModel
) : ImageUploadCallback {
    override fun onSuccess(imgList: MutableList<ImageUploadBean>) {
        if (ASMUtils.getInterface("08fcf2feb6e8808b7e8d7e7d741ee487", 2) != null) {
            ASMUtils.getInterface("08fcf2feb6e8808b7e8d7e7d741ee487", 2)
                .accessFunc(2, arrayOf(imgList), this)
            return
        }
        // Fewer results than selected images counts as a failed upload; for example, 2 URLs back
        // for 3 selected images goes to onFailure and nothing is sent.
        if (imgList.size < activity.selectImages.size) {
            onFailure()
        } else {
            for (imgBean in imgList) {
                model.images.add(imgBean.url)
            }
            // 调用API
            ThreadUtils.runOnUIThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("0a7f546f0534b17d5610cd4c62525f1a", 1) != null) {
                        ASMUtils.getInterface("0a7f546f0534b17d5610cd4c62525f1a", 1)
                            .accessFunc(1, arrayOfNulls(0), this)
                        return
                    }
                    activity.sendFeedback(model)
                }
            })
            CtripActionLogUtil.logDevTrace("o_screen_feedback_upload_image_success", model.images)
        }
    }

    override fun onFailure() {
        if (ASMUtils.getInterface("08fcf2feb6e8808b7e8d7e7d741ee487", 1) != null) {
            ASMUtils.getInterface("08fcf2feb6e8808b7e8d7e7d741ee487", 1).accessFunc(1, arrayOfNulls(0), this)
            return
        }
        // 提示用户异常
        ToastUtil.show(Shark.getString("key.corp.feedback.failed.submit"))
        // 取消提交流程（关闭提交弹窗）
        activity.mSubmitDialog?.dismiss()
        CtripActionLogUtil.logDevTrace("o_screen_feedback_upload_image_failure", null)
    }
}
