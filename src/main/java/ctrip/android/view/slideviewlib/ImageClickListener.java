package ctrip.android.view.slideviewlib;

/**
 * Told after each tap on the captcha picture whether any point is selected now.
 */
public interface ImageClickListener {
    void onClick(boolean clickable);
}
