/*
 * Checks the screenshot editor end to end. A white PNG taller than the screen is written to the
 * cache folder and opened in CaptureShowActivity. It is drawn on twice with the thick pen, the
 * last stroke is undone, and the picture is saved. The test reads the saved file's path from the
 * result intent and samples pixels on each stroke's row. Both context holders are set to the test
 * application first, and the corp holder's earlier value is restored after each test.
 */
package ct.feedback.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ct.feedback.ui.widget.CtripCaptureView;
import ctrip.foundation.FoundationContextHolder;

/**
 * Marking up a screenshot: strokes drawn with the finger, the last one undone, and "done" saves
 * the picture with the strokes that are left and hands its path back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureShowJobTest {
    /**
     * Read when the test object is built, before the test replaces it, so tearDown can put it back
     * and later tests see the original application.
     */
    private final Application previous = CorpContextHolder.getApplication();

    @After
    public void tearDown() {
        CorpContextHolder.setApplication(previous);
    }

    /**
     * Dispatches a horizontal swipe at height y: down at x 20, a move to 100, and up at 180, 10 ms
     * apart, so the stroke crosses x 100 where the pixels are later sampled.
     */
    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 180, y, 0));
    }

    @Test
    public void undoneStrokeIsLeftOutOfTheSavedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        CorpContextHolder.setApplication(app);
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap shot = Bitmap.createBitmap(200, screenHeight + 100, Bitmap.Config.ARGB_8888);
        // White background: any pixel no stroke covers has red, green and blue near 255, which the
        // check on the undone row relies on.
        shot.eraseColor(Color.WHITE);
        File file = new File(app.getCacheDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CaptureShowActivity editor = Robolectric.buildActivity(CaptureShowActivity.class,
                new Intent(app, CaptureShowActivity.class).putExtra("filePath", file.getPath())).setup().get();
        View canvas = null;
        android.view.ViewGroup content = editor.findViewById(R.id.content);
        // Keeps the last CtripCaptureView among the content's children as the drawing surface; if
        // there is none, canvas stays null and the strokes below fail.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CtripCaptureView) canvas = content.getChildAt(i);
        }
        // The thick pen is picked before drawing so both strokes use it.
        editor.findViewById(R.id.bottom_thick).performClick();
        stroke(canvas, 100);
        stroke(canvas, 300);
        // Undoes only the stroke at y 300, the last one drawn, leaving the one at y 100.
        editor.findViewById(R.id.bottom_last_step).performClick();
        editor.findViewById(R.id.feed_done_btn).performClick();

        // The editor is expected to finish with result code 1001 and the saved file's path in its
        // result intent.
        assertEquals(1001, shadowOf(editor).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("filePath"));
        // Samples the kept line at (100,100), the undone line at (100,300), and 3 pixels below the
        // kept line at (100,103) to check the thick pen's width.
        int kept = saved.getPixel(100, 100), undone = saved.getPixel(100, 300), edge = saved.getPixel(100, 103);
        assertTrue(Integer.toHexString(kept), Color.red(kept) > 200 && Color.green(kept) < 60); // the red pen (JPEG)
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) < 100); // the thick one: 3 px off its line
        // Green above 200 means no red ink is left where the undone stroke was drawn.
        assertTrue(Integer.toHexString(undone), Color.green(undone) > 200);
    }
}
