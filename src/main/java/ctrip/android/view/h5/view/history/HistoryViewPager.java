/*
 * Shows history entries as a carousel of fixed-width cards, with neighbouring cards peeking in
 * from both sides, shrunk and faded. init sizes the cards from the screen width and sets a
 * negative page margin so the pages overlap. setHistoryInfos copies the data into historyInfos and
 * rebuilds the adapter, whose pages read that list by position. Tapping a side card scrolls to it,
 * while tapping the centred card passes its HistoryInfo to the listener and logs a trace event.
 */
package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.view.history.services.HistoryInfo;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史记录浏览对象
 */
public class HistoryViewPager extends ViewPager implements View.OnClickListener {
    /**
     * Holds 10 dip until init converts it to pixels in place.
     */
    private float pageDex = 10;// 边缘间隙
    private int screenWith;
    private float pageWidth;  // 图片宽度
    private static final float scaleRate = 0.3f;
    private HistoryInfoListener historyInfoListener;
    private List<HistoryInfo> historyInfos = new ArrayList<>();

    public HistoryViewPager(Context context) {
        super(context);
        init();
    }

    public HistoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        //自定义了pagerAdapter，所以需要新建PagerAdapter对象，然后加到ViewPager控件中
        DemoPagerAdapter ad = new DemoPagerAdapter();
        screenWith = getResources().getDisplayMetrics().widthPixels;
        // 10dp边缘间隙
        pageDex = DeviceUtil.getPixelFromDip(pageDex);
        // 卡片宽度为屏幕宽度减去两侧边缘间隙后的 7/8.4
        pageWidth = ((screenWith - 2 * pageDex) * 7 / 8.4f);
        // The negative margin pulls pages together. On a 1080px screen at density 3, pageDex is 30
        // and pageWidth is (1080-60)*7/8.4 = 850, so the margin is -(1080-850+60) = -290. Adjacent
        // pages then sit 790px apart, and the neighbouring cards show around the centred one.
        setPageMargin(-(int) (screenWith - pageWidth + 2 * pageDex));
        setAdapter(ad);
        // Keeps three pages on each side attached so the side cards stay drawn.
        setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        // The tag is the card's adapter position, set in instantiateItem.
        Integer position = (Integer) v.getTag();
        if (position == null) {
            LogUtil.e("view tag position is null");
            return;
        }
        // A first tap on a side card only scrolls it to the centre.
        if (getCurrentItem() != position) {
            setCurrentItem(position, true);
            return;
        }
        // The click is reported and logged only when a listener is set.
        if (historyInfoListener != null) {
            HistoryInfo info = historyInfos.get(position);
            historyInfoListener.onHistoryInfoClicked(info);
            params.put("bizType", info.bizType);
            params.put("productId", info.productId);
            UBTLogUtil.logDevTrace("history_component_clicked", params);
        }
    }

    public void setHistoryInfoListener(HistoryInfoListener historyInfoListener) {
        this.historyInfoListener = historyInfoListener;
    }

    /**
     * 设置数据源,同时重建适配器
     */
    public void setHistoryInfos(List<HistoryInfo> data) {
        // The data is copied, so later changes to the caller's list do not reach the pager; null
        // just clears it.
        historyInfos.clear();
        if (data != null) {
            historyInfos.addAll(data);
        }
        // A new adapter discards every existing page and rebuilds them all from historyInfos.
        setAdapter(new DemoPagerAdapter());
        if (!CommonUtil.isListEmpty(historyInfos)) {
            setCurrentItem(0);//初始化显示第一个
        }
    }

    public class DemoPagerAdapter extends PagerAdapter {

        /**
         * Each new adapter reinstalls the transformer on the pager, so the card effect carries
         * over through setHistoryInfos.
         */
        public DemoPagerAdapter() {
            HistoryViewPager.this.setPageTransformer(false, new HistoryCardTrans());
        }

        @Override
        public int getCount() {
            return !CommonUtil.isListEmpty(historyInfos) ? historyInfos.size() : 0;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a frame that centres a card pageWidth wide.
            FrameLayout frameLayout = new FrameLayout(container.getContext());
            FrameLayout.LayoutParams outParams = new FrameLayout.LayoutParams(
                    (int) pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            outParams.gravity = Gravity.CENTER;
            // The frame starts invisible; the transformer sets its alpha from its offset once it
            // is positioned.
            frameLayout.setAlpha(0f);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.history_view_pager, null);
            view.setLayoutParams(outParams);

            frameLayout.addView(view);
            container.addView(frameLayout);

            // 为每个view设置数据
            view.setTag(position);
            // The position tag and click listener are set on the inner card, not the frame, so
            // taps on the frame outside the card do not reach onClick.
            view.setOnClickListener(HistoryViewPager.this);

            HistoryCardViewHolder viewHolder = new HistoryCardViewHolder(view);
            HistoryInfo historyInfo = historyInfos.get(position);
            viewHolder.display(historyInfo);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the frame returned by instantiateItem, which isViewFromObject matches by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 历史记录卡片切换效果: 按与中心的偏移缩放并淡化
        public class HistoryCardTrans implements PageTransformer {
            private HistoryCardTrans() {
            }

            @Override
            public void transformPage(View page, float position) {
                // position is 0 at the centre and ±1 one page away: at 0.5 the scale is 0.85 and
                // the alpha 0.5; at 1 the scale is 0.7 and the alpha 0.
                float scale = 1 - Math.abs(position) * scaleRate;
                // 偏移越大缩放越小
                page.setScaleY(scale);
                page.setScaleX(scale);
                //修改alpa值
                page.setAlpha(1 - Math.abs(position));
            }
        }
    }

    public static class HistoryCardViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public TextView unitView;

        public HistoryCardViewHolder(View rootView) {
            this.imageView = (ImageView) rootView.findViewById(R.id.image);
            this.titleView = (TextView) rootView.findViewById(R.id.title);
            this.priceView = (TextView) rootView.findViewById(R.id.price);
            this.unitView = (TextView) rootView.findViewById(R.id.unit);
        }

        public void display(HistoryInfo historyInfo) {
            // The default icon is shown while loading, for an empty URL and on failure; loaded
            // images are cached in memory and on disk.
            CtripImageLoader.getInstance().displayImage(historyInfo.picURL, this.imageView,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.history_default_icon)
                            .showImageForEmptyUri(R.drawable.history_default_icon)
                            .showImageOnFail(R.drawable.history_default_icon)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .setBitmapConfig(Bitmap.Config.ARGB_8888)
                            .build());
            titleView.setText(historyInfo.title);
            // A price of zero or less hides both the price and unit views.
            if (historyInfo.price > 0) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(ResoucesUtils.getSizeString("￥", 13));
                // Whole prices drop the fraction: 128.0 shows as 128, while 128.5 shows as 128.5.
                stringBuilder.append(ResoucesUtils.getBlodString((historyInfo.price % 1) == 0 ? (long) historyInfo.price + "" : historyInfo.price + ""));
                priceView.setText(stringBuilder);
                ResoucesUtils.setVisibility(priceView, VISIBLE);
                ResoucesUtils.setVisibility(unitView, VISIBLE);
            } else {
                ResoucesUtils.setVisibility(priceView, GONE);
                ResoucesUtils.setVisibility(unitView, GONE);
            }
        }
    }
}
