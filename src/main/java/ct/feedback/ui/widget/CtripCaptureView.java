package ct.feedback.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Marks up a screenshot: the finger draws red strokes, thin or thick (setPainStrokeWidth), over
 * the bitmap. Each finished stroke is kept in savePath so undo can take the last one away; save
 * writes the bitmap with its strokes as JPEG to CTRIP/shot.jpg under the external directory, the
 * path CaptureShowActivity returns. The CaptureLister hears when a stroke starts and ends.
 */
public class CtripCaptureView extends View {
    private static final String TAG = "CtripCaptureView";
    private static final float THIN_STROKE_DP = 3f;
    private static final float THICK_STROKE_DP = 8f;

    /**
     * The finished strokes, oldest first.
     */
    public List<DrawPath> savePath = new ArrayList<DrawPath>();

    private final Bitmap mBitmap;
    private final float mDensity;
    private float mStrokeWidth;
    private DrawPath mCurrent;
    private float mLastX;
    private float mLastY;
    private CaptureLister mCaptureLister;

    public CtripCaptureView(Context context, Bitmap bitmap, DisplayMetrics metrics) {
        super(context);
        mBitmap = bitmap;
        mDensity = metrics != null ? metrics.density : 1f;
        mStrokeWidth = THIN_STROKE_DP * mDensity;
    }

    public void setCaptureLister(CaptureLister lister) {
        mCaptureLister = lister;
    }

    /**
     * true for the thin pen, false for the thick one (CaptureShowActivity: the thin box passes
     * true, the thick box false); strokes already drawn keep their width.
     */
    public void setPainStrokeWidth(boolean thin) {
        mStrokeWidth = (thin ? THIN_STROKE_DP : THICK_STROKE_DP) * mDensity;
    }

    /**
     * Removes the last finished stroke.
     */
    public void undo() {
        if (!savePath.isEmpty()) {
            savePath.remove(savePath.size() - 1);
            invalidate();
        }
    }

    /**
     * Writes the marked-up picture to CTRIP/shot.jpg under the external directory; answers whether
     * it was written.
     */
    public boolean save() {
        if (mBitmap == null) {
            return false;
        }
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result));
        File file = new File(FileUtil.getExternalDirPath() + "/CTRIP/shot.jpg");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "save failed", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            result.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        if (mCurrent != null) {
            canvas.drawPath(mCurrent.path, mCurrent.paint);
        }
    }

    private void drawContent(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        for (DrawPath drawPath : savePath) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new DrawPath(newPaint());
                mCurrent.path.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                if (mCaptureLister != null) {
                    mCaptureLister.actionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                    savePath.add(mCurrent);
                    mCurrent = null;
                }
                if (mCaptureLister != null) {
                    mCaptureLister.actionUp();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mStrokeWidth);
        return paint;
    }

    /**
     * One stroke with the pen it was drawn with.
     */
    public static class DrawPath {
        public final Path path = new Path();
        public final Paint paint;

        DrawPath(Paint paint) {
            this.paint = paint;
        }
    }

    public interface CaptureLister {
        void actionDown();

        void actionUp();
    }
}
