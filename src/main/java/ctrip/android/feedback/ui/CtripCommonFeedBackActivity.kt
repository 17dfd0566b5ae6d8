/*
 * Runs a feedback screen where the user picks one question type, writes up to 400 characters,
 * attaches up to nine images and gives a phone number or email before submitting. onCreate reads a
 * CommonFeedbackModel from the intent, then initView wires the views and calls initOpinionView,
 * initSelectView and initGallery in that order; initData has to run first because all of them read
 * model. Images live in selectImages, which the picker callback, the thumbnail strip, the
 * full-screen gallery and the upload all share; temporary scaled files collected in compressImages
 * are deleted on an IO thread in finish. Submission goes from contentCheckBeforeSubmit to
 * performSubmit, then through an optional image upload to sendFeedback, whose success path makes
 * finish store the contact in shared preferences. Every method first asks ASMUtils for an
 * interface under a fixed key and index and, when one is returned, hands the call over and skips
 * its own body.
 */
package ctrip.android.feedback.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.corpfoundation.base.Config
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.model.FrameInfo
import com.ctrip.ct.leoma.model.InitFrame
import com.ctrip.ct.util.AppUtils
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ct.util.FileUtils
import com.ctrip.ct.util.ImageFilePathUtil
import com.ctrip.ct.util.WVLoadMonitor
import com.ctrip.ibu.localization.Shark
import com.hotfix.patchdispatcher.ASMUtils

import ct.feedback.business.CtripFeedBackManager
import ct.feedback.business.FeedbackBroadcastReceiverHelper

import ctrip.android.basebusiness.ui.text.CtripEditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.basecupui.toast.ToastUtil
import ctrip.android.feedback.CorpCommonFeedBackManager
import ctrip.android.feedback.model.CommonFeedbackModel
import ctrip.android.feedback.model.FeedSelectImageModel
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent
import ctrip.base.ui.gallery.GalleryView
import ctrip.base.ui.gallery.GroupChangeListener
import ctrip.base.ui.gallery.ImageItem
import ctrip.business.pic.album.AlbumCore
import ctrip.business.pic.album.core.AlbumCallback
import ctrip.business.pic.album.core.AlbumConfig
import ctrip.business.pic.album.model.ImagePickerImageInfo
import ctrip.business.pic.album.model.VideoInfo
import ctrip.business.pic.picupload.ImagePickerUtil
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.imm.CtripInputMethodManager
import ctrip.foundation.util.StringUtil

import java.io.File
import java.util.regex.Pattern

/**
 * Acts as listener for the thumbnail strip (add, open and close an image), for dialog buttons told
 * apart by tag, for clicks on the submit, customer service and gallery delete views, and for
 * touches that decide between scrolling the content box and hiding the keyboard.
 */
class CtripCommonFeedBackActivity : BaseCorpActivity(), FeedSelectPicView.FeedItemClickListener, CtripHandleDialogFragmentEvent, View.OnClickListener, View.OnTouchListener {

    /**
     * One dialog handler switches on these tags, so they must stay distinct from each other.
     */
    companion object {
        private const val TAG = "CtripCommonFeedBackActivity"

        /**
         * initData casts the intent extra stored under this key to CommonFeedbackModel, so the
         * extra must be present and of that type or onCreate fails at the cast.
         */
        const val MODEL_TAG = "feedback_model"

        /**
         * These name the preference file and keys for the contact saved at the last successful
         * submit and the time it was saved. initView prefills the contact only while that time is
         * within EXPIRE_TIME.
         */
        private const val SHARE_PREF_NAME = "common_feedback_info"
        private const val SHARE_PHONE_NAME = "common_feedback_phone_number"
        private const val SHARE_PHONE_TIME = "common_feedback_submit_time"

        /**
         * CANCEL_TAG closes the page, DELETE_TAG removes the image chosen from the strip, and
         * DELETE_TAG_GALLERY removes the image shown in the full-screen gallery and then refreshes
         * the gallery. SUBMIT_TAG only marks the progress dialog.
         */
        private const val CANCEL_TAG = "CtripCommonFeedBackActivity_Cancel"
        private const val SUBMIT_TAG = "CtripCommonFeedBackActivity_Submit"
        private const val DELETE_TAG = "CtripCommonFeedBackActivity_delete"
        private const val DELETE_TAG_GALLERY = "CtripCommonFeedBackActivity_gallery_delete"

        /**
         * Worked value: 60*60*24*90*1000 = 7,776,000,000 ms. The L on the first factor keeps the
         * whole product in Long arithmetic, since the result exceeds Int.MAX_VALUE.
         */
        private const val EXPIRE_TIME = 60L * 60 * 24 * 90 * 1000 // 90 days

        /**
         * Caps the total number of selected images. doSelectImage refuses to open the picker at
         * this count and otherwise asks only for the slots still free.
         */
        private const val IMAGE_PICKER_MAX_COUNT = 9
    }

    /**
     * Supplies the default questions and uploads the selected images before a submit.
     */
    private val manager: CorpCommonFeedBackManager = CorpCommonFeedBackManager()

    /**
     * -1 means no question type is chosen yet. contentCheckBeforeSubmit blocks submission until
     * the opinion adapter callback stores a real id and its text.
     */
    private var mChoiceOpinionId = -1
    private var mChoiceOpinion = ""
    /**
     * mContentText mirrors the content box up to 400 characters. mPhoneEmailText holds the
     * unmasked contact, which can differ from the shown text when a saved phone number is
     * displayed masked.
     */
    private var mContentText = ""
    private var mPhoneEmailText = ""

    private lateinit var contentCountText: TextView

    private lateinit var feedSelectPicView: FeedSelectPicView

    private lateinit var galleryTop: View
    /**
     * Holds the image currently shown in the gallery, set by onScrollToNextGroup. It must have
     * been assigned before the gallery delete button reads its itemIdInGroup.
     */
    private lateinit var galleryImageItem: ImageItem
    /**
     * initData sets this from the model, or from the manager's defaults when the model's map is
     * empty.
     */
    private var questions: Map<Int, String>? = null

    // call center
    private lateinit var mCallCenterBtn: ImageView

    // phone email
    private lateinit var mPhoneTagTv: TextView
    private lateinit var mPhoneEmail: CtripEditText

    // submit button
    private lateinit var submit: TextView
    /**
     * Besides the keyboard case, this layout is also hidden while the full-screen gallery is open
     * and shown again when the gallery closes.
     */
    private lateinit var submitLayout: RelativeLayout // 软键盘弹起时收起提交按钮的布局

    // content
    private lateinit var scrollView: NestedScrollView
    private lateinit var mContent: EditText
    private lateinit var selectLayout: LinearLayout
    /**
     * Holds the progress dialog shown during a submit. It is dismissed on send success, on send
     * failure, or by contentCheckBeforeSubmit before a new attempt.
     */
    internal var mSubmitDialog: CtripBaseDialogFragmentV2? = null

    private lateinit var galleryLayout: View
    private lateinit var galleryView: GalleryView

    /**
     * mSubmit becomes true only after a successful send, and makes finish persist the contact.
     * sendFeedback is true from a valid submit until a send callback arrives; the submit button
     * ignores taps in between.
     */
    private var mSubmit: Boolean = false
    private var sendFeedback: Boolean = false
    private var receiverHelper: FeedbackBroadcastReceiverHelper? = null

    private lateinit var questionsRecyclerView: RecyclerView

    private lateinit var mPreferences: SharedPreferences

    private lateinit var model: CommonFeedbackModel
    /**
     * Ordered list of attached images. Strip positions and the gallery's itemIdInGroup are indexes
     * into it. Its internal visibility lets other code in the module read it.
     */
    internal val selectImages: ArrayList<FeedSelectImageModel> = ArrayList()

    /**
     * Collects temporary files made by scaling or by the picker. Because it is a set, the same
     * file is queued only once, and finish deletes every entry.
     */
    private val compressImages: HashSet<File> = HashSet()

    /**
     * Gallery settings reused across openings. initGallery sets the button flags once;
     * galleryImage replaces the item list and start position each time.
     */
    private var option: GalleryView.GalleryOption = GalleryView.GalleryOption()

    /**
     * Index into selectImages waiting for delete confirmation. It is set before a delete dialog
     * opens and read in onPositiveBtnClick.
     */
    private var deletePosition: Int = -1

    private val imageItems: ArrayList<ImageItem> = ArrayList()

    /**
     * Height of the visible window frame at the last change the layout listener accepted. It stays
     * 0 until the first layout pass, which only records this baseline.
     */
    var rootViewVisibleHeight = 0
        get() {
            // When ASMUtils returns an interface for this key and index, reads and writes go to it
            // and the backing field is bypassed.
            if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 1) != null) {
                return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 1)
                        .accessFunc(1, arrayOf(), this) as Int
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 2) != null) {
                ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 2)
                        .accessFunc(2, arrayOf(value), this);
                return
            }
            field = value
        }


    /**
     * whether the content of the edit text can scroll vertically
     *
     * @param editText the edittext to check
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 14) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 14)
                    .accessFunc(14, arrayOf(editText), this) as Boolean;
        }
        // scrollRange is the text layout height minus the inner display height. Example: layout
        // 600 px, view 300 px and paddings 20 and 20 give 600 - 260 = 340; scrollY 0 is below 339,
        // so the result is true. When the text exactly fits, the range is 0 and the result is
        // false. When the text is shorter, the range is negative and scrollY 0 gives false.
        val scrollY = editText.scrollY//滚动的距离
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)//contentHeight - 文本框显示的高度+上边距+下边距)
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1)/*滑动的距离等于内容高度-文本框高度*/
    }

    /**
     * Turns the model's preset image paths into entries of selectImages. Each entry is backed by a
     * scaled copy under FileUtils.FOLDER/pickertemp, named scaled_ plus the source file name.
     * initSelectView calls this before the strip first receives data. An exception stops the loop,
     * and the images added so far are kept.
     */
    private fun compressImage() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 9) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 9)
                    .accessFunc(9, arrayOf(), this);
            return
        }
        model.imageUrls?.let {
            try {
                for (url in it) {
                    val compressTempPath = FileUtils.FOLDER + "/pickertemp/scaled_" + getFileName(url)
                    val compressImagePath = ImagePickerUtil.compressImageByScaleSize(url, compressTempPath, 0, false)
                    selectImages.add(FeedSelectImageModel(compressImagePath, url, true, false))
                    // 压缩成功的文件才删除
                    if (compressTempPath == compressImagePath) {
                        // When the returned path differs from the requested temp path, nothing is
                        // queued, so finish does not delete that file.
                        compressImages.add(File(compressImagePath))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * one or more content check before user is allowed to submit feedback
     *
     * @return true for pass all check otherwise false
     */
    private fun contentCheckBeforeSubmit(): Boolean {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 18) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 18)
                    .accessFunc(18, arrayOf(), this) as Boolean;
        }
        // The checks run in order and stop at the first failure, each showing its own toast:
        // question type first, then image presence, then a non-blank contact. The contact's format
        // is checked later, in performSubmit.
        if (mChoiceOpinionId == -1) {
            CommonUtil.showToast(Shark.getString("key.common.screenshot.qtype"))
            return false
        }

        // initData forces requireImage to true, so this check needs at least one image.
        if (model.requireImage && selectImages.isEmpty()) {
            CommonUtil.showToast(Shark.getString("key.common.screenshot.deletenotice"))
            return false
        }

        if (StringUtil.isBlank(mPhoneEmailText)) {
            CommonUtil.showToast(Shark.getString("key.corp.input.right.phone.email"))
            return false
        }
        // Dismisses any earlier progress dialog before performSubmit creates a new one.
        mSubmitDialog?.dismiss()
        return true
    }

    private fun deleteSelectImage(deletePosition: Int) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 28) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 28)
                    .accessFunc(28, arrayOf(deletePosition), this);
            return
        }
        // removeAt throws on an out-of-range position; the exception is caught and the list and
        // strip stay unchanged.
        try {
            selectImages.removeAt(deletePosition)
            feedSelectPicView.setData(selectImages)
        } catch (e: Exception) {
        }
    }

    private fun doSelectImage() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 29) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 29)
                    .accessFunc(29, arrayOf(), this);
            return
        }
        // Example: with 7 images the picker opens with setMaxCount(2). With 9 images a toast shows
        // the limit and the picker does not open.
        if (selectImages.size >= IMAGE_PICKER_MAX_COUNT) {
            val maxCount = getString(R.string.image_picker_max_count, IMAGE_PICKER_MAX_COUNT)
            val message = String.format(maxCount)
            CommonUtil.showToast(message)
            return
        }
        val albumConfig = AlbumConfig()
        // The picker shows images only, allows tap-to-select and editing, and is limited to the
        // free slots.
        albumConfig.showViewMode(AlbumConfig.ViewMode.IMG).setNextText(Shark.getString("key.corp.image.picker.complete")).setBUChannel("feedback").setMaxCount(IMAGE_PICKER_MAX_COUNT - selectImages.size).canClickSelect().canEditImage()
        AlbumCore.create(albumConfig).start(this, object : AlbumCallback {
            override fun imageSelected(imageList: ArrayList<ImagePickerImageInfo>) {//回调接口
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 1) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 1)
                            .accessFunc(1, arrayOf(imageList), this);
                    return
                }
                // Each picked image appends one entry holding its result path and its original
                // path. finish deletes the result file when the user did not choose the original
                // and it differs from the original path, and deletes the thumbnail when it is set
                // and differs from the original path; the original path itself is never queued.
                if (imageList.size > 0) {
                    for (imagePickerImageInfo in imageList) {
                        val resultPath = imagePickerImageInfo.imagePath
                        val originPath = imagePickerImageInfo.originImagePath
                        selectImages.add(FeedSelectImageModel(resultPath, originPath, true, false))
                        if (!imagePickerImageInfo.selectOriginImage && imagePickerImageInfo.imagePath != imagePickerImageInfo.originImagePath) {
                            compressImages.add(File(imagePickerImageInfo.imagePath))
                        }
                        if (!TextUtils.isEmpty(imagePickerImageInfo.thumbnailPath) && imagePickerImageInfo.thumbnailPath != imagePickerImageInfo.originImagePath) {
                            compressImages.add(File(imagePickerImageInfo.thumbnailPath))
                        }
                    }
                }
                // Refreshes the strip even when no image was picked.
                feedSelectPicView.setData(selectImages)
            }

            // The filter, cancel and video callbacks do nothing beyond the ASMUtils check.
            override fun imageFilterSelected(originImage: ImagePickerImageInfo, filterImage: ImagePickerImageInfo) {
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 4) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 4)
                            .accessFunc(4, arrayOf(originImage, filterImage), this);
                    return
                }
            }

            override fun imageSelectedCancel() {
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 2) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 2)
                            .accessFunc(2, arrayOf(), this);
                    return
                }
            }

            override fun videoSelected(video: VideoInfo) {
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 5) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 5)
                            .accessFunc(5, arrayOf(video), this);
                    return
                }
            }

            override fun videoSelectedCancel() {
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 6) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 6)
                            .accessFunc(6, arrayOf(), this);
                    return
                }
            }

            override fun videoSelectedRecord() {
                if (ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 3) != null) {
                    ASMUtils.getInterface("61a31ef41edf9f6cc518381ec315c090", 3)
                            .accessFunc(3, arrayOf(), this);
                    return
                }
            }
        })
    }

    private fun galleryImage(position: Int) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 30) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 30)
                    .accessFunc(30, arrayOf(position), this);
            return
        }
        // The gallery item list is rebuilt from selectImages on every opening, so its indexes
        // match the list after deletions. Each item's groupCount is the total and itemIdInGroup is
        // its index, which the gallery delete button later reads.
        if (selectImages.isEmpty()) return
        imageItems.clear()
        for (i in 0 until selectImages.size) {
            val item = ImageItem()
            item.largeUrl = ImageFilePathUtil.getImgUrl(selectImages[i].resultPath)
            item.groupCount = selectImages.size
            item.itemIdInGroup = i
            imageItems.add(item)
        }
        option.arrayList = imageItems
        option.position = position
        // Showing the gallery hides the submit layout. The close listeners, the close animation
        // and the back key restore it.
        galleryLayout.visibility = View.VISIBLE
        galleryView.visibility = View.VISIBLE
        galleryView.setAllViewsVisible()
        galleryView.initData(option)
        submitLayout.visibility = View.GONE
    }

    private fun getFileName(url: String): String {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 11) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 11)
                    .accessFunc(11, arrayOf(url), this) as String;
        }
        // Returns the text after the last slash, e.g. a/b/c.jpg gives c.jpg. Without a slash,
        // lastIndexOf returns -1 and the whole string is kept. A blank url gives an empty name.
        return if (StringUtil.isBlank(url)) "" else url.substring(url.lastIndexOf("/") + 1)
    }

    private fun goCustomService(site: String) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 17) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 17)
                    .accessFunc(17, arrayOf(site), this);
            return
        }
        // An empty site does nothing. A site that CorpCommonUtils finds on the home page switches
        // to that home tab when AppUtils reports the CRN environment. Otherwise
        // model.customerService is opened through the web view route and this page finishes.
        if (TextUtils.isEmpty(site)) return
        if (CorpCommonUtils.homePageContains(site) && AppUtils.isCRNEnv()) {
            AppUtils.gotoHome(null, CorpCommonUtils.getIndex(site))
            return
        }
        val initFrame = InitFrame()
        val frameInfo = FrameInfo()
        frameInfo.site = model.customerService
        initFrame.frame = frameInfo
        initFrame.isNow = true
        ARouter.getInstance().build("/Business/WebViewActivity")
                .withSerializable("pageData", initFrame)
                .navigation()
        // Starts load monitoring for the same URL before this page closes.
        WVLoadMonitor.containerStart(model.customerService)
        finish()
    }

    private fun hideSoft() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 15) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 15)
                    .accessFunc(15, arrayOf(), this);
            return
        }
        CtripInputMethodManager.hideSoftInput(this)
    }

    private fun initData() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 4) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 4)
                    .accessFunc(4, arrayOf(), this);
            return
        }
        // The cast requires MODEL_TAG to carry a CommonFeedbackModel. model must be set here
        // before initView and its helpers read it.
        model = intent.getSerializableExtra(MODEL_TAG) as CommonFeedbackModel
        // check questions
        if (model.questions.isEmpty()) {
            // An empty question map falls back to the manager's defaults.
            questions = manager.getQuestionDefault()
        } else {
            questions = model.questions
        }


        //置为true , 强制要求上传图片
        model.requireImage = true
    }

    private fun initGallery() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 7) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 7)
                    .accessFunc(7, arrayOf(), this);
            return
        }
        // Shows the back button and hides the share and download buttons.
        option.isShowLeftBackButton = true
        option.needHideShareBtn = true
        option.needHideTopDowloadBtn = true
        galleryView.setOnLoadMoreListener(object : GroupChangeListener {
            override fun onScrollToNextGroup(listIndex: Int, nowImg: ImageItem, totalGroupCount: Int) {
                if (ASMUtils.getInterface("9f37bf7284948a50c4be142ddbc89052", 1) != null) {
                    ASMUtils.getInterface("9f37bf7284948a50c4be142ddbc89052", 1)
                            .accessFunc(1, arrayOf(listIndex, nowImg, totalGroupCount), this);
                    return
                }
                // Tracks the shown image for the top-right delete button, and updates the counter
                // text against the current total.
                galleryImageItem = nowImg
                galleryView.setViewText(listIndex, selectImages.size, "", "")
            }

            override fun onCloseGallery(listIndex: Int, nowImg: ImageItem?) {
                if (ASMUtils.getInterface("9f37bf7284948a50c4be142ddbc89052", 2) != null) {
                    ASMUtils.getInterface("9f37bf7284948a50c4be142ddbc89052", 2)
                            .accessFunc(2, arrayOf(listIndex, nowImg), this);
                    return
                }
                // Closing through this callback or through the close animation both restore the
                // submit layout.
                galleryLayout.visibility = View.GONE
                submitLayout.visibility = View.VISIBLE
            }
        })
        galleryView.setCloseAnimalStartListener(object : GalleryView.GalleryCloseAnimalStartListener {
            override fun onStartClose() {
                if (ASMUtils.getInterface("3cbfa382c5a4c6b5d2b15829c6b77506", 1) != null) {
                    ASMUtils.getInterface("3cbfa382c5a4c6b5d2b15829c6b77506", 1)
                            .accessFunc(1, arrayOf(), this);
                    return
                }
                galleryLayout.visibility = View.GONE
                submitLayout.visibility = View.VISIBLE
            }
        })
        galleryView.setAllViewsVisible()
    }


    private fun initOpinionView() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 6) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 6)
                    .accessFunc(6, arrayOf(), this);
            return
        }
        // Lays out the questions three per row. The adapter receives questions as (id, text)
        // pairs, and its callback stores the pick for submit and hides the keyboard.
        val layoutManager = GridLayoutManager(this, 3)
        questionsRecyclerView.layoutManager = layoutManager
        val questionList = (questions ?: model.questions).toList()
        val adapter = FeedBackOpinionAdapter(questionList)

        adapter.setSelectedCallback(object : FeedBackOpinionAdapter.FeedOpinionSelectedCallback {
            override fun callback(selectModel: Pair<Int, String>) {
                if (ASMUtils.getInterface("27a7a28a81fced1132f5b3edf6ff1881", 1) != null) {
                    ASMUtils.getInterface("27a7a28a81fced1132f5b3edf6ff1881", 1)
                            .accessFunc(1, arrayOf(selectModel), this);
                    return
                }
                hideSoft()
                mChoiceOpinionId = selectModel.first
                mChoiceOpinion = selectModel.second
            }
        })
        questionsRecyclerView.adapter = adapter
        // onTouch handles touches on the list and hides the keyboard for any view except the
        // content box.
        questionsRecyclerView.setOnTouchListener(this)
    }

    private fun initSelectView() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 8) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 8)
                    .accessFunc(8, arrayOf(), this);
            return
        }
        // Order matters here: the click listener is set, and compressImage fills selectImages,
        // before setData, so preset images appear on first display.
        feedSelectPicView = FeedSelectPicView(this)
        feedSelectPicView.setOnItemClickListener(this)
        compressImage()
        feedSelectPicView.setData(selectImages)
        selectLayout.addView(feedSelectPicView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    private fun initView() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 5) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 5)
                    .accessFunc(5, arrayOf(), this);
            return
        }
        mCallCenterBtn = findViewById(R.id.call_center_btn)
        // The banner image is chosen by the value of a localized string.
        if ("banner_En" == Shark.getString("key.corp.feedback.banner")) {
            mCallCenterBtn.setImageResource(R.drawable.banner_en)
        } else {
            mCallCenterBtn.setImageResource(R.drawable.banner)
        }
        // The customer service button shows only with a non-empty URL and when
        // Config.CURRENT_LANGUAGE contains ch. setChatUrl can show it later regardless of
        // language.
        if (TextUtils.isEmpty(model.customerService)) {
            mCallCenterBtn.visibility = View.GONE
        } else {
            if (Config.CURRENT_LANGUAGE.contains("ch")) {
                mCallCenterBtn.visibility = View.VISIBLE
                //apply to contact
                mCallCenterBtn.setOnClickListener(this)
                CtripActionLogUtil.logDevTrace("o_judge_can_use_im", null)
            } else {
                //languae not zh , hide
                mCallCenterBtn.visibility = View.GONE
            }

        }
        submit = findViewById(R.id.feedback_submit)
        submit.setText(Shark.getString("key.corp.feedback.send"))
        submitLayout = findViewById(R.id.feedback_submit_layout) // 软键盘弹起时收起提交按钮的布局
        scrollView = findViewById(R.id.content)
        mContent = findViewById(R.id.feedback_content)
        // Clears focus from the content box as the page opens.
        mContent.clearFocus()
        galleryView = findViewById(R.id.feedback_gallery_img)
        galleryLayout = findViewById(R.id.feedback_gallery_layout)
        galleryTop = findViewById(R.id.feedback_gallery_top_right)
        selectLayout = findViewById(R.id.feedback_select_layout)
        questionsRecyclerView = findViewById(R.id.questions_recycler_view)
        val questionsTitleText = findViewById<TextView>(R.id.tv_questions)
        questionsTitleText.text = Shark.getString("key.corp.feedback.problem")
        galleryTop.setOnClickListener(this)
        submit.setOnClickListener(this)
        contentCountText = findViewById(R.id.feedback_content_count)
        mPhoneTagTv = findViewById(R.id.feedback_phone_tag_tv)
        mPhoneTagTv.text = Shark.getString("key.corp.feedback.contact")//* 联系方式
        mPhoneEmail = findViewById(R.id.feedback_phone_email)
        mPhoneEmail.setEditorHint(Shark.getString("key.corp.input.phone.email")) //请输入您的手机号或邮箱


        // Shifts the CtripEditText's first child 15dp to the right and sets a 16x16dp clear icon.
        // The cast requires that child to use RelativeLayout params.
        val childAt = mPhoneEmail.getChildAt(0)
        val layoutParams = childAt.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15f)
        mPhoneEmail.setCleanImg(R.drawable.icon_common_feedback_delete_text, DeviceInfoUtil.getPixelFromDip(16f), DeviceInfoUtil.getPixelFromDip(16f))

        mPhoneEmail.getmEditText().setSingleLine(true)
        mPhoneEmail.getmEditText().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (ASMUtils.getInterface("2f359bea2c0f6be2196ef8ecbdb50312", 1) != null) {
                    ASMUtils.getInterface("2f359bea2c0f6be2196ef8ecbdb50312", 1)
                            .accessFunc(1, arrayOf(v, hasFocus), this);
                    return
                }
                // The clear button shows only while the field is focused and not empty.
                mPhoneEmail.isSelected = hasFocus
                val show: Boolean = if (hasFocus) !StringUtil.emptyOrNull(mPhoneEmail.getmEditText().text.toString()) else false
                mPhoneEmail.showClearButton(show)
            }
        }
        mPhoneEmail.getmEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                if (ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 1) != null) {
                    ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 1)
                            .accessFunc(1, arrayOf(charSequence, start, count, after), this);
                    return
                }
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 2) != null) {
                    ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 2)
                            .accessFunc(2, arrayOf(charSequence, start, before, count), this);
                    return
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 3) != null) {
                    ASMUtils.getInterface("b9c2de01fc22bbb58c623b8dfb2b95c7", 3)
                            .accessFunc(3, arrayOf(editable), this);
                    return
                }
                // Any edit turns the label back to dark gray after performSubmit turned it red for
                // a bad contact.
                mPhoneTagTv.setTextColor(Color.parseColor("#333333"))

            }
        })
        mPreferences = getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE)
        // A saved contact is prefilled when no save time exists (0) or when it was saved within
        // EXPIRE_TIME. Example: a contact saved 30 days ago is shown; one saved 91 days ago is
        // not.
        val time = mPreferences.getLong(SHARE_PHONE_TIME, 0)
        if (time == 0L || System.currentTimeMillis() - time <= EXPIRE_TIME) {
            val phoneNum = mPreferences.getString(SHARE_PHONE_NAME, "") ?: ""
            if (!StringUtil.isBlank(phoneNum)) {
                // A value containing @, not 11 characters long, or not all digits is shown as is.
                // An 11-digit number is shown masked, e.g. 12345678901 becomes 123****8901. The
                // editor watcher that copies the field into mPhoneEmailText is added later in this
                // method, so mPhoneEmailText keeps the unmasked value.
                if (phoneNum.contains("@") || phoneNum.length != 11 || StringUtil.isNumString(phoneNum) != 1) {
                    mPhoneEmail.setEditorText(phoneNum)
                } else {
                    // 11String numbers
                    val text = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7)
                    mPhoneEmail.setEditorText(text)
                }
                mPhoneEmailText = phoneNum
            }
        }
        mPhoneEmail.getmEditText().clearFocus()
        // Restores the cached content text, which is empty on a fresh start.
        mContent.setText(mContentText)
        mContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                if (ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 1) != null) {
                    ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 1)
                            .accessFunc(1, arrayOf(charSequence, start, count, after), this);
                }
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 2) != null) {
                    ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 2)
                            .accessFunc(2, arrayOf(charSequence, start, before, count), this);
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 3) != null) {
                    ASMUtils.getInterface("62e74efd47f75809a0ad426e36b506ee", 3)
                            .accessFunc(3, arrayOf(editable), this);
                    return
                }
                // Text longer than 400 characters leaves mContentText and the counter at their
                // last values. Example: typing a 401st character keeps showing 400/400.
                if (editable.length > 400) {
                    return
                }
                mContentText = editable.toString()
                contentCountText.text = "${editable.length}/400"
            }
        })
        // The content box and the scroll view share onTouch, so the box can scroll its own text
        // while other touches hide the keyboard.
        mContent.setOnTouchListener(this)
        scrollView.setOnTouchListener(this)

        val mPhoneEmailEditText = mPhoneEmail.getmEditText()
        // The keyboard shows a Done action for the contact field.
        mPhoneEmailEditText.imeOptions = EditorInfo.IME_ACTION_DONE

        mPhoneEmail.setEditorWatchListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 1) != null) {
                    ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 1)
                            .accessFunc(1, arrayOf(s, start, count, after), this);
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 2) != null) {
                    ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 2)
                            .accessFunc(2, arrayOf(s, start, before, count), this);
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 3) != null) {
                    ASMUtils.getInterface("438434dea0b8485d7d0c6b1b7af8268d", 3)
                            .accessFunc(3, arrayOf(s), this);
                    return
                }
                // After any edit, this keeps mPhoneEmailText equal to the text the field shows.
                mPhoneEmailText = s.toString()
            }
        })
        // These run after all views are found, because they use questionsRecyclerView,
        // selectLayout and galleryView.
        initOpinionView()
        initSelectView()
        initGallery()
    }

    private fun performSubmit() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 19) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 19)
                    .accessFunc(19, arrayOf(), this);
            return
        }
        val feedMobileModel = CtripFeedBackManager.FeedBackRequestModel()
        val emailPattern = "\\S+@(\\S+\\.)+[\\S]{1,6}"
        val phona = Pattern.compile(emailPattern)
        val matchEmail = phona.matcher(mPhoneEmailText)
        if (mPhoneEmailText.length == 11 && StringUtil.isNumString(mPhoneEmailText) == 1) {
            feedMobileModel.mobilePhone = mPhoneEmailText
        } else if (matchEmail.matches()) {
            feedMobileModel.email = mPhoneEmailText
        } else {
            Toast.makeText(baseContext, Shark.getString("key.corp.input.right.phone.email"), Toast.LENGTH_LONG).show()
            mPhoneTagTv.setTextColor(Color.parseColor("#FF3513"))
            return
        }

        // Set before the dialog shows, so repeated taps on submit are ignored until a sendFeedback
        // callback clears it.
        sendFeedback = true
        // The progress dialog cannot be dismissed by back, an outside tap or cancel.
        val dialogModel: CtripDialogExchangeModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, SUBMIT_TAG)
                .setBackable(false).setSpaceable(false)
                .setDialogContext(Shark.getString("key.corp.feedback.submitting"))//正在提交...
                .setBussinessCancleable(false).creat() as CtripDialogExchangeModel
        mSubmitDialog = CtripDialogManager.showDialogFragment(supportFragmentManager, dialogModel, null, this) as CtripBaseDialogFragmentV2?
        feedMobileModel.feedbackID = mChoiceOpinionId.toString()
        feedMobileModel.question = mChoiceOpinion
        // The remark is read straight from the content box rather than from mContentText.
        feedMobileModel.remark = mContent.editableText.toString()
        feedMobileModel.submitFrom = "Printscreen"
        feedMobileModel.pageID = model.pageId
        feedMobileModel.sourceID = DeviceUtils.getChannelID()

        //upload image before sending feedback
        if (selectImages.isEmpty()) {
            sendFeedback(feedMobileModel)
        } else {
            manager.upImageToServer(selectImages, PerformSubmitCallback(this, feedMobileModel))
        }
    }

    internal fun sendFeedback(feedModel: CtripFeedBackManager.FeedBackRequestModel?) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 20) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 20)
                    .accessFunc(20, arrayOf(feedModel), this);
            return
        }
        // Logs the request as JSON before sending it.
        CtripActionLogUtil.logDevTrace("o_screen_feedback_submit", JsonUtils.toJson(feedModel))
        val manager = CtripFeedBackManager.getInstance()
        manager.sendFeedBack(feedModel, object : CtripFeedBackManager.FeedBackListener {
            override fun onSuccess() {
                if (ASMUtils.getInterface("45578ec59db4ed2e52f4eec4577eb824", 1) != null) {
                    ASMUtils.getInterface("45578ec59db4ed2e52f4eec4577eb824", 1)
                            .accessFunc(1, arrayOf(), this);
                    return
                }
                // On success the busy flag is cleared and mSubmit is set so finish stores the
                // contact; then the dialog is dismissed, the keyboard hidden and the page closed.
                sendFeedback = false
                ToastUtil.show(Shark.getString("key.corp.share.feed.back.comment"))//反馈已提交...
                mSubmit = true
                mSubmitDialog?.dismiss()
                hideSoft()
                finish()
                CtripActionLogUtil.logDevTrace("o_corp_feedback_submit_success", null)
            }

            override fun onFailed() {
                if (ASMUtils.getInterface("45578ec59db4ed2e52f4eec4577eb824", 2) != null) {
                    ASMUtils.getInterface("45578ec59db4ed2e52f4eec4577eb824", 2)
                            .accessFunc(2, arrayOf(), this);
                    return
                }
                // On failure only the flag and the dialog are reset, and the form stays filled so
                // the user can submit again.
                sendFeedback = false
                ToastUtil.show(Shark.getString("key.corp.feedback.failed.submit"))
                mSubmitDialog?.dismiss()
                CtripActionLogUtil.logDevTrace("o_corp_feedback_submit_fail", null)
            }
        })
    }

    private fun tipForDeleteImageDialog(tag: String?) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 31) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 31)
                    .accessFunc(31, arrayOf(tag), this);
            return
        }
        // The tag passed in decides, in onPositiveBtnClick, whether the strip delete path or the
        // gallery delete path runs.
        val dialogModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag)
        dialogModel.setBackable(false).setSpaceable(false)
                .setBussinessCancleable(false)
                .setPostiveText(Shark.getString("key.corp.base.delete"))
                .setNegativeText(Shark.getString("key.corp.base.cancel"))
                .setDialogContext(Shark.getString("key.common.screenshot.delete"))
        CtripDialogManager.showDialogFragment(supportFragmentManager, dialogModel.creat(), null, this)
    }

    override fun onStart() {
        // the chat URL that the screenshot dialog learns after opening this page comes by broadcast
        receiverHelper = FeedbackBroadcastReceiverHelper(this)
        receiverHelper?.registerAction(FeedbackBroadcastReceiverHelper.FEEDBACK_ACTION)
        super.onStart()
    }

    override fun onStop() {
        receiverHelper?.let { unregisterReceiver(it) }
        super.onStop()
    }

    override fun finish() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 22) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 22)
                    .accessFunc(22, arrayOf(), this);
            return
        }
        // super.finish runs first. After a successful send the contact and the current time are
        // committed synchronously. The temporary files are then deleted on an IO thread, off the
        // main thread.
        super.finish()
        if (mSubmit) {
            mPreferences.edit().putString(SHARE_PHONE_NAME, mPhoneEmailText).putLong(SHARE_PHONE_TIME, System.currentTimeMillis()).commit()
        }
        ThreadUtils.runOnIoThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("fc4ac454f269563d1e9b5b80c6ecfec2", 1) != null) {
                    ASMUtils.getInterface("fc4ac454f269563d1e9b5b80c6ecfec2", 1)
                            .accessFunc(1, arrayOf(), this);
                    return
                }

                for (file in compressImages) {
                    file.delete()
                }
            }
        })
        // Plays a slide-down exit animation.
        overridePendingTransition(0, R.anim.common_push_down_out)
    }

    override fun onAddClick() {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 25) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 25)
                    .accessFunc(25, arrayOf(), this);
            return
        }
        // The strip's add tile opens the picker, subject to the nine-image cap.
        doSelectImage()
    }

    override fun onClick(v: View) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 16) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 16)
                    .accessFunc(16, arrayOf(v), this);
            return
        }
        when (v.id) {
            R.id.feedback_gallery_top_right -> {
                // The gallery delete button targets the index of the image now shown.
                if (selectImages.isEmpty()) return
                deletePosition = galleryImageItem.itemIdInGroup
                tipForDeleteImageDialog(DELETE_TAG_GALLERY)
            }

            R.id.feedback_submit -> {
                // Ignored while a send is in progress.
                if (sendFeedback) return
                if (contentCheckBeforeSubmit()) {
                    performSubmit()
                }
            }
            R.id.call_center_btn -> {
                CtripActionLogUtil.logDevTrace("c_corp_feedback_customer_service", null)
                val chatUrl: String = model.customerService
                goCustomService(chatUrl)
            }
        }
    }

    override fun onCloseClick(position: Int) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 27) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 27)
                    .accessFunc(27, arrayOf(position), this);
            return
        }
        // The strip's close icon records the index and asks for confirmation; the image is removed
        // only on the positive button.
        deletePosition = position
        tipForDeleteImageDialog(DELETE_TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 3) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 3)
                    .accessFunc(3, arrayOf(savedInstanceState), this);
            return
        }
        super.onCreate(savedInstanceState)
        // initData must come before initView because initView reads model. The keyboard listener
        // is attached last, after submitLayout exists.
        setContentView(R.layout.common_pub_feedback_activity)
        initData()
        initView()
        softKeyBoardListener(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 21) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 21)
                    .accessFunc(21, arrayOf(keyCode, event), this) as Boolean;
        }
        // Back first closes an open gallery. Otherwise it asks for confirmation, and the positive
        // button under CANCEL_TAG finishes the page. Returning true consumes the key in both
        // cases.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (galleryLayout.visibility == View.VISIBLE) {
                galleryLayout.visibility = View.GONE
                submitLayout.visibility = View.VISIBLE
                return true
            }
            val dialogModel = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, CANCEL_TAG)
            dialogModel.setBackable(false).setSpaceable(false)
                    .setBussinessCancleable(false)
                    .setPostiveText(Shark.getString("key.corp.base.comfirm.title"))
                    .setNegativeText(Shark.getString("key.corp.feedback.cancel"))
                    .setDialogContext(Shark.getString("key.corp.feedback.not.resolved"))
            CtripDialogManager.showDialogFragment(supportFragmentManager, dialogModel.creat(), null, this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPicClick(position: Int) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 26) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 26)
                    .accessFunc(26, arrayOf(position), this);
            return
        }
        hideSoft()
        galleryImage(position)
    }

    override fun onPositiveBtnClick(tag: String) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 23) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 23)
                    .accessFunc(23, arrayOf(tag), this);
            return
        }
        when (tag) {
            CANCEL_TAG -> finish()
            DELETE_TAG -> deleteSelectImage(deletePosition)
            DELETE_TAG_GALLERY -> {
                deleteSelectImage(deletePosition)

                // After a gallery delete, an empty list closes the gallery; otherwise the gallery
                // reopens one position earlier. Example: deleting index 2 of 4 leaves 3 images and
                // shows index 1; deleting index 0 shows the new index 0.
                when {
                    selectImages.size == 0 -> {
                        galleryLayout.visibility = View.GONE
                        submitLayout.visibility = View.VISIBLE
                    }
                    else -> {
                        var newIndex = if (deletePosition > 0) deletePosition - 1 else 0
                        if (newIndex < selectImages.size) {
                            galleryImage(newIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * No action is taken for any tag.
     */
    override fun onNegtiveBtnClick(tag: String) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 24) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 24)
                    .accessFunc(24, arrayOf(tag), this);
            return
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 12) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 12)
                    .accessFunc(12, arrayOf(v, event), this) as Boolean;
        }
        // When the content box can scroll, its parent is told not to intercept, so drags scroll
        // the text; on ACTION_UP the parent may intercept again. Returning false lets the views
        // handle the event normally.
        try {
            if (v.id == R.id.feedback_content) {
                if (canVerticalScroll(mContent)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }
            }
            // Touches on any other registered view hide the keyboard. Touches on a content box
            // that cannot scroll do not.
            if (v.id != R.id.feedback_content) hideSoft()
        } catch (e: Exception) {
        }
        return false
    }

    fun setChatUrl(chatUrl: String) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 13) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 13)
                    .accessFunc(13, arrayOf(chatUrl), this);
            return
        }
        CorpLog.d("setChatUrl", chatUrl)
        // Unlike initView, this shows the button for any language whenever the URL is non-empty,
        // and stores the URL for goCustomService.
        if (!StringUtil.emptyOrNull(chatUrl)) {
            model.customerService = chatUrl
            mCallCenterBtn.visibility = View.VISIBLE
            mCallCenterBtn.setOnClickListener(this)
        } else mCallCenterBtn.visibility = View.GONE
    }


    /**
     * keyboard listener
     *
     * @param activity the activity whose window is observed
     */
    fun softKeyBoardListener(activity: Activity) {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 10) != null) {
            ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 10)
                    .accessFunc(10, arrayOf(activity), this);
            return
        }
        val window = activity.window
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (ASMUtils.getInterface("27ef23cbc875b48a4784d5dfd58d191b", 1) != null) {
                    ASMUtils.getInterface("27ef23cbc875b48a4784d5dfd58d191b", 1)
                            .accessFunc(1, arrayOf(), this);
                    return
                }

                /* r显示区域，全部显示则为整个屏幕大小 */
                val r = Rect()
                /*获取r大小值*/
                decorView.getWindowVisibleDisplayFrame(r)
                // Compares the visible frame height with the recorded one on every layout pass.
                val visibleHeight = r.height()
                println("" + visibleHeight)
                // The first pass records the baseline and shows the submit layout.
                if (rootViewVisibleHeight == 0) {
                    submitLayout.visibility = View.VISIBLE
                    rootViewVisibleHeight = visibleHeight
                    return
                }

                //rootViewVisibleHeight为根布局在没有遮挡全屏显示时的高度，可以作为判断基础，这个值会变化，比如有虚拟导航栏的手机，一开始显示有NavigationBar和显示软键盘时就不一样了
                if (rootViewVisibleHeight == visibleHeight) {
                    return
                }                  //NavigationBar 隐藏 软键盘显示

                // A change of 200 px or less, such as a navigation bar toggling, is ignored and
                // does not update the baseline. Example: with a baseline of 1800, a keyboard
                // opening to 1000 gives 800 > 200, so the layout is hidden and 1000 becomes the
                // baseline; closing back to 1800 shows it again.
                if (rootViewVisibleHeight - visibleHeight > 200) {  //减法操作，如果超过一定数值，判断为软键盘弹起
                    rootViewVisibleHeight = visibleHeight
                    submitLayout.visibility = View.GONE
                    return
                }
                 //NavigationBar显示隐藏 软键盘隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    submitLayout.visibility = View.VISIBLE
                    rootViewVisibleHeight = visibleHeight
                }
            }
        })
    }


    override fun generatePageCode(): String {
        if (ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 32) != null) {
            return ASMUtils.getInterface("d20574e7462c013e2a8d744e509a2c16", 32)
                    .accessFunc(32, arrayOf(), this) as String;
        }
        // Fixed page code for this screen.
        return "10650066518";
    }


}
