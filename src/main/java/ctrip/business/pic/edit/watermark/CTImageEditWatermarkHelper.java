/*
 * Places a single watermark strip along the bottom edge of the image frame reported by the edit
 * view's helper, replacing any strip added before. Each method first asks ASMUtils for a
 * replacement keyed by an id and index; when one exists the call is handed to it and the local
 * body is skipped.
 */
package ctrip.business.pic.edit.watermark;

import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;

public class CTImageEditWatermarkHelper {
    private CTImageEditView mImageEditView;
    /**
     * The one strip currently attached to the edit view, or null before the first successful add
     * and after removeWatermarkView; kept so that a later add can detach it first.
     */
    private CTImageEditWatermarkView watermarkView;

    public CTImageEditWatermarkHelper(CTImageEditView imageEditView) {
        this.mImageEditView = imageEditView;
    }

    private RectF getFrame() {
        if (ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 2) != null) {
            return (RectF) ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 2).accessFunc(2, new Object[0], this);
        }
        
        return mImageEditView.getImageEditHelper().getFrame();
    }

    public void addWatermarkView(CTImageEditWatermarkConfig config) {
        if (ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 1) != null) {
            ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 1).accessFunc(1, new Object[]{config}, this);
            return;
        }

        RectF rectF = getFrame();
        // A zero-width frame means nothing is placed and any earlier strip stays where it was.
        if (rectF.width() == 0) {
            return;
        }

        if (watermarkView != null) {
            try {
                mImageEditView.removeView(watermarkView);
            } catch (Exception ignore) {
            }
        }

        watermarkView = new CTImageEditWatermarkView(mImageEditView.getContext());

        watermarkView.setData(config.getWatermarkIcon(), config.getWatermarkText());

        int defaultHeight = (int) mImageEditView.getResources().getDimension(R.dimen.edit_images_watermark_view_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                defaultHeight
        );
        // The right margin mirrors the left, and the top margin puts the strip's bottom on the
        // frame's bottom: frame top 100, height 600 and strip height 80 give a top margin of 620.
        int leftMargin = (int) rectF.left;
        params.leftMargin = leftMargin;
        params.rightMargin = leftMargin;
        params.topMargin = (int) (rectF.top + rectF.height() - defaultHeight);

        mImageEditView.addView(watermarkView, params);
    }

    /**
     * Detaches the strip; the edit view's doClip calls it once the strip is part of the image.
     */
    public void removeWatermarkView() {
        if (ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 3) != null) {
            ASMUtils.getInterface("ebfbc1bdaaa28bc2d66bfbdd40742ff0", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mImageEditView.removeView(watermarkView);
        watermarkView = null;
    }
}
