/*
 * Turns touch events on a CTImageEditTagView into dragging within an image rect, and tells a short
 * tap apart from a drag. onTouch keeps per-gesture state across calls. ACTION_DOWN records the
 * down point and the current translation as the last accepted position. Each single-pointer move
 * shifts the view and dims it to half alpha while it reaches outside the rect. ACTION_UP either
 * reports a click, stores the anchor percentages into the CTAddTagModel, or animates the view
 * back. Calls must arrive in gesture order, because move and up rely on fields set at down.
 */
package ctrip.business.pic.edit.tags;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.util.LogUtil;

public class CTImageEditLableMoveHelper {
    private static final String TAG = "CTImageEditLableMoveHelper";
    /**
     * Where the gesture started; each later event is compared against it to tell a tap from a
     * drag, using a 3 px and 200 ms threshold.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Reference point for the move delta, set at down and when the pointer count changes. It is
     * not refreshed while dragging, so each move adds event x minus mX to the view's current
     * translation.
     */
    private float mX;
    private float mY;
    /**
     * Latched true once a move passes the threshold and cleared on up or cancel; while it is true,
     * an up never counts as a click.
     */
    private boolean isMove;
    /**
     * Last position accepted as inside the rect, taken at down and at an up that lands inside;
     * animalBack returns the view here.
     */
    private float lastTranslationY;
    private float lastTranslationX;
    /**
     * Pointer count of the previous event, saved at the end of every onTouch call.
     */
    private int lastPointCount;
    private CTImageEditTagView mView;

    public CTImageEditLableMoveHelper(CTImageEditTagView mView) {
        this.mView = mView;
    }

    // animates the tag back to the last accepted position
    private void animalBack() {
        if (ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 3) != null) {
            ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Runs from the current translation to the last accepted one, on both axes together over
        // 500 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.mView, "translationX", new float[]{this.mView.getTranslationX(), this.lastTranslationX});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.mView, "translationY", new float[]{this.mView.getTranslationY(), this.lastTranslationY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{animatorX, animatorY});
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                if (ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 3) != null) {
                    ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 3).accessFunc(3, new Object[]{animation}, this);
                }
            }

            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 2) != null) {
                    ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 2).accessFunc(2, new Object[]{animation}, this);
                } else {
                    // Restores full opacity, which the move step lowers to 0.5 while the tag is
                    // outside the rect.
                    CTImageEditLableMoveHelper.this.mView.setAlpha(1f);
                }
            }

            public void onAnimationRepeat(Animator animation) {
                if (ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 4) != null) {
                    ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 4).accessFunc(4, new Object[]{animation}, this);
                }
            }

            public void onAnimationStart(Animator animation) {
                if (ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 1) != null) {
                    ASMUtils.getInterface("d40da0fdb2cbac7b016453524c3c710e", 1).accessFunc(1, new Object[]{animation}, this);
                }
            }
        });
        animatorSet.start();
    }

    private boolean isInside(MotionEvent event, RectF rect) {
        IChangeDispatcher dispatcher;
        boolean inside = false;
        if((dispatcher = ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 2)) != null) {
            return ((Boolean)ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 2).accessFunc(2, new Object[]{event, rect}, this)).booleanValue();
        }

        float[] delta = new float[]{event.getX() - this.mX, event.getY() - this.mY};
        float translationX = this.mView.getTranslationX() + delta[0];
        float translationY = this.mView.getTranslationY() + delta[1];
        int width = this.mView.getWidth();
        int height = this.mView.getHeight();
        // Strict comparisons require the whole view box to lie inside the rect: with rect.left 0,
        // rect.right 100 and width 30, a translationX of 70 gives a right edge of 100, which is
        // not less than 100, so the tag counts as outside.
        int insideX = rect.left < translationX && rect.right > translationX + width ? 1 : 0;
        int insideY = rect.top < translationY && rect.bottom > translationY + height ? 1 : 0;
        if(insideX != 0 && insideY != 0) {
            inside = true;
        }

        return inside;
    }

    public boolean onTouch(MotionEvent event, CTAddTagModel model, RectF rect) {
        IChangeDispatcher dispatcher;
        if((dispatcher = ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 1)) != null) {
            return ((Boolean)ASMUtils.getInterface("5116ac04f14e2fa8a6fc04e2e85269c7", 1).accessFunc(1, new Object[]{event, model, rect}, this)).booleanValue();
        }

        boolean result = true;
        switch(event.getActionMasked()) {
            // Asking the parent not to intercept keeps the rest of the gesture on this view, and
            // down returns true.
            case MotionEvent.ACTION_DOWN: {
                this.mDownX = event.getX();
                this.mDownY = event.getY();
                this.mX = event.getX();
                this.mY = event.getY();
                this.mView.getParent().requestDisallowInterceptTouchEvent(true);
                this.lastTranslationY = this.mView.getTranslationY();
                this.lastTranslationX = this.mView.getTranslationX();
                break;
            }
            // Up always returns false and resets isMove.
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - this.mDownX);
                float dy = Math.abs(y - this.mDownY);
                // a short press without movement counts as a click
                if(!this.isMove && dx < 3f && dy < 3f && event.getEventTime() - event.getDownTime() < 200) {
                    this.mView.onClickSelf(x);
                }
                else {
                    float[] delta = new float[]{event.getX() - this.mX, event.getY() - this.mY};
                    float translationX = this.mView.getTranslationX() + delta[0];
                    float translationY = this.mView.getTranslationY() + delta[1];
                    int width = this.mView.getWidth();
                    int height = this.mView.getHeight();
                    int insideX = rect.left < translationX && rect.right > width + translationX ? 1 : 0;
                    int insideY = rect.top < translationY && rect.bottom > height + translationY ? 1 : 0;
                    if(insideX != 0 && insideY != 0) {
                        // The anchor X sits circleradius inside the end chosen by isRight. With
                        // rect.left 0, rect width 400, translationX 100, view width 80 and
                        // circleradius 10, the left side gives (100 + 10) / 400 = 0.275 and the
                        // right side gives (100 + 80 - 10) / 400 = 0.425.
                        if(model.isRight()) {
                            model.setPointPercentX((translationX - rect.left + width - this.mView.circleradius) / rect.width());
                        }
                        else {
                            model.setPointPercentX((translationX - rect.left + this.mView.circleradius) / rect.width());
                        }

                        // Y is the view's vertical centre: translationY 50, height 40, rect top 0
                        // and rect height 300 give (50 + 20) / 300, about 0.233.
                        model.setPointPercentY((translationY - rect.top + height / 2f) / rect.height());
                        // The view's actual translation is saved, not the computed one that
                        // includes this last delta.
                        this.lastTranslationY = this.mView.getTranslationY();
                        this.lastTranslationX = this.mView.getTranslationX();
                    }
                    else {
                        // Dropped outside, so the model is left unchanged and the view slides
                        // back.
                        this.animalBack();
                    }
                }

                this.isMove = false;
                result = false;
                break;
            }
            // Only a move with one pointer, following an event that also had one pointer, can
            // drag.
            case MotionEvent.ACTION_MOVE: {
                this.mView.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getPointerCount() == 1) {
                    if(this.lastPointCount == 1) {
                        float dx = Math.abs(event.getX() - this.mDownX);
                        float dy = Math.abs(event.getY() - this.mDownY);
                        // The drag starts when the finger has moved at least 3 px horizontally or
                        // more than 3 px vertically, or the press has lasted over 200 ms, so
                        // holding still for 250 ms also starts it.
                        boolean moved = dx >= 3f || dy > 3f || event.getEventTime() - event.getDownTime() > 200;
                        if(!this.isMove && moved) {
                            this.isMove = true;
                        }

                        if(this.isMove) {
                            float[] delta = new float[]{event.getX() - this.mX, event.getY() - this.mY};
                            float translationX1 = this.mView.getTranslationX() + delta[0];
                            float translationY1 = this.mView.getTranslationY() + delta[1];
                            LogUtil.d("CTImageEditLableMoveHelper", "translationX: " + translationX1 + " translationY: " + translationY1);
                            int width1 = this.mView.getWidth();
                            int height1 = this.mView.getHeight();
                            // The view follows the finger even outside the rect; only the alpha
                            // shows that the position will be rejected on release.
                            this.mView.setTranslationX(translationX1);
                            this.mView.setTranslationY(translationY1);
                            int insideX = rect.left < translationX1 && rect.right > translationX1 + width1 ? 1 : 0;
                            int insideY = rect.top < translationY1 && rect.bottom > translationY1 + height1 ? 1 : 0;

                            // half transparent while dragged outside the image bounds
                            if(insideX == 0 || insideY == 0) {
                                if(this.mView.getAlpha() != 0.5f) {
                                    this.mView.setAlpha(0.5f);
                                }
                            }
                            else if(this.mView.getAlpha() != 1f) {
                                this.mView.setAlpha(1f);
                            }
                        }
                        else {
                            result = false;
                        }
                    }
                    else {
                        // The first single-pointer move after a multi-pointer event only
                        // re-anchors mX and mY, so the next delta is measured from this point.
                        this.mX = event.getX();
                        this.mY = event.getY();
                        result = false;
                    }
                }
                else {
                    result = false;
                }

                break;
            }
            // On cancel the view stays where the drag left it and does not animate back.
            case MotionEvent.ACTION_CANCEL: {
                this.isMove = false;
                result = false;
                break;
            }
            default: {
                result = false;
                break;
            }
        }

        this.lastPointCount = event.getPointerCount();
        return result;
    }
}
