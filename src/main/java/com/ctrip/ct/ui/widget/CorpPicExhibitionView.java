/*
 * Shows a full-screen image gallery over an activity's content view, using three ImageViews (left,
 * current, right) that hold neighbouring pictures and are swapped as the user swipes.
 * showExhibitor stores the config and loads the three images on an IO thread. Once the current
 * bitmap arrives, show attaches the root layout and animates the image from the config's offset
 * rectangle up to its fitted size. Touches pass through touchBegin, touchMove and touchEnd: a tap
 * runs exit, and a drag moves the views and may rotate them. All state lives in one static
 * instance reused across calls, and every animation runs through the chained valueAnimator helper,
 * whose inAnime flag blocks touches while it runs.
 */
package com.ctrip.ct.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.dto.ExhibitionObject;
import com.ctrip.ct.model.dto.Rect;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 调用 {@link #showExhibitor(BaseCorpActivity, ExhibitionObject)} 进行展示
 */
@TargetApi(11)
public class CorpPicExhibitionView {

    /**
     * Single shared instance, created on the first showExhibitor call and kept afterwards, so the
     * inflated views are reused and only mactivity is replaced.
     */
    private static CorpPicExhibitionView instance;

    private static final int IMG_MARGIN = ConvertUtils.dipToPx(27.5f);

    /**
     * Horizontal distance a touch must move from downX before it is treated as a slide instead of
     * a tap.
     */
    private static final int SLIDE_MIN = ConvertUtils.dipToPx(5f);
    /**
     * Size of the image area: the screen minus IMG_MARGIN on both sides, and in height minus the
     * top margin and a further 28dp. It is used for fit scaling, the slide threshold and the
     * show/exit offset.
     */
    private static final float viewWidth = Config.ScreenWidth - IMG_MARGIN * 2;
    private static final float viewHeight = Config.ScreenHeight - IMG_MARGIN - ConvertUtils.dipToPx(28f);
    private static final int EventTypeClick = 0;
    private static final int EventTypeSlide = 1;
    private static final int EventTypePop = 2;
    private static final int EventTypeNone = 100;
    private BaseCorpActivity mactivity;
    private int picSize;
    private ArrayList<String> pics;
    private int currentIndex;
    private RelativeLayout rootView;
    private ViewGroup decorView;
    private Exhibitor exhibitor;
    /**
     * inEvent is true between an accepted ACTION_DOWN and ACTION_UP. sliding is true from the
     * moment a move passes SLIDE_MIN until endSlide, and it also makes delete taps and the
     * snap-back animation back off.
     */
    private boolean inEvent, sliding;
    /**
     * X is the last touch x, used to compute per-move deltas; downX is where the touch started.
     */
    private float X;
    private float downX;
    private int eventType;
    /**
     * Its left and top are read as the start translation and its width as the start scale, by both
     * the show and exit animations.
     */
    private Rect scaleRect;
    private ExhibitionObject config;
    /**
     * inAnime blocks all touch handling while a chained animation started with inAnime=true runs.
     * exhibitorUpdating stops slide from rotating the views twice before updateExhibitor finishes.
     */
    private boolean inAnime;
    private boolean exhibitorUpdating;
    private TextView indexLabel;
    private Button deleteBtn;
    private TextView descLabel;
    /**
     * Displayed size of the current bitmap after fit-center scaling, set in applyBitmap and used
     * by initShowOffset.
     */
    private float imgWidth, imgHeight;
    private int loadTag;

    private CorpPicExhibitionView(BaseCorpActivity activity) {
        mactivity = activity;
        exhibitor = new Exhibitor(activity);
    }

    /**
     * A null config is replaced by a default ExhibitionObject. If the gallery is already attached
     * it is detached first, then the new config is applied and the images start loading. The view
     * appears only after the current image has loaded.
     */
    public static CorpPicExhibitionView showExhibitor(final BaseCorpActivity activity, ExhibitionObject config) {
        if (config == null) {
            return showExhibitor(activity, new ExhibitionObject());
        }
        if (instance == null) {
            instance = new CorpPicExhibitionView(activity);
            instance.initView();
        } else {
            instance.mactivity = activity;
        }
        if (instance.isShown()) {
            instance.hide();
        }
        instance.config = config;
        instance.commonInit();
        return instance;
    }

    /**
     * Check the specific activity with current instance
     *
     * @param activity at primary usage, nullable
     * @return true if greatly matches current instance
     */
    public static boolean isShowing(final BaseCorpActivity activity) {
        if (instance == null)
            return false;
        // Returns false when both activities are null, or when a non-null activity differs from
        // the stored one. A null argument with a stored activity still falls through to the
        // attachment check.
        if ((activity == null && instance.mactivity == null) || (activity != null && activity != instance.mactivity)) {
            return false;
        }
        return instance.isShown();
    }

    public static void hideExhibitor() {
        if (instance == null) return;
        instance.exit();
    }

    private void commonInit() {
        // Loading indicator with a 30 second timeout. It is hidden when the show animation starts
        // or when displayImg abandons a load.
        mactivity.showLoading(false, 30 * 1000, null);
        pics = config.getPicUrls();
        picSize = pics.size();
        currentIndex = config.getCurrentIndex();
        deleteBtn.setVisibility(config.getExhibitType() == 0 ? View.VISIBLE : View.GONE);
        descLabel.setVisibility(config.getExhibitType() == 1 ? View.VISIBLE : View.GONE);
        deleteBtn.setText(MyContextWrapper.getContextWrapper().getResources().getString(R.string.delete));
        inEvent = false;
        exhibitorUpdating = false;
        inAnime = false;
        // Only diff 0 passes show=true, so only the current image's arrival triggers show; the
        // side views are placed one screen width to the left and right.
        generateImgView(exhibitor.currentView, 0);
        generateImgView(exhibitor.leftView, -1);
        generateImgView(exhibitor.rightView, 1);
        updateIndex();
    }

    private void initView() {
        rootView = (RelativeLayout) RelativeLayout.inflate(mactivity, R.layout.pic_exhibition_layout, null);
        indexLabel = (TextView) rootView.findViewById(R.id.index_label);
        deleteBtn = (Button) rootView.findViewById(R.id.delete_btn);
        descLabel = (TextView) rootView.findViewById(R.id.desc_label);
        // The current view is added last so it is drawn above the two neighbours.
        rootView.addView(exhibitor.leftView);
        rootView.addView(exhibitor.rightView);
        rootView.addView(exhibitor.currentView);
        setListeners();
    }

    private void setListeners() {
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during an animation or drag so the view rotation below cannot overlap
                // another one.
                if (inAnime || sliding) return;
                if (!TextUtils.isEmpty(config.getDeleteApi())) {
                    Activity activity = CorpEngine.currentActivity();
                    IWebFragmentListener listener = null;
                    if (activity instanceof BaseCorpActivity) {
                        listener = ((BaseCorpActivity) activity).currentWV();
                    }
                    // Calls the page function as deleteApi(index, "key") on the current activity's
                    // web view, using the index before removal.
                    if (listener != null) {
                        listener.executeJS(config.getDeleteApi() + "(" + currentIndex + ", \"" + config.getKey() + "\")", null);
                    }
                }
                // Deleting the only picture just closes the gallery.
                if (picSize <= 1) {
                    exit();
                    return;
                }
                // task1 slides the current image up off screen. task2 then brings in a neighbour,
                // which is the left one only when the deleted picture is the last.
                Task task1 = new Task() {
                    @Override
                    public void update(ValueAnimator animator, float percent) {
                        exhibitor.currentView.setTranslationY(-percent * Config.ScreenHeight);
                    }
                };
                Task task2 = replaceExhibitor(currentIndex + 1 == picSize, new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the views are swapped. Example with 5 pictures at index 4:
                        // after removal picSize is 4, currentIndex becomes 3 and the left view
                        // loads index 2. At index 1, the index stays 1, now showing the former
                        // picture 2, and the right view loads the new index 2.
                        pics.remove(currentIndex);
                        picSize = pics.size();
                        if (currentIndex == picSize) {
                            currentIndex--;
                            displayImg(exhibitor.leftView, currentIndex - 1, false);
                        } else {
                            displayImg(exhibitor.rightView, currentIndex + 1, false);
                        }
                        updateIndex();
                    }
                });
                // Both tasks run back to back for 300ms each, with touches blocked throughout.
                valueAnimator(300, true, task1, task2);
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches while an animation blocks input, so they cannot start a drag.
                if (inAnime) return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return touchBegin(event);
                    case MotionEvent.ACTION_MOVE:
                        return touchMove(event);
                    case MotionEvent.ACTION_UP:
                        return touchEnd(event);
                    case MotionEvent.ACTION_CANCEL:
                        if (inEvent && eventType == EventTypeSlide) endSlide();
                        inEvent = false;
                        return true;
                }
                return false;
            }
        });
    }

    private boolean touchBegin(final MotionEvent event) {
        if (inEvent) return false;
        // Every touch starts as a tap; touchMove upgrades it to a slide.
        downX = event.getX();
        eventType = EventTypeClick;
        inEvent = true;
        return true;
    }

    private boolean touchMove(final MotionEvent event) {
        if (!inEvent) return false;
        if (eventType == EventTypeSlide) {
            // Deltas are taken from the previous move event, not from downX, so each move adds
            // only the new distance.
            float dx = event.getX() - X;
            X = event.getX();
            // Dragging left on the last picture or right on the first is refused, so the strip
            // never moves toward a missing neighbour.
            if ((dx < 0 && currentIndex >= picSize - 1) || (dx > 0 && currentIndex <= 0)) {
                return false;
            }
            slide(dx);
        } else {
            // Before the slide threshold is crossed the views do not move. X is still updated so
            // the first slide delta starts from here.
            X = event.getX();
            if (Math.abs(X - downX) > SLIDE_MIN) {
                eventType = EventTypeSlide;
                sliding = true;
            }
        }
        return true;
    }

    private void slide(float deltaX) {
        exhibitor.currentView.setTranslationX(exhibitor.currentView.getTranslationX() + deltaX);
        // The side views stay exactly one screen width from the current one, so the three move as
        // a strip.
        exhibitor.leftView.setTranslationX(exhibitor.currentView.getTranslationX() - Config.ScreenWidth);
        exhibitor.rightView.setTranslationX(exhibitor.currentView.getTranslationX() + Config.ScreenWidth);
        if (exhibitorUpdating) return;
        // Once a neighbour comes within two margins of its resting place, the views are rotated so
        // that neighbour becomes current: leftFlag true steps back one index, false steps forward
        // one. Example with IMG_MARGIN 80: dragging right until leftView's translationX is -160 or
        // more triggers the switch.
        boolean leftFlag = exhibitor.leftView.getTranslationX() >= -IMG_MARGIN * 2;
        boolean rightFlag = exhibitor.rightView.getTranslationX() <= IMG_MARGIN * 2;
        if (leftFlag || rightFlag) {
            exhibitorUpdating = true;
            updateExhibitor(leftFlag);
        }
    }

    private boolean touchEnd(final MotionEvent event) {
        if (!inEvent) return false;
        switch (eventType) {
            case EventTypeClick:
                // A touch that never moved past SLIDE_MIN closes the gallery.
                exit();
                break;
            case EventTypeSlide:
                endSlide();
                break;
            default:
                break;
        }
        inEvent = false;
        return true;
    }

    private void endSlide() {
        sliding = false;
        // A drag past a fifth of viewWidth in either direction commits to the neighbour, e.g.
        // 184px when viewWidth is 920. rightFlag, a drag to the right, steps back to the previous
        // index.
        boolean leftFlag = exhibitor.currentView.getTranslationX() <= -(1.0 * viewWidth / 5);
        boolean rightFlag = exhibitor.currentView.getTranslationX() >= 1.0 * viewWidth / 5;
        if (leftFlag || rightFlag) {
            updateExhibitor(rightFlag);
        }
        // The current view's translation is read after any rotation, so startX is the distance
        // still left to animate to zero, and the side views are realigned to it.
        final float startX = exhibitor.currentView.getTranslationX();
        final boolean leftF = leftFlag, rightF = rightFlag;
        exhibitor.leftView.setTranslationX(startX - Config.ScreenWidth);
        exhibitor.rightView.setTranslationX(startX + Config.ScreenWidth);
        Task task = new Task() {
            @Override
            public void update(ValueAnimator animator, float percent) {
                // A new drag started during the snap-back ends the animator at once. The final
                // update returns because sliding is still true, leaving the views where the new
                // drag puts them.
                if (sliding && percent < 1.0f) {
                    animator.end();
                    return;
                }
                if (sliding) {
                    return;
                }
                // Moves linearly from startX to zero. Only the side view that was not just
                // recycled follows, unless nothing was committed, in which case both follow.
                float translation = startX * (1 - percent);
                exhibitor.currentView.setTranslationX(translation);
                if (rightF) {
                    exhibitor.rightView.setTranslationX(translation + Config.ScreenWidth);
                } else if (leftF) {
                    exhibitor.leftView.setTranslationX(translation - Config.ScreenWidth);
                } else {
                    exhibitor.leftView.setTranslationX(translation - Config.ScreenWidth);
                    exhibitor.rightView.setTranslationX(translation + Config.ScreenWidth);
                }
                // On the final frame, the view recycled by updateExhibitor is set to a fixed
                // offset instead of following the strip.
                if (translation == 0) {
                    if (leftF) {
                        exhibitor.rightView.setTranslationX(Config.ScreenWidth);
                    } else if (rightF) {
                        exhibitor.leftView.setTranslationX(-Config.ScreenWidth);
                    }
                }
            }
        };
        // Duration shrinks with the distance already covered: with ScreenWidth 1080 and startX
        // 270, 300 * 810 / 1080 gives 225ms. inAnime is false, so touches still arrive and can
        // interrupt it.
        valueAnimator((long) (300 * (Config.ScreenWidth - Math.abs(startX)) / Config.ScreenWidth), false, task);
    }

    private void exit() {
        Task task = new Task() {
            @Override
            public void update(ValueAnimator animator, float percent) {
                // Reverses the entrance animation: the root fades out while the current image
                // moves and scales from its fitted state back to scaleRect, then finish detaches
                // it.
                rootView.setAlpha(1 - percent);
                exhibitor.currentView.setTranslationX(scaleRect.getLeft() * percent);
                exhibitor.currentView.setTranslationY(scaleRect.getTop() * percent);
                exhibitor.currentView.setScaleX(1 + (scaleRect.getWidth() - 1) * percent);
                exhibitor.currentView.setScaleY(1 + (scaleRect.getWidth() - 1) * percent);
            }

            @Override
            public void finish() {
                hide();
            }
        };
        valueAnimator(true, task);
        // Drops the handler registered under this name when the gallery closes; the same call runs
        // whenever a load is abandoned.
        Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
    }

    private void generateImgView(ImageView imgView, int diff) {
        // Each view fills the parent minus IMG_MARGIN on every side and sits above the delete
        // button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(IMG_MARGIN, IMG_MARGIN, IMG_MARGIN, IMG_MARGIN);
        params.addRule(RelativeLayout.ABOVE, R.id.delete_btn);
        imgView.setLayoutParams(params);
        imgView.setBackgroundResource(R.color.transparent);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setTranslationX(diff * Config.ScreenWidth);
        displayImg(imgView, currentIndex + diff, diff == 0);
    }

    private void displayImg(ImageView imgView, int index, boolean show) {
        // Out-of-range indexes, such as the left neighbour of picture 0, leave the view unchanged.
        if (index >= picSize || index < 0) return;
        String url = pics.get(index);
        if (TextUtils.isEmpty(url)) {
            mactivity.hideLoading();
            Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
            return;
        }
        // A view that still shows an older picture is reset to the placeholder while the new one
        // loads.
        if (imgView.getDrawable() != null) {
            imgView.setImageResource(R.drawable.pic_default);
        }
        // A fresh tag marks the latest request for this view; a result whose tag no longer matches
        // belongs to an earlier request and is dropped.
        final int viewTag = ++loadTag;
        imgView.setTag(viewTag);
        final ImageView view = imgView;
        final boolean isCurrentView = show;
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Picasso's synchronous get blocks, which is why it runs on the IO thread. An
                    // IOException leaves bitmap null.
                    bitmap = Picasso.get().load(url).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap bm = bitmap;
                // A stale or failed load gives up and hides the loading indicator.
                if (viewTag != (Integer) view.getTag()) {
                    mactivity.hideLoading();
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
                    return;
                }
                if (bm == null || viewTag != (Integer) view.getTag()) {
                    mactivity.hideLoading();
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
                    return;
                }
                // Views may only be changed on the UI thread, and applyBitmap checks the tag again
                // there because it can change while the post is queued.
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        applyBitmap(viewTag, view, bm, isCurrentView);
                    }
                });
            }
        });
    }

    private void applyBitmap(int viewTag, ImageView view, Bitmap bitmap, boolean flag) {
        if (viewTag != (int) view.getTag()) {
            return;
        }
        view.setImageBitmap(bitmap);
        // fit the current image into the view bounds, then show it
        if (flag) {
            // Fit-center scale, where the larger ratio wins. Example: a 2000x1000 bitmap in a
            // 920x1600 area gives max(2.17, 0.625) = 2.17, so the image is drawn at 920x460.
            float viewScale = Math.max(bitmap.getWidth() / viewWidth, bitmap.getHeight() / viewHeight);
            this.imgWidth = bitmap.getWidth() / viewScale;
            this.imgHeight = bitmap.getHeight() / viewScale;
            show();
        }
    }

    private void updateExhibitor(boolean next) {
        // With next true, the view steps back one picture: the old left view becomes current, the
        // old current becomes right, and the old right is recycled as the new left and reloaded.
        // With next false, the same rotation runs forward.
        currentIndex = currentIndex + (next ? -1 : 1);
        if (next) {
            ImageView prevImgView = exhibitor.leftView;
            exhibitor.leftView = exhibitor.rightView;
            exhibitor.rightView = exhibitor.currentView;
            exhibitor.currentView = prevImgView;
            displayImg(exhibitor.leftView, currentIndex - 1, false);
        } else {
            ImageView nextImgView = exhibitor.rightView;
            exhibitor.rightView = exhibitor.leftView;
            exhibitor.leftView = exhibitor.currentView;
            exhibitor.currentView = nextImgView;
            displayImg(exhibitor.rightView, currentIndex + 1, false);
        }
        updateIndex();
        // Cleared here, synchronously, so slide may rotate again at the next threshold crossing.
        exhibitorUpdating = false;
    }

    private void updateIndex() {
        // The label is 1-based, e.g. index 0 of 5 shows "1/5". The description changes only in
        // exhibit type 1, and only when a non-null entry exists for the index.
        indexLabel.setText((currentIndex + 1) + "/" + picSize);
        if (config.getExhibitType() == 1 && config.getDescriptions() != null
                && currentIndex < config.getDescriptions().size()) {
            String textValue = config.getDescriptions().get(currentIndex);
            if (textValue != null) {
                descLabel.setText(textValue);
            }
        }
    }

    private void show() {
        // Skips the entrance animation if the gallery is already attached and visible, so a
        // repeated call does not replay it.
        if (isShown() && rootView.getAlpha() > 0.1) return;
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateView();
                // The root is attached first, then initShowOffset sets the start pose that the
                // animation moves to translation zero and scale 1 over 500ms.
                initShowOffset();
                Task task = new Task() {
                    @Override
                    public void update(ValueAnimator animator, float percent) {
                        rootView.setAlpha(percent);
                        exhibitor.currentView.setTranslationX(scaleRect.getLeft() - scaleRect.getLeft() * percent);
                        exhibitor.currentView.setTranslationY(scaleRect.getTop() - scaleRect.getTop() * percent);
                        exhibitor.currentView.setScaleX(scaleRect.getWidth() * (1 - percent) + percent);
                        exhibitor.currentView.setScaleY(scaleRect.getWidth() * (1 - percent) + percent);
                    }

                    @Override
                    public void start() {
                        // The loading indicator is hidden as the entrance animation starts.
                        mactivity.hideLoading();
                    }
                };
                valueAnimator(true, task);
            }
        });
    }

    private void hide() {
        if (isShown()) {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    removeFromDecorView();
                }
            });
        }
    }

    /**
     * Check self is shown currently
     *
     * @return true if shown
     */
    private boolean isShown() {
        // Compares against decorView, the container recorded by updateView, so attachment to any
        // other parent counts as not shown.
        return rootView != null && rootView.getParent() != null && rootView.getParent() == decorView;
    }

    /**
     * Update the root view to the topmost contact container
     */
    private void updateView() {
        // Starts transparent so the view does not flash at full size before the entrance animation
        // positions it.
        rootView.setAlpha(0);
        ViewGroup contactContainer = (ViewGroup) mactivity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            // Moves the root to this activity's content container if it is unattached or attached
            // elsewhere, and records that container for isShown and removeFromDecorView.
            if (rootView.getParent() == null || (rootView.getParent() != null && rootView.getParent() != contactContainer)) {
                if (rootView.getParent() != null)
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                decorView = contactContainer;
                contactContainer.addView(rootView);
            }
        }
    }

    /**
     * clear viewGroup
     */
    private void removeFromDecorView() {
        if (rootView.getParent() == decorView) {
            decorView.removeView(rootView);
        }
    }

    private void initShowOffset() {
        // dwidth and dheight are the fit-center padding between the image area and the drawn
        // image, on each side.
        float dwidth = (viewWidth - imgWidth) / 2f;
        float dheight = (viewHeight - imgHeight) / 2f;

        // The start scale makes the drawn image cover the offset rectangle. Example: a 920x460
        // image and a 184x92 offset give wScale 0.2.
        float wScale = Math.max(config.getOffset().getWidth() / imgWidth, config.getOffset().getHeight() / imgHeight);
        // Places the scaled image at the offset's left edge. It subtracts the scaled padding, then
        // corrects for scaling about the view's centre pivot, then subtracts IMG_MARGIN, where the
        // view is laid out. With viewWidth 920, zero padding and wScale 0.2, tx = left - 368 -
        // IMG_MARGIN.
        float tx = config.getOffset().getLeft() - dwidth * wScale;
        tx -= viewWidth * (1 - wScale) / 2;
        tx -= IMG_MARGIN;
        float ty = config.getOffset().getTop() - dheight * wScale;
        ty -= viewHeight * (1 - wScale) / 2;
        ty -= IMG_MARGIN;
        // wScale is passed for both size arguments, and the animations read getWidth() back as the
        // start scale.
        scaleRect = new Rect(tx, ty, wScale, wScale);
        exhibitor.currentView.setScaleX(wScale);
        exhibitor.currentView.setScaleY(wScale);
        exhibitor.currentView.setTranslationX(tx);
        exhibitor.currentView.setTranslationY(ty);
    }

    /**
     * Runs args[callbackIndex] on its own animator from begin to end, and when it ends starts the
     * next task recursively, so tasks play one after another with the same duration. The inAnime
     * parameter shadows the field: only when the parameter is true is the field set as the first
     * task starts and cleared when the last ends.
     */
    private void valueAnimator(float begin, float end, final long duration, final boolean inAnime,
                               final int callbackIndex, Task... args) {
        // An empty or exhausted task list does nothing.
        if (args == null || args.length - callbackIndex <= 0) return;
        final Task current = args[callbackIndex];
        final int remaining = args.length - callbackIndex - 1;
        ValueAnimator animator = ValueAnimator.ofFloat(begin, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                if (current != null) {
                    current.update(animation, percent);
                }
            }
        });
        animator.addListener(new MAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callbackIndex == 0 && inAnime) {
                    CorpPicExhibitionView.this.inAnime = true;
                }
                if (current != null) {
                    current.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (current != null) {
                    current.finish();
                }
                if (remaining == 0) {
                    if (inAnime)
                        CorpPicExhibitionView.this.inAnime = false;
                } else {
                    valueAnimator(begin, end, duration, inAnime, callbackIndex + 1, args);
                }
            }
        });
        animator.start();
    }

    private void valueAnimator(boolean inAnime, Task... args) {
        // Default duration for the show and exit animations is 500ms.
        valueAnimator(500, inAnime, args);
    }

    private void valueAnimator(long duration, boolean inAnime, Task... args) {
        // Every chained task receives percent running from 0 to 1.
        valueAnimator(0, 1, duration, inAnime, 0, args);
    }

    /**
     * Builds the second delete task. update pulls the chosen neighbour toward zero by scaling its
     * remaining offset each frame, reaching zero at percent 1. finish swaps the views so that
     * neighbour becomes current and the deleted view takes its slot, parked one screen width off
     * with Y reset, then runs the callback.
     */
    private Task replaceExhibitor(final boolean replaceLeft, final Runnable callback) {
        return new Task() {
            @Override
            public void finish() {
                ImageView holder = replaceLeft ? exhibitor.leftView : exhibitor.rightView;
                if (replaceLeft) {
                    exhibitor.leftView = exhibitor.currentView;
                } else {
                    exhibitor.rightView = exhibitor.currentView;
                }
                exhibitor.currentView.setTranslationX(replaceLeft ? -Config.ScreenWidth : Config.ScreenWidth);
                exhibitor.currentView.setTranslationY(0);
                exhibitor.currentView = holder;
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void update(ValueAnimator animator, float percent) {
                if (replaceLeft) {
                    exhibitor.leftView.setTranslationX(exhibitor.leftView.getTranslationX() * (1 - percent));
                } else {
                    exhibitor.rightView.setTranslationX(exhibitor.rightView.getTranslationX() * (1 - percent));
                }
            }
        };
    }
}
