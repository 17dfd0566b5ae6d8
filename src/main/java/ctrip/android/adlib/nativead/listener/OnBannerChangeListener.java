package ctrip.android.adlib.nativead.listener;

/**
 * Page changes of a banner carousel.
 */
public interface OnBannerChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
