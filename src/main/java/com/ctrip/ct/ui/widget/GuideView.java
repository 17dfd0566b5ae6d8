/*
 * Builds a full-screen, swipeable guide from a list of drawable resource IDs and places it inside
 * a parent ViewGroup passed in from outside, not inside this RelativeLayout itself. setPictures
 * must be called before display(), which inflates the layout, creates one page and one indicator
 * dot per picture, and wires the skip and confirm buttons. With several pages, the skip button
 * stays disabled while GuideViewHandler counts down once a second, showing the remaining seconds
 * as its text. The page listener moves the selected dot and shows the confirm button only on the
 * last page; either button removes the guide from its parent.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuideView extends RelativeLayout {

    private Context mContext;
    /**
     * Page views built in initViewPager; the same list instance is handed to AdvAdapter, so both
     * read one list.
     */
    private List<View> advPics;
    private ViewPager mImagePager = null;
    /**
     * One dot per page, in page order; onPageSelected indexes it with the same position as
     * advPics.
     */
    private ImageView[] mIndicators = null;
    private Button skipBtn;
    private Button confirmBtn;
    private ViewGroup indicatorGroup;
    private ArrayList<Integer> pictures;
    /**
     * Created during field initialization, so it posts to the Looper of the thread that constructs
     * the view.
     */
    private Handler handler = new GuideViewHandler(this);
    /**
     * Seconds left on the skip countdown; written by startCountTime and decremented only by
     * GuideViewHandler.
     */
    private int countTime;
    /**
     * Parent that receives rootView; the guide is visible only while rootView is attached to it.
     */
    private ViewGroup superView;
    private RelativeLayout rootView;

    /**
     * Leaves mContext, superView and advPics null, so display() would fail on an instance built
     * this way.
     */
    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, ViewGroup superView) {
        super(context);
        this.mContext = context;
        this.superView = superView;

        advPics = new ArrayList<View>();
    }

    public void setPictures(ArrayList<Integer> pictures) {
        // As in every method here, when getInterface returns a handler for this key and index, the
        // call is forwarded to it and the local body is skipped.
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 1) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 1).accessFunc(1, new Object[]{pictures}, this);


            return;
        }
        // Stores the caller's list without copying; it must be non-null before display() runs.
        this.pictures = pictures;
    }

    /**
     * display views
     */
    public void display() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 2) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 2).accessFunc(2, new Object[]{}, this);


            return;
        }
        // Order matters: initViewPager needs rootView and mImagePager from initView, and
        // initButton needs indicatorGroup from initViewPager.
        initView();
        initViewPager();
        initButton();
    }

    private void initButton() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 5) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 5).accessFunc(5, new Object[]{}, this);


            return;
        }
        // A single page is already the last page, so confirm is shown at once and there is no
        // countdown.
        if (pictures.size() == 1) {
            confirmBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.GONE);
            indicatorGroup.setVisibility(GONE);
        } else {
            // Skip stays unusable until the countdown reaches its end and GuideViewHandler
            // re-enables it.
            skipBtn.setEnabled(false);
            startCountTime();
        }

    }

    private void initViewPager() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 4) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 4).accessFunc(4, new Object[]{}, this);


            return;
        }
        FullScreenImageView iv = null;
        LinearLayout.LayoutParams mParams = null;
        // Each picture becomes a page stretched with FIT_XY to fill the pager.
        for (int i = 0; i < pictures.size(); i++) {
            iv = new FullScreenImageView(mContext);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pictures.get(i));
            advPics.add(iv);
        }
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        // Sized from advPics rather than pictures, so it also counts any pages already in the
        // list.
        mIndicators = new ImageView[advPics.size()];
        int gap = ConvertUtils.dipToPx(5f);
        // One LayoutParams instance is shared by all dots, giving each a 5dp margin on the left
        // and right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(gap, 0, gap, 0);

        for (int i = 0; i < advPics.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(lp);
            mIndicators[i] = imageView;
            // Page 0 is shown first, so only its dot starts selected.
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.shape_indicator_dot_selected);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.shape_indicator_dot_default);
            }
            indicatorGroup.addView(mIndicators[i]);
        }
        mImagePager.setAdapter(new AdvAdapter(advPics));
        mImagePager.addOnPageChangeListener(new GuidePageChangeListener());
    }


    private void initView() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 3) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 3).accessFunc(3, new Object[]{}, this);


            return;
        }

        // Inflated without a parent; it is attached to superView at the end of this method.
        rootView = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.fragment_advertisement, null);
        mImagePager = (ViewPager) rootView.findViewById(R.id.adv_pager);
        skipBtn = (Button) rootView.findViewById(R.id.btn_skip);
        confirmBtn = (Button) rootView.findViewById(com.ctrip.ct.weichaitrip.R.id.btn_confirm);
        skipBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0968d7871e8311fef2640926602e3344", 1) != null) {
                    ASMUtils.getInterface("0968d7871e8311fef2640926602e3344", 1).accessFunc(1, new Object[]{v}, this);


                    return;
                }
                hide();
            }
        });
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("630a9dcc36f4056ba0c53d43513cf5b8", 1) != null) {
                    ASMUtils.getInterface("630a9dcc36f4056ba0c53d43513cf5b8", 1).accessFunc(1, new Object[]{v}, this);


                    return;
                }
                hide();
            }
        });
        // Attaching here makes display() show the guide immediately.
        superView.addView(rootView);

    }

    public void show() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 6) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 6).accessFunc(6, new Object[]{}, this);


            return;
        }
        // Re-attaches the inflated layout, for example after hide(); rootView must currently have
        // no parent.
        superView.addView(rootView);
    }

    private void hide() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 7) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 7).accessFunc(7, new Object[]{}, this);


            return;
        }
        // Detaches the layout but keeps the views, so show() can attach it again.
        superView.removeView(rootView);
    }

    /**
     * Listener for doing the sliding motion of advs.
     */
    public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        private GuidePageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {
            if (ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 1) != null) {
                ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 1).accessFunc(1, new Object[]{state}, this);


                return;
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 2) != null) {
                ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 2).accessFunc(2, new Object[]{position, positionOffset, positionOffsetPixels}, this);


                return;
            }
        }

        public void onPageSelected(int index) {
            if (ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 3) != null) {
                ASMUtils.getInterface("674a30c49d2277b787f86e5f5365807c", 3).accessFunc(3, new Object[]{index}, this);


                return;
            }
            // With 3 pages, index 4 maps to 1; for indices below the page count, it returns the
            // index unchanged.
            int length = index % advPics.size();
            int i;
            // Marks the selected dot on each pass and resets every other dot, leaving exactly one
            // dot highlighted.
            for (i = 0; i < mIndicators.length; i++) {
                mIndicators[length].setBackgroundResource(R.drawable.shape_indicator_dot_selected);
                if (length != i) {
                    mIndicators[i].setBackgroundResource(R.drawable.shape_indicator_dot_default);
                }
            }
            // Last page: confirm replaces skip and the dots are hidden; any other page restores
            // skip and the dots.
            if (length == mIndicators.length - 1) {
                confirmBtn.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.GONE);
                indicatorGroup.setVisibility(GONE);
            } else {
                confirmBtn.setVisibility(View.GONE);
                skipBtn.setVisibility(View.VISIBLE);
                indicatorGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter for the advs.
     */
    public final class AdvAdapter extends PagerAdapter {

        /**
         * The list of page views, shared with GuideView.advPics.
         */
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 1) != null) {
                ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 1).accessFunc(1, new Object[]{container, position, object}, this);


                return;
            }
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 2) != null) {
                ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 2).accessFunc(2, new Object[]{container}, this);


                return;
            }
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 3) != null) {
                return (Integer) ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 3).accessFunc(3, new Object[]{}, this);

            }

            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 4) != null) {
                return ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 4).accessFunc(4, new Object[]{container, position}, this);
            }

            // Inserted at child index 0; the view itself serves as the page key checked in
            // isViewFromObject.
            container.addView(views.get(position), 0);

            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 5) != null) {
                return (Boolean) ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 5).accessFunc(5, new Object[]{view, object}, this);
            }

            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 6) != null) {
                ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 6).accessFunc(6, new Object[]{state, loader}, this);


                return;
            }
        }

        @Override
        public Parcelable saveState() {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 7) != null) {
                return (Parcelable) ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 7).accessFunc(7, new Object[]{}, this);
            }

            // Nothing is saved, so the pager keeps no adapter state across restores.
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            if (ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 8) != null) {
                ASMUtils.getInterface("630e3e90dce9af5d4e4c7b269aadca24", 8).accessFunc(8, new Object[]{container}, this);


                return;
            }
        }
    }


    private void startCountTime() {
        if (ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 8) != null) {
            ASMUtils.getInterface("3d7d6a15905e36b9980fff769ce8465d", 8).accessFunc(8, new Object[]{}, this);


            return;
        }
        // Values of 1000 or more are taken as milliseconds and turned into seconds: 3000 gives 3.0 > 1,
        // so the timeout becomes 3. The shared static value is overwritten, so a later call sees 3
        // and leaves it unchanged.
        if (CorpConfig.GUIDE_TIMEOUT > 0) {
            float time = (float) CorpConfig.GUIDE_TIMEOUT / 1000;
            if (time >= 1) {
                CorpConfig.GUIDE_TIMEOUT = CorpConfig.GUIDE_TIMEOUT / 1000;
            }
        }
        // One extra tick because the first message decrements before showing: 3 gives countTime 4,
        // and the first tick displays 3.
        countTime = CorpConfig.GUIDE_TIMEOUT + 1;
        // The first tick runs as soon as the handler's Looper gets to it; later ticks are delayed
        // 1000 ms each.
        handler.sendEmptyMessage(0);
    }

    public static class GuideViewHandler extends Handler {

        /**
         * Weak so pending delayed messages do not keep the view alive; once it is collected, the
         * countdown stops.
         */
        private final WeakReference<GuideView> weakReference;

        public GuideViewHandler(GuideView mvp) {
            weakReference = new WeakReference<GuideView>(mvp);
        }


        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("dabe3720fdd8e548867f81c415452c29", 1) != null) {
                ASMUtils.getInterface("dabe3720fdd8e548867f81c415452c29", 1).accessFunc(1, new Object[]{msg}, this);


                return;
            }
            super.handleMessage(msg);
            GuideView guideView = weakReference.get();
            if (guideView != null) {
                // At 1 or less, the countdown text is replaced with the skip label and the button
                // is enabled; no further message is posted, ending the loop.
                if (guideView.countTime <= 1) {
                    guideView.skipBtn.setText(guideView.getResources().getString(R.string.guide_skip));
                    guideView.skipBtn.setEnabled(true);
                } else {
                    // Decrement, show the new value on the skip button, then post the next tick;
                    // with countTime 4, the button shows 3, 2, 1, then the skip label.
                    guideView.countTime--;
                    CorpLog.d("GuideView", guideView.countTime + "");
                    guideView.skipBtn.setText(guideView.countTime + "");
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
