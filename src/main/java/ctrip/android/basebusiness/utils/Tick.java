package ctrip.android.basebusiness.utils;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Deque;

import ctrip.foundation.util.LogUtil;

/** Measures nested start/end sections on the calling thread and logs each one's duration. */
public class Tick {
    private static final ThreadLocal<Deque<Object[]>> sections = new ThreadLocal<Deque<Object[]>>() {
        @Override
        protected Deque<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void start(String name) {
        sections.get().push(new Object[]{name, SystemClock.uptimeMillis()});
    }

    public static void end() {
        Object[] section = sections.get().poll();
        if (section != null && LogUtil.xlgEnabled()) {
            LogUtil.d("Tick", section[0] + " cost " + (SystemClock.uptimeMillis() - (Long) section[1]) + "ms");
        }
    }
}
