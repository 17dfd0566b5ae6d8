package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditText;
import ctrip.business.pic.edit.CTImageEditView;

/**
 * Job "edit one image": the editor's canvas draws a doodle onto the saved image, cuts it to the
 * crop frame, and drops empty text stickers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditJobTest {

    private CTImageEditView canvasWith(Bitmap bitmap) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTImageEditView view = new CTImageEditView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setImageBitmap(bitmap);
        return view;
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void doodleIsSavedAndUndone() {
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        CTImageEditView view = canvasWith(white);
        view.setMode(CTImageEditMode.DOODLE);

        drag(view, 20, 100, 180, 100);

        assertFalse(view.isDoodleEmpty());
        Bitmap saved = view.saveBitmap();
        assertEquals(100, saved.getWidth());
        assertNotEquals(Color.WHITE, saved.getPixel(50, 50));
        view.undoDoodle();
        assertTrue(view.isDoodleEmpty());
        assertEquals(Color.WHITE, view.saveBitmap().getPixel(50, 50));
    }

    @Test
    public void clipWithRatioCutsCentredSquare() {
        CTImageEditView view = canvasWith(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.setClipRatio(1f);
        view.setMode(CTImageEditMode.CLIP);

        view.doClip();

        assertEquals(50, view.getImageBitmap().getWidth());
        assertEquals(50, view.getImageBitmap().getHeight());
    }

    @Test
    public void emptyStickersAreDroppedOnSave() {
        CTImageEditView view = canvasWith(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        view.addStickerText(new CTImageEditText("", Color.RED));
        view.addStickerText(new CTImageEditText("hi", Color.RED));

        view.checkSavedNullSticker();

        assertEquals(1, view.getAllStickerViewSize());
    }
}
