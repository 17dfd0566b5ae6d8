package ctrip.android.adlib.nativead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.adlib.nativead.listener.ViewPagerCurrentListener;

/**
 * Drives the banner rotation on the main thread: message 1 moves to the next page and schedules
 * the next move after the delay, 2 restarts the wait, 3 tells the page now shown (arg1, sent by
 * AdNativeLayout's onPageSelected), so the rotation goes on from a page the user swiped to.
 */
public class ADBannerHandlerUtil extends Handler {
    public static final int MSG_NEXT = 1;
    public static final int MSG_RESTART = 2;
    public static final int MSG_PAGE_CHANGED = 3;
    private static final int DEFAULT_DELAY = 3000;

    private final ViewPagerCurrentListener listener;
    private int current;
    private int delayTime = DEFAULT_DELAY;

    public ADBannerHandlerUtil(ViewPagerCurrentListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NEXT:
                current++;
                if (listener != null) {
                    listener.setCurrentItem(current);
                }
                sendEmptyMessageDelayed(MSG_NEXT, delayTime);
                break;
            case MSG_RESTART:
                removeMessages(MSG_NEXT);
                sendEmptyMessageDelayed(MSG_NEXT, delayTime);
                break;
            case MSG_PAGE_CHANGED:
                current = msg.arg1;
                break;
            default:
                break;
        }
    }
}
