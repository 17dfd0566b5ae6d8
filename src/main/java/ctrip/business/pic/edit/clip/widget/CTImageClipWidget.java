/*
 * Combines a CTImageEditView in clip mode with a CTImageClipMenuView in one panel and turns menu
 * events into edits of the image view. setData must be called once after construction. It fills
 * the menu, loads the bitmap and works out the ratio used for the original option. After delays it
 * switches the view to clip mode and resets the clip. Option taps change the clip ratio and reset
 * the frame, and reset restores the clip. Confirm clips, saves a bitmap and passes it with the
 * option to ImageClipWidgetListener. release frees the image view when the widget's use ends.
 * Every method first defers to the ASMUtils interface for its index when one is present.
 */
package ctrip.business.pic.edit.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

/**
 * 裁剪弹窗
 */
public class CTImageClipWidget extends FrameLayout implements CTImageClipMenuView.ClipMenuListener {
    private CTImageEditView imageEditView;
    private CTImageClipMenuView menuView;
    private ImageClipWidgetListener mListener;
    /**
     * Two pixel values passed to setClipConfig together with false in setData.
     */
    private int[] menusHeight = new int[]{DeviceUtil.getPixelFromDip(5), DeviceUtil.getPixelFromDip(10)};
    /**
     * The ratio used for SCALE_ORIGIN; setData sets it, and it is null before that.
     */
    private Float originAspectRatio = null;
    /**
     * Source of the edit config in setData and of the log map for option taps; null until setData
     * runs.
     */
    private ICTMultipleImagesEdit ictMultipleImagesEdit;


    public CTImageClipWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageClipWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageClipWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 1) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 1).accessFunc(1, new Object[0], this);
            return;
        }

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_clip_widget, this, true);
        menuView = rootView.findViewById(R.id.mult_images_clip_menu_view);
        imageEditView = rootView.findViewById(R.id.mult_images_edit_clip_view);
        // The widget listens to its own menu, so every menu event passes through the handlers
        // below.
        menuView.setClipMenuListener(this);
    }

    // 拿到内部的imageEditView
    public static CTImageEditView getImageEditView(CTImageClipWidget widget) {
        return widget.imageEditView;
    }

    /**
     * 设置数据
     */
    public void setData(ICTMultipleImagesEdit edit, Bitmap bitmap, ArrayList<CTImageClipScaleType> scaleTypes,
                        CTImageClipScaleType currSelectedOption) {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 2) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 2).accessFunc(2, new Object[]{edit, bitmap, scaleTypes, currSelectedOption}, this);
            return;
        }
        this.ictMultipleImagesEdit = edit;
        // With no selection given, the first option is chosen; an empty list leaves the selection
        // null, the menu empty and the ratio untouched, and a null scaleTypes throws here.
        if (currSelectedOption == null && scaleTypes.size() > 0) {
            currSelectedOption = scaleTypes.get(0);
        }
        menuView.setData(scaleTypes, currSelectedOption);
        imageEditView.setWillNotDraw(false);
        imageEditView.setClipConfig(false, menusHeight);
        imageEditView.setImageBitmap(bitmap);

        CTMultipleImagesEditConfig imagesEditConfig = edit.getImagesEditConfig();
        // Width is divided by height as floats, so a 1200x800 bitmap gives 1.5 rather than the
        // integer 1.
        float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        // With a config, getDisplayRatio works from this ratio and the configured min and max; if
        // the field is still null afterwards, the raw ratio is used, so without a config a
        // 1200x800 bitmap gives 1.5.
        if (imagesEditConfig != null) {
            this.originAspectRatio = MultipleImagesCompressUtil.getDisplayRatio(aspectRatio, imagesEditConfig.getMinAspectRatio(),
                    imagesEditConfig.getMaxAspectRatio());
        }
        if (this.originAspectRatio == null) {
            this.originAspectRatio = aspectRatio;
        }
        // Passing true only sets the ratio here, because the delayed step below resets the clip.
        setImageEditViewScaleType(currSelectedOption, true);
        // After 100 ms on the view's queue the view enters clip mode before resetClip(0), and a
        // second, no-argument resetClip is then queued through ThreadUtils with 100 as its delay
        // argument.
        imageEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("02f0b069ea02479ce88d2ed5190f5d8c", 1) != null) {
                    ASMUtils.getInterface("02f0b069ea02479ce88d2ed5190f5d8c", 1).accessFunc(1, new Object[0], this);
                    return;
                }


                getImageEditView(CTImageClipWidget.this).setMode2(CTImageEditMode.CLIP);
                getImageEditView(CTImageClipWidget.this).resetClip(0);
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("5226e11ab0797ce4ec984fa3e738bc37", 1) != null) {
                            ASMUtils.getInterface("5226e11ab0797ce4ec984fa3e738bc37", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        getImageEditView(CTImageClipWidget.this).resetClip();
                    }
                }, 100);

            }
        }, 100);

    }

    public void setImageClipWidgetListener(ImageClipWidgetListener listener) {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 8) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }

        this.mListener = listener;
    }

    /**
     * 设置ImageEditView的scaleType
     *
     * @param needResetClip 为true时只设置裁剪比例，不重置图片的裁剪位置；为false时同时重置
     */
    private void setImageEditViewScaleType(CTImageClipScaleType scaleType, boolean needResetClip) {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 6) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 6).accessFunc(6, new Object[]{scaleType, new Byte(needResetClip ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (scaleType != null) {
            Float aspectRatio;
            // SCALE_ORIGIN takes the ratio worked out in setData; every other option supplies its
            // own.
            if (scaleType == CTImageClipScaleType.SCALE_ORIGIN) {
                aspectRatio = originAspectRatio;
            } else {
                aspectRatio = scaleType.getAspectRatio();
            }
            // A null ratio, such as SCALE_ORIGIN before setData has run, changes nothing.
            if (aspectRatio != null) {
                imageEditView.setClipRatio(aspectRatio);
                // Only option taps pass false, so there the frame is reset to the new ratio at
                // once.
                if (!needResetClip) {
                    imageEditView.resetClip(0);
                }
            }
        }
    }

    @Override
    public void onClipOptionClick(CTImageClipScaleType currSelectedOption) {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 5) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 5).accessFunc(5, new Object[]{currSelectedOption}, this);
            return;
        }

        // The log is written only once setData has supplied the edit source; the option is
        // non-null here because the menu reports only tagged options.
        if (ictMultipleImagesEdit != null) {
            MultipleImagesEditLogUtil.trimSizeClickLog(ictMultipleImagesEdit.getBaseLogMap(), currSelectedOption.getScaleType());
        }


        setImageEditViewScaleType(currSelectedOption, false);
    }

    @Override
    public void onCloseClick() {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 3) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (mListener != null) {
            mListener.onCloseClick();
        }
    }

    @Override
    public void onConfirmClick(CTImageClipScaleType currSelectedOption) {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 4) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 4).accessFunc(4, new Object[]{currSelectedOption}, this);
            return;
        }

        // Without a listener nothing is clipped or saved and the tap has no effect; doClip runs
        // before saveBitmap, and the saved bitmap goes to the listener with the menu's option,
        // which may be null.
        if (mListener != null) {
            imageEditView.doClip();
            Bitmap clipBitmap = imageEditView.saveBitmap();
            mListener.onConfirmClick(clipBitmap, currSelectedOption);
        }
    }

    @Override
    public void onRestClick() {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 7) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // Uses the no-argument resetClip, unlike the resetClip(0) that follows a ratio change.
        imageEditView.resetClip();
    }

    public void release() {
        if (ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 9) != null) {
            ASMUtils.getInterface("5e3d1b6fefa54b9b4cf750fded08c797", 9).accessFunc(9, new Object[0], this);
            return;
        }

        // CTImageClipDialog calls this from its dismiss listener.
        imageEditView.release();
    }

    public interface ImageClipWidgetListener {
        void onCloseClick();

        void onConfirmClick(Bitmap clipBitmap, CTImageClipScaleType currSelectedOption);
    }
}
