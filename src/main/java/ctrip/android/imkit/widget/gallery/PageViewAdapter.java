/*
 * Supplies the pages of a full-screen image gallery to a ViewPager. Each page gets a PhotoView
 * that is filled with a small preview bitmap, when there is one, and with the large bitmap, and
 * that is wired for tap-to-close and long-press-to-save. The host sets mPosition through
 * setmPosition. The tap handler uses it to pick the thumbnail rectangle that the closing animation
 * shrinks toward, and the long-press menu uses it to pick the item to save. Closing fades and
 * hides the shared viewPage container and notifies the gone listener. Every method first asks
 * ASMUtils for a replacement keyed by an id and an index; when one is returned, the call is handed
 * to it and the body below is skipped.
 */
package ctrip.android.imkit.widget.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.widget.ActionSheet;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 两件事 1：切换图片 2：控制PhotoView的长按
 */

public class PageViewAdapter extends PagerAdapter {
    /**
     * Backing items, public and replaced wholesale by setData; every index taken from mPosition or
     * getPosition is read against whatever list is held at that moment.
     */
    public List<ImageItem> arrayList;
    private Activity activity;
    /**
     * mPosition is the page the host last reported through setmPosition. isAddPosition is an
     * offset that setIsAddPosition only ever adds to and that getPosition applies in loop mode.
     */
    private int mPosition, isAddPosition;
    /**
     * Outer gallery container: the close animation may fade it, and both animation listeners hide
     * it and restore its black background and full alpha.
     */
    private View viewPage;
    private GalleryView.GalleryGoneListener listener;
    private GalleryView.GalleryOption galleryOption;
    /**
     * Last long-press menu built, kept in a field so its item handler can dismiss it.
     */
    private ActionSheet mActionSheet;
    private boolean isInfiniteLoop = false; // 如果是true 就是修改循环 count
    private LayoutInflater inflater;
    /**
     * Page object last passed to setPrimaryItem, handed out by getPrimaryItem.
     */
    private View mCurrentView;

    /**
     * Leaves option and listener null, so a tap plays the plain shrink animation, logs no business
     * name and notifies no one.
     */
    public PageViewAdapter(Activity activity, List<ImageItem> arrayList, View viewPage) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.arrayList = arrayList;
        this.viewPage = viewPage;
    }

    public PageViewAdapter(Activity activity, List<ImageItem> arrayList, View viewPage, GalleryView.GalleryOption option, GalleryView.GalleryGoneListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.arrayList = arrayList;
        this.viewPage = viewPage;
        this.listener = listener;
        this.galleryOption = option;
    }

    /**
     * Maps an adapter position to an index in arrayList. In loop mode the offset is added and the
     * sum wrapped, so with 5 items, offset 2 and position 7 the index is (7+2)%5 = 4. Otherwise
     * the position is used unchanged.
     */
    private int getPosition(int position) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 7) != null) {
            return (int) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 7).accessFunc(7, new Object[]{position}, this);
        }

        return isInfiniteLoop ? (position + isAddPosition) % arrayList.size() : position;
    }

    /**
     * Removes the view that instantiateItem returned as this page's key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 2) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 2).accessFunc(2, new Object[]{container, position, object}, this);
            return;
        }

        container.removeView((View) object);
    }

    /**
     * Builds, without starting, the close animation for one page view; duration, interpolator and
     * listeners are left to the caller. With a usable thumbnail rectangle, the view slides its
     * centre onto the thumbnail's centre while scaling to zero and fading out. With an off-screen
     * thumbnail or none at all, it shrinks to 30% in place and fades.
     */
    public AnimatorSet getAnimatorSet(final ThumbImgPosition thumbImgPosition, View view) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 14) != null) {
            return (AnimatorSet) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 14).accessFunc(14, new Object[]{thumbImgPosition, view}, this);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        Point start = new Point();
        Point end = new Point();
        if (thumbImgPosition != null) { //不为空
            float ratioWH = (float) thumbImgPosition.widght / view.getWidth();
            float ratioHW = (float) thumbImgPosition.height / view.getHeight();
            int direction = ratioWH < ratioHW ? -1 : ratioWH == ratioHW ? 0 : 1;
            // Centres are taken in the parent's coordinates. A view at x=0 that is 1080 wide has
            // centre x 540, and a thumbnail at leftX 100 that is 200 wide has centre x 200, so
            // translationX runs to -340.
            start.set((int) (view.getX() + view.getWidth() / 2), (int) (view.getY() + view.getHeight() / 2));
            end.set(thumbImgPosition.leftX + thumbImgPosition.widght / 2, thumbImgPosition.leftY + thumbImgPosition.height / 2);

            // 前者控制是不是在屏幕外
            if ((thumbImgPosition.leftX > 0 || thumbImgPosition.leftX + thumbImgPosition.widght > 0) && (thumbImgPosition.leftY > 0 || thumbImgPosition.leftY + thumbImgPosition.height > 0)) {
                animatorSet.play(ObjectAnimator.ofFloat(view, "translationX", end.x - start.x))
                        .with(ObjectAnimator.ofFloat(view, "translationY", end.y - start.y))
                        .with(ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, 0F))
                        .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, 0F))
                        .with(ObjectAnimator.ofFloat(view, "alpha", 1F, 0F));
            } else {
                animatorSet.play(ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, 0.3f))
                        .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, 0.3f))
                        .with(ObjectAnimator.ofFloat(view, "alpha", 1F, 0F));
            }
        } else {
            animatorSet.play(ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, 0.3f))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, 0.3f))
                    .with(ObjectAnimator.ofFloat(view, "alpha", 1F, 0F));
        }
        return animatorSet;
    }

    /**
     * In loop mode, reports Integer.MAX_VALUE so paging never reaches an end, while getPosition
     * folds each position back onto the list. Otherwise it reports the list size.
     */
    @Override
    public int getCount() {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 3) != null) {
            return (int) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 3).accessFunc(3, new Object[0], this);
        }

        return isInfiniteLoop ? Integer.MAX_VALUE : arrayList.size();
    }

    /**
     * Null until the pager has called setPrimaryItem at least once.
     */
    public View getPrimaryItem() {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 6) != null) {
            return (View) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 6).accessFunc(6, new Object[0], this);
        }

        return mCurrentView;
    }

    /**
     * Inflates one page, adds it to the container and returns the view itself as the page key,
     * which isViewFromObject and destroyItem depend on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 9) != null) {
            return ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 9).accessFunc(9, new Object[]{container, position}, this);
        }

        View contentView = inflater.inflate(R.layout.imkit_item_pager_image_pure, container, false);
        final PhotoView large_image = (PhotoView) contentView.findViewById(R.id.page_image);
        // Fully transparent, so the container's background shows around the image.
        large_image.setBackgroundColor(Color.parseColor("#00000000"));
        // A single tap closes the gallery. It logs the exit with the business name, when an option
        // is set, and the 1-based page number, then animates the tapped view away.
        large_image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                if (ASMUtils.getInterface("699f70712ba79a5fa3f384bec002a2ff", 1) != null) {
                    ASMUtils.getInterface("699f70712ba79a5fa3f384bec002a2ff", 1).accessFunc(1, new Object[]{view, v, v1}, this);
                    return;
                }

                Map<String, Object> tags = new HashMap<>();
                if (null != galleryOption) {
                    tags.put("BU", galleryOption.buName);
                }
                //第i页
                tags.put("slidepages", mPosition + 1);
                IMActionLogUtil.logCode("c_saleflight_exit", tags);
                AnimatorSet animatorSet = new AnimatorSet();
                //检查当前的view位置，点击退出图片浏览的时候需要动画
                if (null != galleryOption && null != galleryOption.positionList) {
                    if (mPosition >= galleryOption.positionList.size()) {
                        mPosition = 0;
                    }
                    ThumbImgPosition thumbImgPosition = galleryOption.positionList.get(mPosition);
                    // Both the page and the container turn transparent, so only the shrinking
                    // image stays visible over what lies beneath.
                    view.setBackgroundColor(Color.parseColor("#00ffffff"));
                    viewPage.setBackgroundColor(Color.parseColor("#00ffffff"));
                    //放回到缩略图位置
                    animatorSet = getAnimatorSet(thumbImgPosition, view);
                } else {
                    // Without thumbnails, the view's X and Y run from 1 to 0.3 pixels while it
                    // scales to 30%, and the whole container fades out instead of just the view.
                    animatorSet.play(ObjectAnimator.ofFloat(view, View.X, 1F, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, View.Y, 1F, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.3f))
                            .with(ObjectAnimator.ofFloat(viewPage, "alpha", 1F, 0F));
                }

                // Both animation branches get the same 300 ms decelerating timing.
                animatorSet.setDuration(300L);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                // The gone listener is told as the animation is set up, before it starts, not when
                // it ends.
                if (null != listener) {
                    listener.onGalleryGone();
                }
                // End and cancel both hide the container and put back its black background and
                // alpha 1, so the next opening starts from the same state whether or not the
                // animation ran to completion.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 2) != null) {
                            ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 2).accessFunc(2, new Object[]{animation}, this);
                            return;
                        }

                        viewPage.setVisibility(View.GONE);
                        viewPage.setBackgroundColor(Color.parseColor("#000000"));
                        viewPage.setAlpha(1F);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 1) != null) {
                            ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 1).accessFunc(1, new Object[]{animation}, this);
                            return;
                        }

                        viewPage.setVisibility(View.GONE);
                        viewPage.setBackgroundColor(Color.parseColor("#000000"));
                        viewPage.setAlpha(1F);
                    }
                });
                animatorSet.start();
            }
        });
        // Zooming out stops at the fitted size.
        large_image.setMinimumScale(1);
        final ProgressBar bar = (ProgressBar) contentView.findViewById(R.id.page_loading);
        // Both the lookup and the log go through getPosition, so the logged index is the item
        // actually loaded.
        final ImageItem entity = arrayList.get(getPosition(position));
        LogUtil.d("gallery_log", "position = " + getPosition(position) + ", url = " + entity.largeUrl);
        // With a small URL, the preview and the large image are both requested straight away. Each
        // load sets the placeholder when it starts and shows its bitmap when it completes, so the
        // view holds whichever arrived last. No progress bar is shown on this path.
        if (!TextUtils.isEmpty(entity.smallUrl)) {
            CtripImageLoader.getInstance().loadBitmap(entity.smallUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 1) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 1).accessFunc(1, new Object[]{s, imageView}, this);
                        return;
                    }

                    large_image.setImageResource(R.drawable.imkit_image_default);
                }

                // On failure the preview leaves the view as it is.
                @Override
                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 2) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 2).accessFunc(2, new Object[]{s, imageView, throwable}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 3) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 3).accessFunc(3, new Object[]{s, imageView, bitmap}, this);
                        return;
                    }

                    if (null != bitmap) {
                        large_image.setImageBitmap(bitmap);
                    }
                }
            });
            CtripImageLoader.getInstance().loadBitmap(entity.largeUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 1) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 1).accessFunc(1, new Object[]{s, imageView}, this);
                        return;
                    }

                    large_image.setImageResource(R.drawable.imkit_image_default);
                }

                // On failure the large image leaves the view as it is, so long press is never
                // enabled for this page.
                @Override
                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 2) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 2).accessFunc(2, new Object[]{s, imageView, throwable}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, final Bitmap bitmap) {
                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 3) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 3).accessFunc(3, new Object[]{s, imageView, bitmap}, this);
                        return;
                    }

                    // Long press is enabled only once the large bitmap arrives, and only after a
                    // 500 ms delay on the UI thread. The preview listener never enables it.
                    if (null != bitmap) {
                        large_image.setImageBitmap(bitmap);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("97c6857588e0e690dbf68219b992315c", 1) != null) {
                                ASMUtils.getInterface("97c6857588e0e690dbf68219b992315c", 1).accessFunc(1, new Object[0], this);
                                return;
                            }

                            setOnLongClickListener(large_image, bitmap);
                        }
                    }, 500L);
                }
            });
        } else {
            // Without a small URL only the large image is loaded, and the progress bar is shown
            // from the start until the load either completes or fails.
            CtripImageLoader.getInstance().loadBitmap(entity.largeUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 1) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 1).accessFunc(1, new Object[]{s, imageView}, this);
                        return;
                    }

                    bar.setVisibility(View.VISIBLE);
                    large_image.setImageResource(R.drawable.imkit_image_default);
                }

                @Override
                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 2) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 2).accessFunc(2, new Object[]{s, imageView, throwable}, this);
                        return;
                    }

                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 3) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 3).accessFunc(3, new Object[]{s, imageView, bitmap}, this);
                        return;
                    }

                    bar.setVisibility(View.GONE);
                    if (null != bitmap) {
                        large_image.setImageBitmap(bitmap);
                    }
                    // The listener is attached even when bitmap is null; it then declines every
                    // press by returning false.
                    setOnLongClickListener(large_image, bitmap);
                }
            });
        }
        // Index 0 places the new page beneath the views already in the container.
        container.addView(contentView, 0);
        return contentView;
    }

    /**
     * Pages are their own keys, so a view matches only the object instantiateItem returned for it.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 11) != null) {
            return (boolean) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 11).accessFunc(11, new Object[]{view, object}, this);
        }

        return view.equals(object);
    }

    /**
     * Nothing is restored, and saveState returns null, so the adapter keeps no state across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 12) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 12).accessFunc(12, new Object[]{state, loader}, this);
            return;
        }
    }

    @Override
    public Parcelable saveState() {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 13) != null) {
            return (Parcelable) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 13).accessFunc(13, new Object[0], this);
        }

        return null;
    }

    /**
     * Stores the given list reference and asks the pager to refresh its pages. mPosition and
     * isAddPosition are left as they are.
     */
    public void setData(ArrayList<ImageItem> data) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 4) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }

        arrayList = data;
        notifyDataSetChanged();
    }

    /**
     * 累加循环模式下的位置偏移
     */
    public void setIsAddPosition(int count) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 8) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 8).accessFunc(8, new Object[]{count}, this);
            return;
        }

        // Offsets accumulate: calls with 2 and then 3 leave isAddPosition at 5. The sum has an
        // effect only through getPosition in loop mode.
        isAddPosition += count;
    }

    /**
     * Replaces any earlier long-press listener on the view. A press is consumed only when a bitmap
     * was given. It then opens a one-item menu whose item saves arrayList at mPosition, so the
     * saved item is chosen by the reported page and not by the pressed view.
     */
    public void setOnLongClickListener(final PhotoView large_image, final Bitmap bitmap) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 10) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 10).accessFunc(10, new Object[]{large_image, bitmap}, this);
            return;
        }

        large_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ASMUtils.getInterface("24831928f9cb56437a2b5e9882a31c76", 1) != null) {
                    return (boolean) ASMUtils.getInterface("24831928f9cb56437a2b5e9882a31c76", 1).accessFunc(1, new Object[]{v}, this);
                }

                long time = System.currentTimeMillis();
                if (bitmap == null) {
                    return false;
                }
                LogUtil.d("pageViewAdapter", "qr cost time = " + (System.currentTimeMillis() - time));
                // A new menu is built on each press, and only while mPosition indexes into the
                // current list.
                if (mPosition < arrayList.size()) {
                    mActionSheet = new ActionSheet(activity);
                    mActionSheet.addMenuItem("保存图片");
                    mActionSheet.setCancelable(true);
                    mActionSheet.setCanceledOnTouchOutside(true);
                    mActionSheet.setMenuListener(new ActionSheet.MenuListener() {

                        @Override
                        public void onItemSelected(int index, String item) {
                            if (ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 1) != null) {
                                ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 1).accessFunc(1, new Object[]{index, item}, this);
                                return;
                            }

                            // Index 0 is the only item, the save entry. The menu is dismissed
                            // before saving, and the download is logged with the business name
                            // only when that name is non-empty.
                            if (index == 0) {
                                mActionSheet.dismiss();
                                ChatImageManager.savePhotoAction(activity, arrayList.get(mPosition));

                                Map<String, Object> tags = new HashMap<>();
                                if (null != galleryOption
                                        && !TextUtils.isEmpty(galleryOption.buName)) {
                                    tags.put("BU", galleryOption.buName);
                                }
                                IMActionLogUtil.logCode("c_image_view_download", tags);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 2) != null) {
                                ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 2).accessFunc(2, new Object[0], this);
                                return;
                            }

                        }
                    });
                    mActionSheet.show();
                }
                return true;
            }
        });
    }

    /**
     * Records the page the pager now treats as current, so getPrimaryItem can hand it out.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 5) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 5).accessFunc(5, new Object[]{container, position, object}, this);
            return;
        }

        super.setPrimaryItem(container, position, object);
        mCurrentView = (View) object;
    }

    /**
     * Besides the tap handler's reset to 0, this is the only setter of mPosition. The exit log,
     * the thumbnail choice and the save item all read whatever value it last stored.
     */
    public void setmPosition(int mPosition) {
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 1) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 1).accessFunc(1, new Object[]{mPosition}, this);
            return;
        }

        this.mPosition = mPosition;
    }

}
