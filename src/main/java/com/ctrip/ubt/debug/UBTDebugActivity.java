/*
 * Builds a three-tab debug screen: a ViewPager with API, config and log fragments, a row of
 * tappable tab labels, and an indicator image that slides under the tabs. onCreate turns on UBT
 * debug mode and must then run findById, init and initTabLineWidth in that order, because init
 * needs mPageVp and the scroll math needs the screenWidth that initTabLineWidth stores. Swipes
 * flow through the page listener, which recolors labels and records currentIndex, while taps flow
 * through onClick, which recolors and moves the pager. Every method first asks
 * ASMUtils.getInterface for its key and index and, when it gets an object, hands its arguments
 * there and skips its own body.
 */
package com.ctrip.ubt.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UBT debug页面activity
 */
public class UBTDebugActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Tab labels; setTabText makes exactly one of them blue and the rest black.
     */
    private TextView mTabAPITv,mTabLogTv,mTabConfigTv;
    /**
     * Indicator under the tabs; its width and leftMargin are derived from screenWidth.
     */
    private ImageView mTabLineIv;
    private ViewPager mPageVp;
    private FragmentAdapter mFragmentAdapter;
    private APIFragment apiFragment;
    private ConfigFragment configFragment;
    private LogFragment logFragment;
    /**
     * Insertion order in init fixes the page indices: 0 is API, 1 is config, 2 is log, matching
     * the indices used by setTabText and onClick.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    // 屏幕宽度
    private int screenWidth;
    /**
     * Last selected page, written only in onPageSelected and read by onPageScrolled to tell
     * whether a swipe moves forward or back.
     */
    private int currentIndex;
    private LinearLayout mTabAPI_ll,mTabConfig_ll,mTabLog_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 存在热修复补丁时交由补丁执行
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 1) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubtdebug);
        UBTInitiator.getInstance().setUBTDebugMode(true);
        // Views must be bound first, since init and initTabLineWidth dereference mPageVp and
        // mTabLineIv.
        findById();
        init();
        initTabLineWidth();
    }
    private void findById() {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 2) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mTabAPITv = (TextView)findViewById(R.id.ubtdebug_api_tv);
        mTabConfigTv = (TextView)findViewById(R.id.ubtdebug_config_tv);
        mTabLogTv = (TextView)findViewById(R.id.ubtdebug_log_tv);
        mTabLineIv = (ImageView) findViewById(R.id.ubtdebug_tab_line_iv);
        mPageVp = (ViewPager) findViewById(R.id.ubtdebug_page_vp);
        mTabAPI_ll = (LinearLayout) findViewById(R.id.ubtdebug_tab_api_ll);
        mTabConfig_ll = (LinearLayout) findViewById(R.id.ubtdebug_tab_config_ll);
        mTabLog_ll = (LinearLayout) findViewById(R.id.ubtdebug_tab_log_ll);
        // All three tab containers share this activity's onClick, which tells them apart by view
        // id.
        mTabAPI_ll.setOnClickListener(this);
        mTabConfig_ll.setOnClickListener(this);
        mTabLog_ll.setOnClickListener(this);
    }

    private void init() {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 4) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        apiFragment = new APIFragment();
        configFragment = new ConfigFragment();

        logFragment = new LogFragment();

        mFragmentList.add(apiFragment);
        mFragmentList.add(configFragment);
        mFragmentList.add(logFragment);
        // The adapter keeps this same list, so it reports three pages.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment attached from any position, so
        // switching tabs does not rebuild their views.
        mPageVp.setOffscreenPageLimit(2);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 2) != null) {
                    ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 2).accessFunc(2, new Object[]{position, positionOffset, positionOffsetPixels}, this);
                    return;
                }
                // The cast requires the indicator's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // Only adjacent moves are handled; for any other pair, such as currentIndex 2 with
                // position 2, the margin is left as it was.
                if(currentIndex == 0&& position == 0){
                   // Forward swipe: with screenWidth 1080 (third 360) and offset 0.5, leftMargin
                   // is 0.5*360 + 0 = 180, halfway toward the second tab.
                   lp.leftMargin=(int) (positionOffset*(screenWidth*1.0/3)+currentIndex*(screenWidth/3));
                }else if(currentIndex == 1&& position == 0){
                   // Backward swipe: position is one below currentIndex and offset falls from 1 to
                   // 0, so from currentIndex 1 with offset 0.25 the margin is -0.75*360 + 360 =
                   // 90.
                   lp.leftMargin=(int) (-(1-positionOffset)*(screenWidth*1.0/3)+currentIndex*(screenWidth/3));
                }else if(currentIndex == 1&&position == 1){
                    // The whole-tab part uses integer division, so for a width of 1081 it adds 360
                    // per tab while the fractional part uses 360.33.
                    lp.leftMargin=(int) (positionOffset*(screenWidth*1.0/3)+currentIndex*(screenWidth/3));
                }else if(currentIndex == 2&&position == 1){
                   lp.leftMargin=(int) (-(1-positionOffset)*(screenWidth*1.0/3)+currentIndex*(screenWidth/3));
                }
                // Parameters are reapplied on every callback, even when no branch changed them.
                mTabLineIv.setLayoutParams(lp);
            }
            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 3) != null) {
                    ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 3).accessFunc(3, new Object[]{position}, this);
                    return;
                }
                // Labels are recolored before currentIndex changes, and later scroll callbacks use
                // the new index.
                setTabText(position);
                currentIndex = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // There is no local body here; the call only reaches the delegate when one exists.
                if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 1) != null) {
                    ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 1).accessFunc(1, new Object[]{state}, this);
                }
            }
        });
    }
    // 初始化指示线宽度
    private void initTabLineWidth() {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 6) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Uses the full default display width, so the one-third split assumes the tab row spans
        // the whole screen.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        UBTDebugActivity.this.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        // One third of the screen, with the remainder dropped: 1080 gives 360.
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }

    // 重置颜色
    private void resetTextView() {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 7) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Every label goes back to black first, so only the one chosen afterwards stays blue.
        mTabConfigTv.setTextColor(Color.BLACK);
        mTabLogTv.setTextColor(Color.BLACK);
        mTabAPITv.setTextColor(Color.BLACK);
    }

    private void setTabText(int index) {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 5) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 5).accessFunc(5, new Object[]{index}, this);
            return;
        }
        // An index outside 0 to 2 leaves all three labels black.
        resetTextView();
        switch (index) {
            case 0:
                mTabAPITv.setTextColor(Color.BLUE);
                break;
            case 1:
                mTabConfigTv.setTextColor(Color.BLUE);
                break;
            case 2:
                mTabLogTv.setTextColor(Color.BLUE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 3) != null) {
            ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 3).accessFunc(3, new Object[]{v}, this);
            return;
        }
        // Defaults to the API tab if a view with another id ever reaches this handler.
        int index =0;
        switch (v.getId())
        {
            case R.id.ubtdebug_tab_api_ll:
                index =0;
                break;
            case R.id.ubtdebug_tab_config_ll:
                index =1;
                break;
            case R.id.ubtdebug_tab_log_ll:
                index =2;
                break;
        }
        // Recolors right away instead of waiting for onPageSelected, which recolors again when the
        // page actually changes.
        setTabText(index);
        mPageVp.setCurrentItem(index);

    }

    /**
     * Serves the prebuilt fragments from the list; getItem never creates one, and a position past
     * the list end throws.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * The initial empty list is replaced in the constructor by the activity's own list, so
         * both refer to the same object.
         */
        public List<Fragment> fragmentList = new ArrayList<>();


        public FragmentAdapter(FragmentManager fm,  List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 2) != null) {
                return (Integer) ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 2).accessFunc(2, new Object[0], this);
            }
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 1) != null) {
                return (Fragment) ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 1).accessFunc(1, new Object[]{position}, this);
            }
            return fragmentList.get(position);
        }
    }
}
