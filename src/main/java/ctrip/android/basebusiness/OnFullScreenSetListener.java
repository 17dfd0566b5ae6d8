package ctrip.android.basebusiness;

/** Told when a page switched its window to full screen (transparent status bar), and when it left it. */
public interface OnFullScreenSetListener {
    void onFullScreenSet();

    void onFullScreenExit();
}
