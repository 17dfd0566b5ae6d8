/*
 * Runs a full-screen image editor. It looks up a config in CTImageEditDataHolder using the
 * intent's "tag" extra, decodes the image at the config's j() path scaled to the screen, and shows
 * it in a CTImageEditView. The bottom CTImageEditTabLayout gets one tab per non-null mode config;
 * a tab calls toEditMode, and the action bar's cancel or save leads back through modeCancel or
 * modelDone to preview mode. savedBitmap is the shared state: each committed mode replaces it with
 * the view's saveBitmap output, and a cancelled mode restores it. Every method first asks
 * ASMUtils.getInterface for a handler under its own id; if one exists, the call is delegated to it
 * and the body is skipped.
 */
package ctrip.business.pic.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CTImageEditActivity extends CtripBaseActivity implements View.OnClickListener {

    /**
     * Also passed as the dialog tag when onCancelClick builds the discard-confirmation dialog.
     */
    public static final String tag = "EditImageViewActivity";
    public static final String EDIT_IMAGE_INFO = "imgInfo";

    /**
     * Last committed image. It is replaced after each confirmed mode and after each upscale, and
     * modeCancel shows it again to discard uncommitted work.
     */
    private Bitmap savedBitmap;

    public CTImageEditView editView;
    private TextView titleCancel;/* 标题栏取消按钮 */
    private TextView titleFinish;/* 标题栏完成按钮 */
    private CTImageEditTabLayout menuContent;
    private TextView addText;//添加字幕 按钮
    private TextView actionTitle;
    private IconFontView actionCancel;
    private IconFontView actionSave;
    private TextView lastStep;
    /* 标题栏 */
    private RelativeLayout titleRootLayout;
    /* 底部菜单栏 */
    private FrameLayout bottomRootLayout;
    private LinearLayout actionLayout;
    /**
     * Created lazily on the first onTextModeClick and then reused, so one dialog instance serves
     * every text entry.
     */
    private CTImageEditTextEditDialog mTextDialog;
    private CTImageEditConfig mImageEditConfig;
    /**
     * Stays null unless the config's h() is non-null; setLbsViewVisibility checks this before
     * every visibility change.
     */
    private View mLbsView = null;
    /**
     * Set by modelDone whenever any mode is confirmed, even if nothing changed; onCancelClick uses
     * it to decide whether to ask before leaving.
     */
    private boolean imgIsEdited = false;
    /**
     * Copied from the config's o() in onCreate; cancelGoResult reads it to turn a cancel into a
     * result carrying only the original path.
     */
    private boolean rawImgFromCamera = false;
    /**
     * Holds the whole JSON string from the last callback whose "lbsTitle" was non-empty; the
     * delete button sets it back to null, and imageEditSuccess attaches it only when non-empty.
     */
    private String mLbsJsonString = null;

    public static final String EDIT_IMAGE_FROM_CAMERA = "fromCamera";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a handler is registered for this id, it receives the arguments and this activity,
        // and none of the setup below runs.
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 4) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        // Without a config there is nothing to edit, so the activity finishes before any layout is
        // inflated.
        if (!loadConfig()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_edit_image);
        rawImgFromCamera = this.mImageEditConfig.isRawImageFromCamera();

        String filePath =  mImageEditConfig.getOrgImagePath2();

        // Decode and rotation errors are only printed. The null check below catches both an
        // exception and decodeFile returning null, so a broken file closes the screen.
        try {
            savedBitmap = getBitmap(filePath);
            savedBitmap = ImagePickerUtil.redressRotate(savedBitmap, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedBitmap == null) {
            finish();
            return;
        }

        // initViews must come first because it binds editView. Scaling happens before the first
        // display so that a small image is shown enlarged from the start.
        initViews();
        scaleImageBitmap();
        editView.setImageBitmap(savedBitmap);
    }

    /**
     * Returns false, and so makes onCreate finish, when there is no intent or the holder has
     * nothing stored under the "tag" extra. The config is cached in mImageEditConfig before the
     * holder is cleared.
     */
    private boolean loadConfig() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 6) != null) {
            return (Boolean) ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 6).accessFunc(6, new Object[0], this);
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        String configKey = intent.getStringExtra("tag");
        CTImageEditConfig config = CTImageEditDataHolder.get(configKey);
        if (config == null) {
            return false;
        }
        mImageEditConfig = config;
        CTImageEditDataHolder.clear();
        return true;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes with a
     * sample size chosen from how far the image exceeds the screen. Example: a 4000-px-wide file
     * on a 1080-px-wide screen gives a ratio of 3.70, which rounds to 4 before being passed to
     * CTImageEditUtils.inSampleSize.
     */
    private Bitmap getBitmap(String fileName) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 26) != null) {
            return (Bitmap) ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 26).accessFunc(26, new Object[]{fileName}, this);
        }
        int screenWidth = DeviceUtil.getScreenSize(getResources().getDisplayMetrics())[0];
        int screenHeight = DeviceUtil.getScreenSize(getResources().getDisplayMetrics())[1];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, so the sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, opts);
        if (opts.outWidth > screenWidth) {
            float ratio = opts.outWidth * 1.0f / screenWidth;
            opts.inSampleSize = CTImageEditUtils.inSampleSize(Math.round(ratio));
        }
        // The height check can only raise the factor chosen from the width, because Math.max keeps
        // the larger one; the decoded image is reduced for whichever side overshoots more.
        if (opts.outHeight > screenHeight) {
            float ratioH = opts.outHeight * 1.0f / screenHeight;
            opts.inSampleSize = Math.max(opts.inSampleSize, CTImageEditUtils.inSampleSize(Math.round(ratioH)));
        }
        opts.inJustDecodeBounds = false;
        Bitmap resultBitmap = BitmapFactory.decodeFile(fileName, opts);
        // decodeFile returns null for a missing or undecodable file; the caller treats null as
        // fatal.
        if (resultBitmap == null) {
            return null;
        }
        return resultBitmap;
    }

    /**
     * Adds a sticker with empty text. Both entering TEXT mode and the add-text button use this, so
     * each adds one more blank sticker.
     */
    private void addTextView() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 18) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 18).accessFunc(18, new Object[0], this);
            return;
        }
        CTImageEditText text = new CTImageEditText("");
        this.editView.addStickerText(text);
    }

    /**
     * Reads the mode before toPreviewMode, undoes that mode's pending work, and then shows
     * savedBitmap again so the canvas goes back to the last committed image. In TEXT mode every
     * sticker is removed, not only the newest one.
     */
    private void modeCancel() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 14) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 14).accessFunc(14, new Object[0], this);
            return;
        }
        CTImageEditMode mode = editView.getMode();
        toPreviewMode();
        if (mode == CTImageEditMode.CLIP) {
            editView.cancelClip();
        } else if (mode == CTImageEditMode.DOODLE) {
            editView.cancelDoodle();
        } else if (mode == CTImageEditMode.MOSAIC) {
            editView.cancelMosaic();
        } else if (mode == CTImageEditMode.TEXT) {
            editView.clearAllStickerView();
        }
        editView.setImageBitmap(savedBitmap);
        editView.setMode(CTImageEditMode.NONE);
    }

    /**
     * Commits the current mode. CLIP first applies doClip and TEXT first runs
     * checkSavedNullSticker; then saveBitmap flattens the view into the new savedBitmap, which is
     * upscaled if needed and shown again with the mode reset to NONE.
     */
    private void modelDone() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 15) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 15).accessFunc(15, new Object[0], this);
            return;
        }
        CTImageEditMode mode = this.editView.getMode();
        toPreviewMode();

        imgIsEdited = true;

        if (mode == CTImageEditMode.CLIP) {
            editView.doClip();
        } else if (mode == CTImageEditMode.TEXT) {
            editView.checkSavedNullSticker();
        }

        // savedBitmap is assigned even when saveBitmap returns null; in that case the canvas keeps
        // whatever it already shows, and toEditMode later skips rescaling.
        savedBitmap = editView.saveBitmap();
        if (savedBitmap != null) {
            scaleImageBitmap();
            editView.setImageBitmap(savedBitmap);
        }
        editView.setMode(CTImageEditMode.NONE);
    }

    private void onCancel() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 24) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 24).accessFunc(24, new Object[0], this);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns RESULT_OK with a one-element list under "imageEditResult". The edit path may be
     * empty when cancelGoResult reports a camera image, but the original path always comes from
     * j().
     */
    private void imageEditSuccess(String editImagePath) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 23) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 23).accessFunc(23, new Object[]{editImagePath}, this);
            return;
        }
        Intent intent = new Intent();
        CTImageEditImageModel imgInfo = new CTImageEditImageModel();
        imgInfo.setEditImagePath(editImagePath);
        imgInfo.setOrgImagePath(mImageEditConfig.getOrgImagePath2());
        String s = mLbsJsonString;
        // Location JSON is attached only while mLbsJsonString is non-empty, so a deleted address
        // never reaches the caller.
        if (StringUtil.isNotEmpty(s)) {
            imgInfo.setLbsJsonString(s);
        }
        ArrayList<CTImageEditImageModel> imgMArray = new ArrayList<CTImageEditImageModel>();
        imgMArray.add(imgInfo);
        intent.putParcelableArrayListExtra("imageEditResult", imgMArray);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only enlarges, and only when the bitmap is smaller than the screen in both dimensions. It
     * scales by the smaller of the two ratios, so the aspect ratio is kept and the image fits.
     * Example: 540x800 on a 1080x1920 screen gives min(2.4, 2.0) = 2.0, producing 1080x1600.
     */
    private void scaleImageBitmap() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 5) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // 图片比屏幕小时按比例放大到适应屏幕
        int screenWidth = DeviceUtil.getScreenWidth();
        int screenHeight = DeviceUtil.getScreenHeight();
        int imageWidth = Math.round(savedBitmap.getWidth());
        int imageHeight = Math.round(savedBitmap.getHeight());
        if (screenWidth > imageWidth && screenHeight > imageHeight) {
            float scale = Math.min(screenHeight * 1.0f / imageHeight, screenWidth * 1.0f / imageWidth);
            // After one pass, one side is at or just under the screen size, so the repeated calls
            // from modelDone and toEditMode normally leave the bitmap as it is.
            savedBitmap = Bitmap.createScaledBitmap(savedBitmap, (int) (imageWidth * scale), (int) (imageHeight * scale), false);
        }
    }

    /**
     * Needed because mLbsView exists only when the config's h() is non-null; otherwise mode
     * changes would have no location view to toggle.
     */
    private void setLbsViewVisibility(int visibility) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 12) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 12).accessFunc(12, new Object[]{visibility}, this);
            return;
        }
        if (mLbsView != null) {
            mLbsView.setVisibility(visibility);
        }
    }

    /**
     * Replaces the tab bar and title buttons with the action bar, then shows savedBitmap again so
     * the mode starts from the last committed image. The mode is set through onModeClick.
     */
    private void toEditMode(CTImageEditMode mode) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 11) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 11).accessFunc(11, new Object[]{mode}, this);
            return;
        }
        setLbsViewVisibility(View.GONE);
        menuContent.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        actionCancel.setVisibility(View.VISIBLE);
        actionSave.setVisibility(View.VISIBLE);
        titleFinish.setVisibility(View.GONE);
        titleCancel.setVisibility(View.GONE);
        actionTitle.setVisibility(View.VISIBLE);
        if (savedBitmap != null) {
            scaleImageBitmap();
            editView.setImageBitmap(savedBitmap);
        }
        // onModeClick switches to NONE instead if the view is already in this mode.
        onModeClick(mode);
        actionTitle.setText(mode.getTitleRes());
        // TEXT mode adds a blank sticker at once, so the user does not need to press add-text for
        // the first box.
        if (mode == CTImageEditMode.TEXT) {
            addText.setVisibility(View.VISIBLE);
            addTextView();
            lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditLastStepData()));
        } else {
            addText.setVisibility(View.GONE);
            // In CLIP mode the last-step button resets the crop rather than stepping back, which
            // matches resetClip in onUndoClick, so its label is switched to match.
            if (mode == CTImageEditMode.CLIP) {
                lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditResetData()));
            } else {
                lastStep.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditLastStepData()));
            }
        }
    }

    /**
     * Shows the tab bar and title buttons and hides the action bar. It does not change the
     * editView mode; modeCancel and modelDone set NONE afterwards.
     */
    private void toPreviewMode() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 13) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 13).accessFunc(13, new Object[0], this);
            return;
        }
        setLbsViewVisibility(View.VISIBLE);
        menuContent.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        actionCancel.setVisibility(View.INVISIBLE);
        actionSave.setVisibility(View.INVISIBLE);
        addText.setVisibility(View.GONE);
        titleFinish.setVisibility(View.VISIBLE);
        titleCancel.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.GONE);
    }

    /**
     * Called through CaptureLister.doAction after each view action. The last-step label turns
     * white when the current mode has something to undo; CLIP is always white because a reset is
     * always possible. Otherwise it uses 0xff999999.
     */
    private void updateLastStep() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 25) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 25).accessFunc(25, new Object[0], this);
            return;
        }
        CTImageEditMode mode = editView.getMode();
        if (mode == CTImageEditMode.DOODLE && !editView.isDoodleEmpty()) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.MOSAIC && !editView.isMosaicEmpty()) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.TEXT && editView.getAllStickerViewSize() > 0) {
            lastStep.setTextColor(Color.WHITE);
        } else if (mode == CTImageEditMode.CLIP) {
            lastStep.setTextColor(Color.WHITE);
        } else {
            lastStep.setTextColor(0xff999999);
        }
    }

    /**
     * A null config adds no tab and logs nothing. Otherwise the mode's log code is appended with a
     * trailing comma, and a tab is added that enters the mode and logs "c_edit_click".
     */
    private void initEditConfig(CTImageEditBaseConfig config, List<CTImageEditTabLayout.Model> models, StringBuilder builder) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 10) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 10).accessFunc(10, new Object[]{config, models, builder}, this);
            return;
        }
        if (config == null) {
            return;
        }

        // Captured as final so that each tab's listener enters the mode it was built for.
        final CTImageEditMode mode = config.getMode();
        builder.append(mode.getLogCode()).append(",");
        models.add(new CTImageEditTabLayout.Model(mode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f015e882e68dc5fdfd6ad98436b38530", 1) != null) {
                    ASMUtils.getInterface("f015e882e68dc5fdfd6ad98436b38530", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                toEditMode(mode);
                logUBTAction("c_edit_click", mode.getLogCode());
            }
        }));
    }

    /**
     * Does nothing unless the config's h() is non-null. It appends "location" to the show log,
     * reveals the address row, and wires a delete button that clears the stored JSON and a row tap
     * that asks the handler for new data.
     */
    private void initLbsConfig(StringBuilder builder) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 9) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 9).accessFunc(9, new Object[]{builder}, this);
            return;
        }
        if (mImageEditConfig.getLBSConfig() != null) {
            builder.append("location").append(",");
            mLbsView = findViewById(R.id.image_edit_lbs_info_layout);
            mLbsView.setVisibility(View.VISIBLE);
            final TextView lbsAddressTv = (TextView) findViewById(R.id.image_edit_lbs_address_tv);
            // The address label is capped at the screen width minus 88 dp.
            lbsAddressTv.setMaxWidth(DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(88.0f));
            final View deleteView = findViewById(R.id.image_edit_lbs_address_delete_view);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("bf2bae29f5e7eb0d009aa8fb5023f764", 1) != null) {
                        ASMUtils.getInterface("bf2bae29f5e7eb0d009aa8fb5023f764", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    deleteView.setVisibility(View.GONE);
                    mLbsJsonString = null;
                    lbsAddressTv.setText(R.string.image_edit_add_picture_address);
                }
            });
            mLbsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("64046745570b377903b5035092d637d6", 1) != null) {
                        ASMUtils.getInterface("64046745570b377903b5035092d637d6", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // h() is read again on every tap rather than being cached when the row is set
                    // up.
                    mImageEditConfig.getLBSConfig().getLBSHandler().requestLBSInfo(new CTImageEditLBSHandler.Callback() {
                        @Override
                        public void onResult(String result) {
                            if (ASMUtils.getInterface("2f9b606b68f3b6bd3e252e739da27d50", 1) != null) {
                                ASMUtils.getInterface("2f9b606b68f3b6bd3e252e739da27d50", 1).accessFunc(1, new Object[]{result}, this);
                                return;
                            }
                            try {
                                // The result must parse as JSON and carry a non-empty "lbsTitle".
                                // Otherwise the label, the stored string and the delete button
                                // stay as they were; a parse error is only logged.
                                JSONObject jsObj = new JSONObject(result);
                                String title = jsObj.optString("lbsTitle");
                                if (StringUtil.isNotEmpty(title)) {
                                    lbsAddressTv.setText(title);
                                    mLbsJsonString = result;
                                    deleteView.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                LogUtil.e("error", e);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds the title and bottom bars, the canvas callbacks and the mode tabs, and logs which tabs
     * were shown. Its order matters: the tabs and the location row must be added to builder before
     * the show trace is written.
     */
    private void initViews() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 7) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 7).accessFunc(7, new Object[0], this);
            return;
        }
        titleRootLayout = (RelativeLayout) findViewById(R.id.edit_img_title_layout);
        titleFinish = (TextView) findViewById(R.id.edit_img_title_finish_text);
        titleFinish.setOnClickListener(this);
        titleCancel = (TextView) findViewById(R.id.edit_img_title_cancel_text);
        titleCancel.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditCancelData()));
        titleFinish.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectImageConfirmData()));
        titleCancel.setOnClickListener(this);
        actionTitle = (TextView) findViewById(R.id.edit_img_title_text);
        actionTitle.setVisibility(View.GONE);

        bottomRootLayout = (FrameLayout) findViewById(R.id.edit_img_bottom_layout);

        editView = (CTImageEditView) findViewById(R.id.edit_img_image_canvas);
        editView.setCaptureLister(new CTImageEditView.CaptureLister() {
            @Override
            public void doAction() {
                if (ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 1) != null) {
                    ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                updateLastStep();
            }

            @Override
            public void onTouchDown() {
                if (ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 2) != null) {
                    ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // A touch on the canvas flips each bar's visibility on its own, so the title and
                // bottom bars hide and reappear together only as long as they start in the same
                // state.
                titleRootLayout.setVisibility(titleRootLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                bottomRootLayout.setVisibility(bottomRootLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onStickerShow() {
                if (ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 3) != null) {
                    ASMUtils.getInterface("e767cf7db1ae3981407e6364b2211086", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                // Showing a sticker forces both bars visible, even if an earlier touch hid them.
                titleRootLayout.setVisibility(View.VISIBLE);
                bottomRootLayout.setVisibility(View.VISIBLE);
            }
        });
        menuContent = (CTImageEditTabLayout) findViewById(R.id.edit_img_bottom_edit_menu);
        ArrayList<CTImageEditTabLayout.Model> list = new ArrayList<CTImageEditTabLayout.Model>();
        StringBuilder builder = new StringBuilder();
        // Tab order follows these calls. A null config is skipped, so the list can be shorter than
        // six or empty.
        initEditConfig(mImageEditConfig.getMosaicConfig(), list, builder);
        initEditConfig(mImageEditConfig.getDoodleConfig(), list, builder);
        initEditConfig(mImageEditConfig.getTextConfig(), list, builder);
        initEditConfig(mImageEditConfig.getClipConfig(), list, builder);
        initEditConfig(mImageEditConfig.getRotateConfig(), list, builder);
        initEditConfig(mImageEditConfig.getFilterConfig(), list, builder);
        // LBS 放在最后
        initLbsConfig(builder);
        // Each entry ends with a comma, and the substring drops the last one. Example: entries
        // "A," and "location," log as "A,location". Nothing is logged when no tab and no location
        // row was added.
        if (builder.length() != 0) {
            logUBTTrace("o_edit_show", builder.substring(0, builder.length() - 1));
        }
        menuContent.setTabItems(list);

        actionLayout = (LinearLayout) findViewById(R.id.edit_img_bottom_edit_action_layout);
        addText = (TextView) findViewById(R.id.edit_img_bottom_edit_action_addtext);
        addText.setText("+ " + ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditNewwordsboxData()));
        addText.setOnClickListener(this);
        actionCancel = (IconFontView) findViewById(R.id.edit_img_bottom_edit_action_cancel);
        actionSave = (IconFontView) findViewById(R.id.edit_img_bottom_edit_action_save);
        lastStep = (TextView) findViewById(R.id.edit_img_bottom_edit_action_laststep);
        lastStep.setOnClickListener(this);
        // The action-bar cancel and save buttons use actionClickListener; the title buttons,
        // last-step and add-text use this activity's onClick.
        actionCancel.setOnClickListener(actionClickListener);
        actionSave.setOnClickListener(actionClickListener);
    }

    /**
     * As a field initializer it already exists, from construction, when initViews attaches it. It
     * routes the action bar's cancel and save to modeCancel and modelDone.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("c0d598f28ce6529c98b33f209afc7884", 1) != null) {
                ASMUtils.getInterface("c0d598f28ce6529c98b33f209afc7884", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            int id = v.getId();
            if (id == R.id.edit_img_bottom_edit_action_cancel) {
                modeCancel();
            } else if (id == R.id.edit_img_bottom_edit_action_save) {
                modelDone();
            }
        }
    };

    /**
     * 点击取消之后的操作
     */
    private void cancelGoResult() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 21) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // A camera image counts as a success even on cancel: RESULT_OK is returned with an empty
        // edit path, and the caller still gets j() as the original path.
        if (rawImgFromCamera) {
            //如果是拍照的照片，就把原图传回去
            imageEditSuccess("");
        } else {
            onCancel();
        }
    }

    /**
     * Tapping the mode that is already active switches the view to NONE; any other mode is set
     * directly.
     */
    public void onModeClick(CTImageEditMode mode) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 16) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 16).accessFunc(16, new Object[]{mode}, this);
            return;
        }
        if (editView.getMode() == mode) {
            mode = CTImageEditMode.NONE;
        }
        editView.setMode(mode);
    }

    /**
     * Each text confirmed in the dialog becomes a new sticker on the canvas. The dialog is built
     * on the first call only.
     */
    public void onTextModeClick() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 17) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (mTextDialog == null) {
            mTextDialog = new CTImageEditTextEditDialog(this, new CTImageEditTextEditDialog.Callback() {
                @Override
                public void onText(CTImageEditText text) {
                    if (ASMUtils.getInterface("e7a6416419ed6eb7282b2eefd3c17ff4", 1) != null) {
                        ASMUtils.getInterface("e7a6416419ed6eb7282b2eefd3c17ff4", 1).accessFunc(1, new Object[]{text}, this);
                        return;
                    }
                    editView.addStickerText(text);
                }
            });
        }
        mTextDialog.show();
    }

    /**
     * Each mode maps to its own undo step and log tag. In NONE nothing is undone and the tag stays
     * empty, so logUBTAction leaves out the "edit" entry.
     */
    public void onUndoClick() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 19) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 19).accessFunc(19, new Object[0], this);
            return;
        }
        String edit = "";
        CTImageEditMode mode = editView.getMode();
        if (mode == CTImageEditMode.DOODLE) {
            editView.undoDoodle();
            edit = "doodling";
        } else if (mode == CTImageEditMode.MOSAIC) {
            editView.undoMosaic();
            edit = "mosaic";
        } else if (mode == CTImageEditMode.CLIP) {
            editView.resetClip();
            edit = "trim";
        } else if (mode == CTImageEditMode.TEXT) {
            editView.removeLastStickerView();
            edit = "word";
        }
        logUBTAction("c_edit_prev", edit);
    }

    /**
     * Asks for confirmation only after at least one mode was confirmed. The positive button's
     * callback does nothing, and the negative one leaves through cancelGoResult.
     */
    public void onCancelClick() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 20) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (imgIsEdited) {
            CtripDialogExchangeModel exchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag).
                    setBackable(true).setSpaceable(true)
                    .setPostiveText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getContinueEditingData()))
                    .setNegativeText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getGiveupData()))
                    .setDialogContext(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditGiveupAlertMessageData())).creat();

            CtripDialogCallBackContainer eventContainer = new CtripDialogCallBackContainer();
            eventContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                public void callBack() {
                    if (ASMUtils.getInterface("a68da10dd6f792962da3b36d478982d3", 1) != null) {
                        ASMUtils.getInterface("a68da10dd6f792962da3b36d478982d3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                }
            };
            eventContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                public void callBack() {
                    if (ASMUtils.getInterface("657c124b79075c980962da37797960df", 1) != null) {
                        ASMUtils.getInterface("657c124b79075c980962da37797960df", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    cancelGoResult();

                }
            };
            CtripDialogManager.showDialogFragment(this.getSupportFragmentManager(), exchangeModel, eventContainer, null, this);
        } else {
            cancelGoResult();
        }
        // "c_edit_back" is logged whether the user leaves at once or is shown the dialog.
        logUBTAction("c_edit_back", "");
    }

    /**
     * Reachable only from preview mode, because toEditMode hides the finish button; the flattened
     * view therefore holds only committed edits. The output is written to the e() path, which is
     * then returned. A null bitmap ends as a plain cancel.
     */
    public void onDoneClick() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 22) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 22).accessFunc(22, new Object[0], this);
            return;
        }
        Bitmap resultBitmap = editView.saveBitmap();
        logUBTAction("c_edit_select", "");
        if (resultBitmap != null) {
            CTImageEditUtils.saveBitmapToSDCard(resultBitmap, mImageEditConfig.getEditImagePath2());
            imageEditSuccess(mImageEditConfig.getEditImagePath2());
        } else {
            onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 8) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 8).accessFunc(8, new Object[]{v}, this);
            return;
        }
        // Routes the title buttons, last-step and add-text by view id; action-bar cancel and save
        // never arrive here.
        int id = v.getId();
        if (id == R.id.edit_img_bottom_edit_action_laststep) {
            onUndoClick();
        } else if (id == R.id.edit_img_title_finish_text) {
            onDoneClick();
        } else if (id == R.id.edit_img_title_cancel_text) {
            onCancelClick();
        } else if (id == R.id.edit_img_bottom_edit_action_addtext) {
            addTextView();
        }
    }

    @Override
    public String getPageCode() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 3) != null) {
            return (String) ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 3).accessFunc(3, new Object[0], this);
        }
        return "widget_img_edit";
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 1) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 1).accessFunc(1, new Object[0], this);
        }
        return getLogBaseMap();
    }

    /**
     * Returns an empty map while mImageEditConfig is null, so page logging before a successful
     * loadConfig sends no business fields.
     */
    public Map<String, Object> getLogBaseMap() {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 2) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 2).accessFunc(2, new Object[0], this);
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (mImageEditConfig != null) {
            dataMap.put("biztype", mImageEditConfig.getBiztype());
            dataMap.put("source", mImageEditConfig.getSource());
            dataMap.put("ext", mImageEditConfig.getExt());
        }
        return dataMap;
    }

    /**
     * Builds the same map as logUBTAction: base fields, "mode" set to "picture", and "edit" only
     * when logCode is non-empty. A null or empty key skips logging.
     */
    private void logUBTTrace(String key, String logCode) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 27) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 27).accessFunc(27, new Object[]{key, logCode}, this);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(logCode)) {
            map.put("edit", logCode);
        }

        UBTLogUtil.logTrace(key, map);
    }

    /**
     * Same map as logUBTTrace, but sent through UBTLogUtil.logAction for user clicks instead of as
     * a trace.
     */
    private void logUBTAction(String key, String logCode) {
        if (ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 28) != null) {
            ASMUtils.getInterface("a144ef89581bec8fd9ee5445e225a600", 28).accessFunc(28, new Object[]{key, logCode}, this);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(logCode)) {
            map.put("edit", logCode);
        }
        UBTLogUtil.logAction(key, map);
    }
}
