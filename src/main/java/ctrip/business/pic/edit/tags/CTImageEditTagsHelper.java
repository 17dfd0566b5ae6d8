/*
 * Places, replaces, flips and removes tag views over a CTImageEditView, keeping each tag's anchor
 * as fractions of the image frame from getFrame. addStickerTagView adds a hidden tag, waits for
 * its first global layout so its sizes are known, then calculate turns the model's percent point
 * into translations, wires the popup listener and shows it. onEdit stores the tag and model as the
 * editing pair; the next addStickerTagView deletes that tag and gives the new model its position
 * and side. Deletes also remove the model from the caller's list, which this helper shares by
 * reference.
 */
package ctrip.business.pic.edit.tags;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;

import java.util.ArrayList;
import java.util.List;

public class CTImageEditTagsHelper {
    private CTImageEditView mImageEditView;
    /**
     * Set only by onEdit and cleared once addStickerTagView has used it; both fields together mark
     * the tag whose replacement is pending.
     */
    private CTAddTagModel editingCTAddTagModel;
    private CTImageEditTagView editingItemTagView;
    /**
     * Replaced by the caller's list in addStickerTagView, so removals in deleteTag change that
     * same list; new models are not added here.
     */
    private List<CTAddTagModel> allTagModels = new ArrayList<CTAddTagModel>();
    private ICTMultipleImagesEdit ictMultipleImagesEdit;

    public CTImageEditTagsHelper(CTImageEditView imageEditView) {
        mImageEditView = imageEditView;
    }

    /**
     * Needs the tag to be laid out already, because it reads measured width, height and the circle
     * and image widths; addStickerTagView calls it from the first global layout.
     */
    private void calculate(CTImageEditTagView tagView, CTAddTagModel tagModel) {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 4) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 4).accessFunc(4, new Object[]{tagView, tagModel}, this);
            return;
        }
        int width = tagView.getMeasuredWidth();
        int height = tagView.getHeight();

        RectF imageEditRect = this.getFrame();

        // The circle's centre sits one radius in from the tag's outer edge, so this radius is the
        // offset between the tag edge and the anchor point.
        float leftMarginFromLeftImage = tagView.circleradius;

        float orgLeft;
        float orgTop;

        int leftCircleViewWidth = tagView.getCircleViewWidth();
        int leftImageWidth = tagView.getLeftImageWidth();
        boolean isRight = false;
        // A percent of exactly 0 on either axis counts as no position, so the tag falls back to
        // being centred in the view.
        if (tagModel.getPointPercentX() > 0 && tagModel.getPointPercentY() > 0) {
            isRight = tagModel.isRight();
            // Anchor in frame pixels; orgTop already includes frame.top, while orgLeft adds
            // frame.left only in the branches below.
            orgLeft = tagModel.getPointPercentX() * imageEditRect.width();
            orgTop = tagModel.getPointPercentY() * imageEditRect.height() + imageEditRect.top;
            if (isRight) {
                // In right mode the tag ends one radius past the anchor; for a 1000px frame at 0.5
                // with radius 10 and tag width 300, this gives 500 + 10 - 300 = 210, and the left
                // becomes 210 plus frame.left.
                int tempOrigLeft = (int) (orgLeft + leftMarginFromLeftImage - width);
                // If the tag would start left of the frame, it is pinned to frame.left and its
                // text is narrowed to the space between the frame edge and one radius past the
                // anchor, less the circle and left image widths.
                if (tempOrigLeft < 0) {
                    tagView.setTextViewWidth((int) (tagModel.getPointPercentX() * imageEditRect.width()
                            + leftMarginFromLeftImage - leftCircleViewWidth - leftImageWidth));
                    orgLeft = imageEditRect.left;
                } else {
                    orgLeft = tempOrigLeft + imageEditRect.left;
                }
            } else {
                // In left mode the circle centre lands on the anchor; with frame.left 40 and the
                // same numbers, the left is 500 + 40 - 10 = 530.
                orgLeft = tagModel.getPointPercentX() * imageEditRect.width() + imageEditRect.left - tagView.circleradius;
            }
        } else {
            // Without a stored point, the tag is centred horizontally in the edit view and placed
            // at half its height, and that point is saved back into the model as percents of the
            // frame.
            orgLeft = mImageEditView.getWidth() / 2f - width / 2f;
            orgTop = mImageEditView.getHeight() / 2f;
            tagModel.setPointPercentX((orgLeft - imageEditRect.left + leftMarginFromLeftImage)
                    / imageEditRect.width());
            tagModel.setPointPercentY((orgTop - imageEditRect.top) / imageEditRect.height());
            tagModel.setRight(false);
            // The clamp to frame.left happens after the percent has been stored, so the saved
            // anchor keeps the unclamped position.
            if (orgLeft < imageEditRect.left) {
                orgLeft = imageEditRect.left;
            }

        }
        // Left-mode tags can only overflow on the right; in the 530 example, a frame right of 1040
        // leaves 510, which is not less than 300, so the width stays.
        if (!isRight) {
            float rightMarginFromImageEditViewRight = imageEditRect.right - orgLeft;
            if (rightMarginFromImageEditViewRight < width) {
                tagView.setTextViewWidth((int) rightMarginFromImageEditViewRight - leftCircleViewWidth - leftImageWidth);
            }

        }

        tagView.setTranslationX(orgLeft);
        // Translations position the tag inside the edit view; the vertical one centres the tag on
        // orgTop, with the height halved in integer arithmetic.
        tagView.setTranslationY(orgTop - height / 2);
    }


    public void addStickerTagView(ICTMultipleImagesEdit ictMultipleImagesEdit, List<CTAddTagModel> tagModels, CTAddTagModel tagModel, String flag) {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 2) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 2).accessFunc(2, new Object[]{ictMultipleImagesEdit, tagModels, tagModel, flag}, this);
            return;
        }
        this.allTagModels = tagModels;
        this.ictMultipleImagesEdit = ictMultipleImagesEdit;
        final CTImageEditTagView tagView;
        // A pending edit turns this add into a replace: the old tag goes, and the new model takes
        // its percents and side before the shared state is cleared.
        if (editingCTAddTagModel != null && editingItemTagView != null) {
            deleteTag(editingItemTagView, editingCTAddTagModel);
            tagModel.setPointPercentX(editingCTAddTagModel.getPointPercentX());
            tagModel.setPointPercentY(editingCTAddTagModel.getPointPercentY());
            tagModel.setRight(editingCTAddTagModel.isRight());
            clearTagEditingState();
        }
        tagView = new CTImageEditTagView(mImageEditView.getContext());
        mImageEditView.addView(tagView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Kept invisible until calculate has placed it, so it never shows for a frame at the
        // origin before it has its translations.
        tagView.setVisibility(View.INVISIBLE);
        // The frame is read once here and kept by the tag for its move helper; it is not refreshed
        // if the frame changes later.
        tagView.setData(tagModel, this.getFrame());

        final ViewTreeObserver viewTreeObserver = tagView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("087b6ef7b82a6938b42ee254b67c5427", 1) != null) {
                    ASMUtils.getInterface("087b6ef7b82a6938b42ee254b67c5427", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Removed first so that calculate and addListener run only once, even though later
                // layouts fire this callback again.
                tagView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                calculate(tagView, tagModel);
                addListener(tagView, tagModel, flag);
                tagView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void addListener(final CTImageEditTagView tagView, final CTAddTagModel tagModel, final String flag) {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 3) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 3).accessFunc(3, new Object[]{tagView, tagModel, flag}, this);
            return;
        }
        tagView.setEditTagPopupWindowListener(new CTImageEditTagPopupWindow.EditTagPopupWindowListener() {
            @Override
            public void onEdit() {
                if (ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 2) != null) {
                    ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationEditLog(ictMultipleImagesEdit.getBaseLogMap());
                }
                MultipleImagesEditUtil.gotoSelectPoi(tagView.getContext(), flag);
                // Only records the pair; the replacement happens when a later addStickerTagView
                // call arrives.
                editingCTAddTagModel = tagModel;
                editingItemTagView = tagView;
            }

            @Override
            public void onDelete() {
                if (ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 1) != null) {
                    ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Removes the view and the model; the logging call afterwards is skipped when no
                // ICTMultipleImagesEdit has been passed in.
                deleteTag(tagView, tagModel);
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationDeleteLog(ictMultipleImagesEdit.getBaseLogMap());
                }
            }

            @Override
            public void onFlip() {
                if (ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 3) != null) {
                    ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 3).accessFunc(3, new Object[]{}, this);
                    return;
                }
                if (ictMultipleImagesEdit != null) {
                    MultipleImagesEditLogUtil.locationOverturnLog(ictMultipleImagesEdit.getBaseLogMap());
                }
                flip(tagView, tagModel);
            }

            @Override
            public void onTouchMove() {
                if (ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 4) != null) {
                    ASMUtils.getInterface("4cf334b897e51d1d8e111f737a78c16a", 4).accessFunc(4, new Object[]{}, this);
                    return;
                }
                if (ictMultipleImagesEdit != null) {
                    // Every touch event on the tag marks the images as edited, not only real
                    // moves.
                    ictMultipleImagesEdit.hasEditAction();
                }
            }
        });
    }

    public void removeAllStickerTagView() {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 1) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // Tag views are collected first and removed afterwards, because removing while indexing
        // children would shift them and skip some; models in allTagModels are left in place.
        List<CTImageEditTagView> tagViewList = new ArrayList<>();
        for (int i = 0; i < mImageEditView.getChildCount(); i++) {
            final View view = mImageEditView.getChildAt(i);
            if (view instanceof CTImageEditTagView) {
                tagViewList.add((CTImageEditTagView) view);
            }
        }
        for (final CTImageEditTagView tagView : tagViewList) {
            mImageEditView.removeView(tagView);
        }
    }

    //region 删除贴纸

    private void deleteTag(final CTImageEditTagView tagView, CTAddTagModel tagModel) {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 5) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 5).accessFunc(5, new Object[]{tagView, tagModel}, this);
            return;
        }
        // Failures from removeView or the list removal are printed and swallowed, so a delete
        // never throws to the popup callback.
        try {
            mImageEditView.removeView(tagView);
            allTagModels.remove(tagModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region 翻转贴纸

    private void flip(CTImageEditTagView tagView, CTAddTagModel tagModel) {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 6) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 6).accessFunc(6, new Object[]{tagView, tagModel}, this);
            return;
        }
        RectF imageEditRect = this.getFrame();
        float leftMarginFromLeftImage = tagView.circleradius;
        // The side toggles, and the anchor percent moves by the tag width minus one radius; at 0.5
        // on a 1000px frame with a 300px tag and radius 10, flipping to right gives (500 + 290) /
        // 1000 = 0.79.
        boolean isRight = !tagModel.isRight();
        float left = tagModel.getPointPercentX() * imageEditRect.width();
        if (isRight) {
            left = left + tagView.getWidth() - leftMarginFromLeftImage;
        } else {
            left = left - tagView.getWidth() + leftMarginFromLeftImage;
        }
        tagModel.setPointPercentX(left / imageEditRect.width());
        tagModel.setRight(isRight);
        // Only the model and the visible circle change; the tag view's translation is left as it
        // is.
        tagView.setShowRightOrLeft(isRight);
    }

    //endregion

    //region 计算、工具

    public void clearTagEditingState() {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 8) != null) {
            ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        // Public so callers can drop a pending edit, for example when the user leaves the place
        // selection without picking one.
        editingCTAddTagModel = null;
        editingItemTagView = null;
    }


    public RectF getFrame() {
        if (ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 7) != null) {
            return (RectF) ASMUtils.getInterface("362ca92057019b083e102d2b5adfddd9", 7).accessFunc(7, new Object[]{}, this);
        }
        // Every percent in this helper is relative to this rectangle's width and height.
        return mImageEditView.getImageEditHelper().getFrame();
    }

    //endregion

}
