package ctrip.android.basebusiness;

/** Told when a page switched its window to full screen (transparent status bar). */
public interface OnFullScreenSetListener {
    void onFullScreenSet();
}
