/*
 * Screenshot feedback screen: it loads a captured image from the path passed in the launching
 * intent, shows a downscaled thumbnail, and collects a question category, free text and a phone
 * number or e-mail. Submitting first uploads the screenshot through CtripFeedBackManager, then
 * posts the request model with the returned image URL, while a non-cancelable progress dialog and
 * the sendFeedback flag block repeat taps. The contact field keeps the raw value in
 * mPhoneEmailText and shows an 11-digit number masked while the field is unfocused. After a
 * successful send, finish() stores the contact in SharedPreferences so initView can prefill it on
 * a later visit within EXPIRE_TIME; tapping the thumbnail opens an editor whose result replaces
 * the image.
 */
package ct.feedback.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceInfoUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.WVLoadMonitor;
import com.ctrip.ibu.localization.Shark;

import ct.feedback.business.CtripFeedBackManager;
import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import ct.feedback.ui.dialog.CtripBaseDialogFragmentV2;
import ct.feedback.ui.dialog.CtripDialogExchangeModel;
import ct.feedback.ui.dialog.CtripDialogManager;
import ct.feedback.ui.dialog.CtripDialogType;
import ct.feedback.ui.dialog.CtripHandleDialogFragmentEvent;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class CtripFeedBackActivity extends BaseCorpActivity implements View.OnClickListener, CtripHandleDialogFragmentEvent {
    private static final String TAG = CtripFeedBackActivity.class.getSimpleName();
    /**
     * Dialog tags that identify the progress dialog shown during submission and the discard
     * confirmation shown on Back.
     */
    private static final String SUBMIT_TAG = TAG + "_Submit";
    private static final String CANCEL_TAG = TAG + "_Cancel";

    private String mPageId;
    private String mChatUrl;
    /**
     * Request code for the thumbnail editor; onActivityResult only accepts a result for this code
     * together with result code 1001.
     */
    private int REQUEST_CODE = 1000;

    /**
     * Set once validation passes and an upload starts; while it is true, further taps on submit
     * return at once. The send callbacks clear it.
     */
    private boolean sendFeedback = false;

    private ImageView mThumbImg;
    private Bitmap mCaptureView;

    private String mimeType;
    private int originHeight;
    private int originWidth;

    private TextView mPhoneTagTv;
    private CtripEditText mPhoneEmail;
    private CtripEditText mContent;

    private CtripBaseDialogFragmentV2 mSubmitDialog;
    private ImageView mCallCenterBtn;

    private String mFilePath;
    private FeedbackBroadcastReceiverHelper receiverHelper; // 此处代码放onStart方法里。

    /**
     * Category labels; mChoiceOption is a 1-based index into this array, with 0 meaning no
     * category, so option 3 sends mChoiceOptions[2].
     */
    private String[] mChoiceOptions = new String[]{"功能故障", "信息有误", "表述含糊", "加载缓慢", "建议", "其它"};
    private String mContentText = "";
    /**
     * mPhoneEmailText holds the raw contact that is validated, submitted and saved, while the
     * field itself may show a masked form; mPhoneShowText is the displayed text captured when the
     * field gains focus.
     */
    private String mPhoneEmailText = "";
    private String mPhoneShowText = "";
    /**
     * True while the contact field has focus; mPhoneTextWatch copies edits into mPhoneEmailText
     * only then, so the masked text written on focus loss never replaces the raw value.
     */
    private boolean isPhoneFocus = false;
    private int mChoiceOption = 0;

    private SharedPreferences mPreferences;
    public static String SHARE_PREF_NAME = "feedback_info";
    /**
     * Milliseconds, compared with the age of the stored submit_time; a saved contact older than
     * this is not prefilled.
     */
    private static long EXPIRE_TIME = 7776000000l;
    /**
     * Set only after the server accepts the feedback; finish() persists the contact only when it
     * is true.
     */
    private boolean mSubmit;

    @Override
    public String generatePageCode() {
        return "10650066518";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_view);

        // Extras are read before initView because initView decides the call-center button's
        // visibility from mChatUrl.
        Intent intent = getIntent();
        mPageId = intent.getStringExtra("pageId");
        mChatUrl = intent.getStringExtra("chatUrl");
        mFilePath = intent.getStringExtra("filePath");

        initView();

        // A missing or undecodable file leaves mCaptureView null, which then just clears the
        // thumbnail.
        try {
            mCaptureView = getImage(mFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mThumbImg.setImageBitmap(mCaptureView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always asks for confirmation instead of closing; the dialog's positive button
        // reaches onPositiveBtnClick, which finishes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//处理事件 如果返回true不在执行系统回退按键

            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, CANCEL_TAG);

            builder.setBussinessCancleable(true).setDialogContext(getResources().getString(R.string.feedback_give_up_tips));

            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from CaptureShowActivity with code 1001 replaces the screenshot; mFilePath
        // changes only after decoding succeeds, so a later upload sends the file that is shown.
        if (requestCode == REQUEST_CODE && resultCode == 1001) {
            String filePath = data.getStringExtra("filePath");

            if (!"".equals(filePath)) {
                try {
                    mCaptureView = getImage(filePath);
                    mFilePath = filePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mThumbImg.setImageBitmap(mCaptureView);
            }

        }

    }

    /**
     * Replaces the chat URL and shows or hides the call-center button; the null checks allow a
     * call before initView has found the button. Unlike initView, it does not consult the current
     * language.
     */
    public void setChatUrl(String Url) {
        CorpLog.d("setChatUrl", Url);

        if (!StringUtil.emptyOrNull(Url)) {
            this.mChatUrl = Url;
            if (null != mCallCenterBtn) {
                mCallCenterBtn.setVisibility(View.VISIBLE);
                mCallCenterBtn.setOnClickListener(this);
            }
        } else {
            if (null != mCallCenterBtn) {
                mCallCenterBtn.setVisibility(View.GONE);
            }
        }

    }

    public void initView() {
        mThumbImg = (ImageView) findViewById(R.id.thumb_img);
        mCallCenterBtn = (ImageView) findViewById(R.id.call_center_btn);
        // The call-center entry is offered only when a chat URL was passed and
        // Config.CURRENT_LANGUAGE contains "ch".
        if (TextUtils.isEmpty(mChatUrl) || !Config.CURRENT_LANGUAGE.contains("ch")) {
            mCallCenterBtn.setVisibility(View.GONE);
        } else {
            mCallCenterBtn.setVisibility(View.VISIBLE);
            mCallCenterBtn.setOnClickListener(this);

            CtripActionLogUtil.logDevTrace("o_judge_can_use_im", null);
        }

        findViewById(R.id.feedback_option_1).setOnClickListener(this);
        findViewById(R.id.feedback_option_2).setOnClickListener(this);
        findViewById(R.id.feedback_option_3).setOnClickListener(this);
        findViewById(R.id.feedback_option_4).setOnClickListener(this);
        findViewById(R.id.feedback_option_5).setOnClickListener(this);
        findViewById(R.id.feedback_option_6).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        mThumbImg.setOnClickListener(this);

        mContent = (CtripEditText) findViewById(R.id.feedback_content);
        mContent.clearFocus();

        // Places the content field's clear icon as a 22dp square at the right edge with 15dp top
        // and left margins; the inner edit text is then stretched to fill the field and
        // top-aligned so multi-line text starts at the upper corner.
        RelativeLayout.LayoutParams cleanImgLayoutParams = new RelativeLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(22), DeviceInfoUtil.getPixelFromDip(22));
        cleanImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cleanImgLayoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(15);
        cleanImgLayoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        mContent.setCleanImgLayoutParams(cleanImgLayoutParams);

        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mContent.getmEditText().setLayoutParams(editParams);

        mContent.getmEditText().setGravity(Gravity.TOP);
        mContent.getmEditText().setSingleLine(false);

        mPhoneTagTv = findViewById(R.id.feedback_phone_tag_tv);

        mPhoneEmail = (CtripEditText) findViewById(R.id.feedback_phone_email);
        // The cast assumes the field's first child sits in a RelativeLayout; any other parent type
        // makes it throw.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mPhoneEmail.getChildAt(0).getLayoutParams();
        linearLayoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);

        mPhoneEmail.getmEditText().setSingleLine(true);
        // Masking round trip: on blur the raw text is saved and an 11-digit number such as
        // 13812345678 is shown as 138****5678 (first 3 digits, four stars, last 4). On focus, a
        // shown value of length 11 containing **** is swapped back to the saved raw value so the
        // user edits the real number. isPhoneFocus is cleared before the masked text is written so
        // mPhoneTextWatch ignores it.
        mPhoneEmail.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isPhoneFocus = false;
                    String text = mPhoneEmail.getEditorText();
                    mPhoneEmailText = mPhoneEmail.getEditorText();
                    // Masking applies only to text without @, exactly 11 characters long and
                    // reported as 1 by StringUtil.isNumString; e-mails and other input are written
                    // back unchanged.
                    if (null != text && !text.contains("@") && text.length() == 11 && StringUtil.isNumString(text) == 1) {
                        String phoneIncomplete = text.substring(0, 3) + "****" + text.substring(7);
                        mPhoneEmail.setEditorText(phoneIncomplete);
                    } else {
                        mPhoneEmail.setEditorText(text);
                    }
                    mPhoneEmail.getmEditText().clearFocus();
                } else {
                    isPhoneFocus = true;
                    mPhoneShowText = mPhoneEmail.getEditorText();
                    if (null != mPhoneShowText && !mPhoneShowText.contains("@") && mPhoneShowText.length() == 11 && mPhoneShowText.contains("****")) {
                        mPhoneEmail.getmEditText().setText(mPhoneEmailText);
                    }
                }

                // The clear button shows only while the field is focused and its inner text is
                // non-empty.
                mPhoneEmail.setSelected(hasFocus);
                mPhoneEmail.showClearButton(hasFocus && (!StringUtil.emptyOrNull(mPhoneEmail.getmEditText().getText().toString())));
            }
        });
        mPhoneEmail.getmEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit resets the label colour that submit turns red after rejecting the
                // contact format.
                mPhoneTagTv.setTextColor(Color.parseColor("#333333"));
            }
        });

        // Prefill: a submitTime of 0 means no successful submit has been recorded; otherwise the
        // saved contact is used only if it is no older than EXPIRE_TIME. The raw value goes into
        // mPhoneEmailText while an 11-digit number is displayed masked, by the same rule as the
        // focus listener.
        mPreferences = getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        long submitTime = mPreferences.getLong("submit_time", 0);
        if (submitTime == 0 || (System.currentTimeMillis() - submitTime <= EXPIRE_TIME)) {
            String oldPhoneData = mPreferences.getString("feedback_number", "");
            if (!TextUtils.isEmpty(oldPhoneData)) {

                if (!oldPhoneData.contains("@") && oldPhoneData.length() == 11 && StringUtil.isNumString(oldPhoneData) == 1) {
                    String phoneData = oldPhoneData.substring(0, 3) + "****" + oldPhoneData.substring(7);
                    mPhoneEmail.setEditorText(phoneData);
                } else {
                    mPhoneEmail.setEditorText(oldPhoneData);

                }

                mPhoneEmailText = oldPhoneData;

            }
        }
        // Focus is cleared so the field starts unfocused and a prefilled number stays masked until
        // tapped.
        mPhoneEmail.getmEditText().clearFocus();

        // Restores the last remark kept by mTextWatch; on a fresh activity it is empty.
        mContent.getmEditText().setText(mContentText);

        mContent.showClearButton(false);
        mContent.setEditorWatchListener(mTextWatch);
        mPhoneEmail.setEditorWatchListener(mPhoneTextWatch);
    }

    /**
     * Copies user edits of the contact field into mPhoneEmailText; an empty or null editable
     * becomes an empty string, which submit then rejects.
     */
    private TextWatcher mPhoneTextWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isPhoneFocus) {
                if (null == editable || editable.length() == 0) {
                    mPhoneEmailText = "";
                } else {
                    mPhoneEmailText = editable.toString();
                }
            }
        }
    };

    /**
     * Mirrors the remark field into mContentText so initView can restore it.
     */
    private TextWatcher mTextWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            mContentText = editable.toString();
        }
    };

    /**
     * One click handler for the call-center button, the six category buttons, the thumbnail and
     * submit, dispatched by view id.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.call_center_btn) {

            CtripActionLogUtil.logDevTrace("c_corp_feedback_customer_service", null);

            goCustomService(mChatUrl);
        } else if (viewId == R.id.feedback_option_1) {

            clickChoiceOption(1);
        } else if (viewId == R.id.feedback_option_2) {

            clickChoiceOption(2);
        } else if (viewId == R.id.feedback_option_3) {

            clickChoiceOption(3);
        } else if (viewId == R.id.feedback_option_4) {

            clickChoiceOption(4);
        } else if (viewId == R.id.feedback_option_5) {

            clickChoiceOption(5);
        } else if (viewId == R.id.feedback_option_6) {

            clickChoiceOption(6);
        } else if (viewId == R.id.thumb_img) {

            Intent intent = new Intent(this, CaptureShowActivity.class);
            intent.putExtra("filePath", mFilePath);
            startActivityForResult(intent, REQUEST_CODE);

            CtripActionLogUtil.logDevTrace("c_corp_feedback_edit_image", null);

        } else if (viewId == R.id.feedback_submit) {

            // Submit sequence: ignore the tap while a send is in flight, require a contact,
            // classify it as phone or e-mail, then show progress, fill the model and upload the
            // screenshot. The feedback itself is sent only after the upload returns an image URL.
            if (sendFeedback) {
                return;
            }

            if (TextUtils.isEmpty(mPhoneEmailText)) {
                Toast.makeText(getBaseContext(), Shark.getString("key.corp.input.phone.email", new Object[0]), Toast.LENGTH_LONG).show();
                return;
            }

            if (mSubmitDialog != null) {
                mSubmitDialog.dismiss();
            }

            CtripActionLogUtil.logDevTrace("c_corp_feedback_submit", null);

            final CtripFeedBackManager.FeedBackRequestModel model = new CtripFeedBackManager.FeedBackRequestModel();

            String RegexOfEmail = "\\S+@(\\S+\\.)+[\\S]{1,6}";
            Pattern pt = Pattern.compile(RegexOfEmail);
            Matcher mt = pt.matcher(mPhoneEmailText);

            // An 11-character numeric value counts as a phone number first; only otherwise is the
            // e-mail pattern tried. Anything else turns the label red and stops before the
            // in-flight flag is set.
            if (mPhoneEmailText.length() == 11 && StringUtil.isNumString(mPhoneEmailText) == 1) {
                model.mobilePhone = mPhoneEmailText;
            } else if (mt.matches()) {
                model.email = mPhoneEmailText;
            } else {
                Toast.makeText(getBaseContext(), Shark.getString("key.corp.input.right.phone.email", new Object[0]), Toast.LENGTH_LONG).show();
                mPhoneTagTv.setTextColor(Color.parseColor("#FF3513"));
                return;
            }

            sendFeedback = true;

            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, SUBMIT_TAG).setBackable(false)
                    .setSpaceable(false).setDialogContext(getResources().getString(R.string.feedback_committing));

            builder.setBussinessCancleable(false);
            mSubmitDialog = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

            // The category is set only for a selected option 1..6; with mChoiceOption 0 the index
            // is -1 and question stays unset.
            if ((mChoiceOption - 1) >= 0 && (mChoiceOption - 1) < mChoiceOptions.length)
                model.question = mChoiceOptions[mChoiceOption - 1];

            model.remark = mContent.getEditorText();

            model.submitFrom = "Printscreen";

            model.pageID = mPageId == null ? "" : mPageId;

            model.sourceID = DeviceUtils.getChannelID();


            CtripFeedBackManager.getInstance().sendScreenShotImage(mFilePath, new ImageUploadCallback() {
                @Override
                public void onFailure() {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            sendFeedback = false;
                            if (mSubmitDialog != null) {
                                mSubmitDialog.dismiss();
                            }
                        }
                    });

                    ToastUtil.show(MyContextWrapper.getContextWrapper().getString(R.string.feedback_commit_failed_tips));

                    CtripActionLogUtil.logDevTrace("o_screen_feedback_upload_image_failure", null);
                }

                @Override
                public void onSuccess(@NotNull List<ImageUploadBean> imageUploadBeans) {

                    // Only the first upload result's URL is attached. The send is posted to the UI
                    // thread because its callbacks show toasts, dismiss the dialog and call
                    // finish().
                    if (!imageUploadBeans.isEmpty()) {
                        model.imageUrl = imageUploadBeans.get(0).getUrl();
                        ThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                sendFeedback(model);
                            }
                        });

                        CtripActionLogUtil.logDevTrace("o_screen_feedback_upload_image_success", imageUploadBeans);
                    }
                }
            });
        }
    }

    /**
     * Toggles a category: every button is first drawn unselected and the tap is logged with its
     * label. Tapping the current option clears mChoiceOption to 0 and leaves none highlighted;
     * otherwise the tapped index becomes current and its button is highlighted. With 3 selected,
     * tapping 3 gives 0 and tapping 5 gives 5. index must be 1..6 or the label lookup throws.
     */
    private void clickChoiceOption(int index) {
        setBtnChoice((TextView) findViewById(R.id.feedback_option_1), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_2), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_3), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_4), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_5), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_6), false);

        Map<String, String> map = new HashMap<>();
        map.put("current_question_type", mChoiceOptions[index - 1]);
        CtripActionLogUtil.logDevTrace("c_corp_feedback_current_question_type", map);

        if (index == mChoiceOption) {
            mChoiceOption = 0;
            return;
        }

        mChoiceOption = index;

        if (mChoiceOption == 1) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_1), true);
        } else if (mChoiceOption == 2) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_2), true);
        } else if (mChoiceOption == 3) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_3), true);
        } else if (mChoiceOption == 4) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_4), true);
        } else if (mChoiceOption == 5) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_5), true);
        } else if (mChoiceOption == 6) {
            setBtnChoice((TextView) findViewById(R.id.feedback_option_6), true);
        }
    }

    /**
     * 压缩过程
     *
     * @param bitmap
     * @return
     */
    private Bitmap compressImage(Bitmap bitmap) {
        // The size check uses whole KiB by integer division: 150000 bytes gives 146, so it retries
        // at quality 90, and it stops only once the output is under 103424 bytes. The final bytes
        // are decoded back, so the returned bitmap carries the JPEG loss.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return newBitmap;
    }

    /**
     * Two-pass decode: the first pass reads only bounds (size and MIME type, stored in the
     * fields), and the second decodes with a sample size chosen to fit a 71x127 dp box. The
     * divisor comes from the side that limits the fit: if getPixelFromDip gave 213 and 381, a
     * 1080x1920 image has ratio 0.5625, above 0.559, so be = 1080 / 213 = 5. An image smaller than
     * the box yields 0, which the decoder treats like 1. Returns null when decoding fails.
     */
    private Bitmap getImage(String srcPath) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回的bitmap为null
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        originWidth = w;
        originHeight = h;
        mimeType = newOpts.outMimeType;
        float hh = DeviceInfoUtil.getPixelFromDip(127);
        float ww = DeviceInfoUtil.getPixelFromDip(71);
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if ((float) w / (float) h > ww / hh) {//如果宽度大的话根据宽度固定大小缩放
            be = w / (int) ww;
        } else {//如果高度高的话根据高度固定大小缩放
            be = h / (int) hh;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return bitmap != null ? compressImage(bitmap) : null;
    }

    /**
     * Home-page URLs in a CRN environment switch to the matching home tab without closing this
     * screen; any other URL opens in the web container, built from mChatUrl, which equals url for
     * the only caller here. That path finishes without setting mSubmit, so no contact is saved.
     */
    private void goCustomService(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (CorpCommonUtils.homePageContains(url) && AppUtils.isCRNEnv()) {
            AppUtils.gotoHome(null, CorpCommonUtils.getIndex(url));
            return;
        }

        InitFrame initFrame = new InitFrame();
        FrameInfo info = new FrameInfo();
        info.setSite(mChatUrl);
        initFrame.setFrame(info);
        initFrame.setNow(true);
        ARouter.getInstance().build("/Business/WebViewActivity").withSerializable("pageData", initFrame).navigation();
        WVLoadMonitor.containerStart(mChatUrl);
        finish();
    }

    /**
     * Posts the completed model. On success the flag is cleared and mSubmit is set before
     * finish(), so finish() saves the contact. On failure the progress dialog is dismissed and the
     * flag cleared, so submit can be tapped again.
     */
    private void sendFeedback(CtripFeedBackManager.FeedBackRequestModel model) {

        CtripActionLogUtil.logDevTrace("o_screen_feedback_submit", JsonUtils.toJson(model));

        CtripFeedBackManager.getInstance().sendFeedBack(model, new CtripFeedBackManager.FeedBackListener() {

            @Override
            public void onSuccess() {

                sendFeedback = false;
                ToastUtil.show(MyContextWrapper.getContextWrapper().getString(R.string.feedback_send_success_tips));

                mSubmit = true;

                CtripInputMethodManager.hideSoftInput(mPhoneEmail.getmEditText());

                finish();

                CtripActionLogUtil.logDevTrace("o_corp_feedback_submit_success", null);

            }

            @Override
            public void onFailed() {
                sendFeedback = false;
                ToastUtil.show(MyContextWrapper.getContextWrapper().getString(R.string.feedback_commit_failed_tips));

                mSubmitDialog.dismiss();

                CtripActionLogUtil.logDevTrace("o_corp_feedback_submit_fail", null);
            }
        });

    }

    /**
     * Draws a category button as selected or unselected; a null view is ignored.
     */
    private void setBtnChoice(TextView view, boolean selected) {
        if (view == null)
            return;

        if (selected) {
            view.setBackgroundResource(R.drawable.feedback_choice_btn_bg_selected);
            view.setTextColor(Color.parseColor("#19a0f0"));

        } else {
            view.setBackgroundResource(R.drawable.feedback_choice_btn_bg);
            view.setTextColor(Color.parseColor("#666666"));
        }
    }


    /**
     * Confirming the discard dialog closes the screen; the exchange context is not inspected.
     */
    @Override
    public void onPositiveBtnClick(String exchangeContext) {
        finish();
    }

    @Override
    public void onNegtiveBtnClick(String exchangeContext) {

    }

    @Override
    public void onStart() {

        // A new receiver is registered on every start and unregistered in onStop, which keeps each
        // registration paired with one visible period.
        receiverHelper = new FeedbackBroadcastReceiverHelper(this);
        receiverHelper.registerAction("ctrip.feedback.chatUrl");

        super.onStart();
    }

    @Override
    public void onStop() {

        if (null != receiverHelper) {
            unregisterReceiver(receiverHelper);
        }

        super.onStop();

    }

    @Override
    public void finish() {
        // The contact is written after super.finish() only when a send succeeded, storing the raw
        // mPhoneEmailText and the current time that initView later checks against EXPIRE_TIME. The
        // exit animation is applied last.
        super.finish();
        if (mSubmit) {
            mPreferences.edit().putString("feedback_number", mPhoneEmailText).putLong("submit_time", System.currentTimeMillis()).apply();
        }
        overridePendingTransition(0, R.anim.common_push_down_out);
    }
}
