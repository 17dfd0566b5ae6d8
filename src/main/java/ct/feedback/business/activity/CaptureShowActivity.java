/*
 * Full-screen editor where the user marks up a screenshot. onCreate decodes the image named by the
 * filePath extra, crops and scales it to fit above a 60dp bottom bar, and places it in a
 * CtripCaptureView. The two check boxes pick the stroke mode, last step undoes, and the done
 * button saves and returns a result. CtripCaptureView calls back through actionUp, so the undo
 * button's look follows its saved paths. A guide overlay appears on first launch, and a chatUrl
 * receiver is registered between onStart and onStop.
 */
package ct.feedback.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.util.DeviceInfoUtil;

import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import ct.feedback.ui.dialog.CtripHandleDialogFragmentEvent;
import ct.feedback.ui.widget.CtripCaptureView;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.foundation.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class CaptureShowActivity extends BaseCorpActivity implements View.OnClickListener, CtripCaptureView.CaptureLister, CtripHandleDialogFragmentEvent {
    private CtripTextView mBottomLastStep;
    private CheckBox mBottomThick;
    private CheckBox mBottomThin;
    private CtripCaptureView mCaptureView;
    private int mCompoundSize;
    private FrameLayout mContent;
    private FeedbackBroadcastReceiverHelper receiverHelper;
    private FrameLayout tipsFrame;
    /**
     * Keeps exactly one of thin and thick checked: checking one unchecks the other, and unchecking
     * the checked one is reversed. For example, with thin checked, tapping thin fires isChecked=false
     * while thick is unchecked, so thin is checked again. That re-enters this listener with
     * isChecked=true, which sets the thin mode and logs again.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checked boxes get the highlight colour and unchecked ones white.
            compoundButton.setTextColor(isChecked ? -16146466 : Color.WHITE);
            if (isChecked) {
                int id = compoundButton.getId();
                if (id == R.id.bottom_thin) {
                    CaptureShowActivity.this.mBottomThick.setChecked(false);
                    CaptureShowActivity.this.mCaptureView.setPainStrokeWidth(true);
                    CtripActionLogUtil.logCode("C_Feedback_mark");
                } else if (id == R.id.bottom_thick) {
                    CaptureShowActivity.this.mBottomThin.setChecked(false);
                    CaptureShowActivity.this.mCaptureView.setPainStrokeWidth(false);
                    CtripActionLogUtil.logCode("C_Feedback_mosaic");
                }
            } else {
                int id2 = compoundButton.getId();
                if (id2 == R.id.bottom_thin) {
                    if (!CaptureShowActivity.this.mBottomThick.isChecked()) {
                        CaptureShowActivity.this.mBottomThin.setChecked(true);
                        compoundButton.setTextColor(-16146466);
                    }
                } else if (id2 == R.id.bottom_thick && !CaptureShowActivity.this.mBottomThin.isChecked()) {
                    CaptureShowActivity.this.mBottomThick.setChecked(true);
                    compoundButton.setTextColor(-16146466);
                }
            }
        }
    };

    @Override
    public void actionDown() {
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
    }

    @Override
    public void onStart() {
        // A new receiver is registered on every start and removed in onStop, so each registration
        // is paired with one start-stop cycle.
        this.receiverHelper = new FeedbackBroadcastReceiverHelper(this);
        this.receiverHelper.registerAction("ctrip.feedback.chatUrl");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        FeedbackBroadcastReceiverHelper feedbackBroadcastReceiverHelper = this.receiverHelper;
        if (feedbackBroadcastReceiverHelper != null) {
            unregisterReceiver(feedbackBroadcastReceiverHelper);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        int quality = 100;
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
            byteArrayOutputStream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, null);
    }

    // Crops the screenshot to screen height and scales it down to leave room for the 60dp bottom bar
    private Bitmap getDefaultImage(Bitmap bitmap) {
        ((WindowManager) CorpContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        new DisplayMetrics();
        Matrix matrix = new Matrix();
        // The first pass cuts the bitmap to the screen height from DeviceInfoUtil at full width
        // with an identity matrix. A screenshot shorter than that makes createBitmap throw, which
        // onCreate catches.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1], matrix, true);
        // Scale is (h - 60dp) / h. For example, h = 2000 px with 60dp = 180 px gives 0.91, so the
        // second pass shrinks both width and height to about 91%.
        float scale = (float) ((croppedBitmap.getHeight() - DeviceInfoUtil.getPixelFromDip(60.0f)) / (croppedBitmap.getHeight() * 1.0));
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1], matrix, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_feedback_shot);
        String filePath = getIntent().getStringExtra("filePath");
        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing file, getDefaultImage then throws, and bitmap
            // stays null. If only the crop fails, bitmap keeps the uncropped decode.
            bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = getDefaultImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            finish();
            return;
        }
        this.mContent = (FrameLayout) findViewById(R.id.content);
        this.mCaptureView = new CtripCaptureView(this, bitmap, getResources().getDisplayMetrics());
        // Width is the scaled bitmap width and height fills the parent. The view is centred
        // horizontally with a 60dp bottom margin, matching the space taken off in getDefaultImage.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, DeviceInfoUtil.getPixelFromDip(60.0f));
        this.mCaptureView.setLayoutParams(layoutParams);
        // Inserted at index 1, so it draws above the container's first child.
        this.mContent.addView(this.mCaptureView, 1);
        this.mCompoundSize = DeviceInfoUtil.getPixelFromDip(18.0f);
        this.mBottomLastStep = (CtripTextView) findViewById(R.id.bottom_last_step);
        this.mBottomThin = (CheckBox) findViewById(R.id.bottom_thin);
        this.mBottomThick = (CheckBox) findViewById(R.id.bottom_thick);
        ImageView imageView = (ImageView) findViewById(R.id.feed_done_btn);
        // Any language code not containing ch gets the English drawables.
        if (!Config.CURRENT_LANGUAGE.contains("ch")) {
            imageView.setBackground(getResources().getDrawable(R.drawable.feed_done_btn_en));
        }
        findViewById(R.id.feed_done_btn).setOnClickListener(this);
        updateBottomStatus();
        this.mBottomLastStep.setOnClickListener(this);
        this.mCaptureView.setOnClickListener(this);
        findViewById(R.id.feed_close_btn).setOnClickListener(this);
        this.mCaptureView.setCaptureLister(this);
        this.mBottomThin.setOnCheckedChangeListener(this.checkedChangeListener);
        this.mBottomThick.setOnCheckedChangeListener(this.checkedChangeListener);
        SharedPreferences sharedPreferences = getSharedPreferences(CtripFeedBackActivity.SHARE_PREF_NAME, Context.MODE_PRIVATE);
        // The flag is committed synchronously on first display, so the guide appears only once
        // while the preference file exists. The early return leaves the tip visible, and a tap
        // dismisses it.
        if (!sharedPreferences.getBoolean("has_show_feedback", false)) {
            this.tipsFrame = (FrameLayout) findViewById(R.id.feedback_tip);
            this.tipsFrame.setVisibility(View.VISIBLE);
            ImageView guideImageView = (ImageView) findViewById(R.id.feedback_guide1);
            if (!Config.CURRENT_LANGUAGE.contains("ch")) {
                guideImageView.setImageDrawable(getResources().getDrawable(R.drawable.public_feedback_gauide1_en));
            }
            findViewById(R.id.feedback_tip).setOnClickListener(this);
            sharedPreferences.edit().putBoolean("has_show_feedback", true).commit();
            return;
        }
        findViewById(R.id.feedback_tip).setVisibility(View.GONE);
    }

    /**
     * Confirming the dialog closes the editor. The negative button does nothing.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        finish();
    }

    private void updateBottomStatus() {
        // savePath is the capture view's list of drawn paths. Null or empty means nothing to undo,
        // so the button is greyed with the unable icon.
        List<CtripCaptureView.DrawPath> list = this.mCaptureView.savePath;
        if (list == null || list.size() <= 0) {
            this.mBottomLastStep.setTextColor(-10066330);
            this.mBottomLastStep.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_bottombar_laststep_unable), 0, this.mCompoundSize, this.mCompoundSize);
            return;
        }
        this.mBottomLastStep.setTextColor(Color.WHITE);
        this.mBottomLastStep.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_bottombar_laststep_normal), 0, this.mCompoundSize, this.mCompoundSize);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bottom_last_step) {
            // Undo then refresh, so the button greys out once the last path is removed.
            this.mCaptureView.undo();
            updateBottomStatus();
        } else if (id == R.id.feedback_tip) {
            findViewById(R.id.feedback_tip).setVisibility(View.GONE);
        } else if (id == R.id.feed_close_btn) {
            finish();
        } else if (id == R.id.feed_done_btn) {
            // The result carries a fixed path under the external directory with result code 1001,
            // not any value from save().
            this.mCaptureView.save();
            Intent intent = new Intent();
            intent.putExtra("filePath", FileUtil.getExternalDirPath() + "/CTRIP/shot.jpg");
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void actionUp() {
        // Called by CtripCaptureView when a touch ends, so a new stroke enables the undo button.
        updateBottomStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. It first hides the guide if it is visible, and
        // otherwise closes the editor.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (findViewById(R.id.feedback_tip).getVisibility() == View.VISIBLE) {
            findViewById(R.id.feedback_tip).setVisibility(View.GONE);
            return true;
        }
        finish();
        return true;
    }
}
