/*
 * Count-down of a time-limited sale: before the start (PRE) it counts down to the start, during
 * the sale (SALE) to the end, afterwards (FINISH) it shows nothing. The listener hears each change
 * of status; start() also returns the status at the moment it is called.
 */
package ctrip.android.imkit.widget.timer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class IMKitTimerView extends AppCompatTextView {

    public enum TimerStatus {
        PRE,
        SALE,
        FINISH
    }

    public interface TimerStatueListener {
        void statusChanged(TimerStatus lastStatus, TimerStatus currentStatus);
    }

    /**
     * The text is refreshed once per second.
     */
    private static final long TICK = 1000L;

    /**
     * Absolute times on the elapsedRealtime clock, which changes to the wall-clock time don't
     * move.
     */
    private long startAt;
    private long endAt;
    /**
     * FINISH until start is called, so a view that was never started shows nothing and doesn't
     * tick.
     */
    private TimerStatus status = TimerStatus.FINISH;
    private TimerStatueListener listener;

    /**
     * Re-posts itself every second until the status reaches FINISH, then stops.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            update();
            if (status != TimerStatus.FINISH) {
                postDelayed(this, TICK);
            }
        }
    };

    public IMKitTimerView(Context context) {
        super(context);
    }

    public IMKitTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Offsets in milliseconds from now: startOffset until the sale starts, endOffset until it ends.
     */
    public TimerStatus start(long startOffset, long endOffset, TimerStatueListener listener) {
        // Removing a pending tick first keeps a repeated start from running two tickers at once.
        removeCallbacks(ticker);
        long now = SystemClock.elapsedRealtime();
        this.startAt = now + startOffset;
        this.endAt = now + endOffset;
        this.listener = null;
        this.status = statusAt(now);
        showRemaining(now);
        // The initial status is reported through the return value; only later changes, found by
        // update, reach the listener.
        this.listener = listener;
        // For FINISH nothing is posted; showRemaining has already cleared the text.
        if (status != TimerStatus.FINISH) {
            postDelayed(ticker, TICK);
        }
        return status;
    }

    private TimerStatus statusAt(long now) {
        // The start is checked before the end: offsets 5000 and 60000 give PRE for 5 s, SALE until
        // 60 s, then FINISH, and an end at or before the start goes straight from PRE to FINISH.
        if (now < startAt) {
            return TimerStatus.PRE;
        }
        if (now < endAt) {
            return TimerStatus.SALE;
        }
        return TimerStatus.FINISH;
    }

    private void update() {
        long now = SystemClock.elapsedRealtime();
        TimerStatus current = statusAt(now);
        // The listener hears only transitions, while the text is redrawn on every tick.
        if (current != status) {
            TimerStatus last = status;
            status = current;
            if (listener != null) {
                listener.statusChanged(last, current);
            }
        }
        showRemaining(now);
    }

    private void showRemaining(long now) {
        long remaining;
        if (status == TimerStatus.PRE) {
            remaining = startAt - now;
        } else if (status == TimerStatus.SALE) {
            remaining = endAt - now;
        } else {
            setText("");
            return;
        }
        // Integer division drops the milliseconds and the max keeps the result at 0 or above;
        // 90061000 ms gives 90061 s, shown as "1d 01:01:01", and under a day only hh:mm:ss is
        // shown.
        long secs = Math.max(0, remaining / 1000);
        long days = secs / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", (secs % 86400) / 3600, (secs % 3600) / 60, secs % 60);
        setText(days > 0 ? days + "d " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticking stops here and resumes only with another start call.
        removeCallbacks(ticker);
    }
}
