package ctrip.android.adlib.nativead.listener;

/**
 * Moves a carousel to a given (virtual) page.
 */
public interface ViewPagerCurrentListener {
    void setCurrentItem(int currentItem);
}
