package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Pixel check of a page: the window is drawn into a small bitmap and the page counts as shown
 * once more than a few per cent of its sample points differ from the background colour. Until
 * then it is checked again every SCAN_INTERVAL ms (the watch's timeout ends it).
 */
public class UIWatchExecutor {
    private static final long SCAN_INTERVAL = 100L;
    private static final int SAMPLE_STEP = 8;
    private static final float SHOWN_RATIO = 0.05f;

    public void scanPix(final Activity activity) {
        final int hashCode = activity.hashCode();
        Runnable scan = new Runnable() {
            @Override
            public void run() {
                if (!Watch.watchingHashes.contains(hashCode) || activity.isFinishing()) {
                    return;
                }
                Watch.getInstance().increaseCheckTimes(hashCode);
                if (hasContent(activity.getWindow().getDecorView())) {
                    Watch.getInstance().finishWatch(hashCode);
                } else {
                    ThreadUtils.postDelayed(this, SCAN_INTERVAL);
                }
            }
        };
        ThreadUtils.post(scan);
    }

    private static boolean hasContent(View root) {
        int width = root.getWidth() / SAMPLE_STEP;
        int height = root.getHeight() / SAMPLE_STEP;
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SAMPLE_STEP, 1f / SAMPLE_STEP);
        root.draw(canvas);
        int background = bitmap.getPixel(0, 0);
        int different = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != background) {
                    different++;
                }
            }
        }
        bitmap.recycle();
        return different > width * height * SHOWN_RATIO;
    }

    /**
     * What the page showed when its watch timed out: the classes of its views and the texts it
     * had, for the error report.
     */
    public static String getExceptionPage(View root) {
        StringBuilder builder = new StringBuilder();
        describe(root, builder, 0);
        return builder.toString();
    }

    private static void describe(View view, StringBuilder builder, int depth) {
        if (view == null || view.getVisibility() != View.VISIBLE || builder.length() > 2000) {
            return;
        }
        builder.append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            builder.append('(').append(((TextView) view).getText()).append(')');
        }
        builder.append(';');
        if (view instanceof ViewGroup && depth < 20) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), builder, depth + 1);
            }
        }
    }
}
