/*
 * Runs CTImageEditView and CTImageEditActivity under Robolectric with native graphics, driving
 * them with touch events, mode changes and clicks and then reading bitmaps back pixel by pixel.
 * canvasWith gives a view laid out at 200 by 200 holding the test's bitmap, drag sends a
 * three-event stroke, and textBox finds a child TextView by its text. The editor tests reset
 * CTImageEditManger's static sLastClickTime, open through CTImageEditManger.open, and build the
 * activity from the intent that call started, so the editor gets its config the way a caller would
 * pass it.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditActivity;
import ctrip.business.pic.edit.CTImageEditConfig;
import ctrip.business.pic.edit.CTImageEditManger;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditText;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.business.pic.edit.data.CTImageEditImageModel;

/**
 * Job "edit one image": the editor's canvas draws a doodle onto the saved image, cuts it to the
 * crop frame, and drops empty text stickers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditJobTest {

    private CTImageEditView canvasWith(Bitmap bitmap) {
        // The activity only supplies a context; the view is measured and laid out at exactly 200
        // by 200 before the bitmap is set, so drawing and touches use a known size.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTImageEditView view = new CTImageEditView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setImageBitmap(bitmap);
        return view;
    }

    /**
     * One down, one move and one up event sharing the same down time, 10 ms apart, with meta state
     * 0; the single move jumps straight to the end point.
     */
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

        // A horizontal stroke across the view's centre row from x 20 to x 180; the saved 100 by
        // 100 bitmap is then expected to be marked at its centre pixel (50, 50).
        drag(view, 20, 100, 180, 100);

        assertFalse(view.isDoodleEmpty());
        // saveBitmap returns the image at its own 100-pixel width rather than the 200-pixel view
        // size, with the doodle drawn in.
        Bitmap saved = view.saveBitmap();
        assertEquals(100, saved.getWidth());
        assertNotEquals(Color.WHITE, saved.getPixel(50, 50));
        // Undoing the only stroke must empty the doodle and give back a plain white centre pixel.
        view.undoDoodle();
        assertTrue(view.isDoodleEmpty());
        assertEquals(Color.WHITE, view.saveBitmap().getPixel(50, 50));
    }

    @Test
    public void clipWithRatioCutsCentredSquare() {
        CTImageEditView view = canvasWith(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.setClipRatio(1f);
        view.setMode(CTImageEditMode.CLIP);

        // On a 100 by 50 image a ratio of 1 is bounded by the 50-pixel height, so the cut image is
        // 50 by 50.
        view.doClip();

        assertEquals(50, view.getImageBitmap().getWidth());
        assertEquals(50, view.getImageBitmap().getHeight());
    }

    /** A crop bakes the tag and the watermark shown into the image; they are not kept as views on top of it too. */
    @Test
    public void clipKeepsNoTagOrWatermarkViewOverTheCutImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTImageEditView view = new CTImageEditView(activity);
        // Unlike canvasWith, the view is attached as the content view and the looper idled, so it
        // is laid out by the window.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        CTImageEditWatermarkConfig watermark = new CTImageEditWatermarkConfig();
        watermark.setWatermarkText("Trip");
        view.addWatermark(watermark);
        CTAddTagModel tag = new CTAddTagModel();
        tag.setITag("West Lake");
        view.addStickerTagView(null, new ArrayList<>(Collections.singletonList(tag)), tag, "");
        shadowOf(Looper.getMainLooper()).idle(); // the tag is placed and shown
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
        view.setMode(CTImageEditMode.CLIP);

        view.doClip();

        // No child at all may remain after the cut, neither the watermark view nor the tag view.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void emptyStickersAreDroppedOnSave() {
        CTImageEditView view = canvasWith(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // One sticker with empty text and one with hi; checkSavedNullSticker must remove only the
        // empty one, leaving a count of 1.
        view.addStickerText(new CTImageEditText("", Color.RED));
        view.addStickerText(new CTImageEditText("hi", Color.RED));

        view.checkSavedNullSticker();

        assertEquals(1, view.getAllStickerViewSize());
    }

    /**
     * Job "edit one image", its text, on the editor page as its caller opens it: the text mode's
     * empty box, tapped, takes the text typed in the dialog; kept, the text is part of the picture
     * (the next text session has only its own new box) and of the edited file.
     */
    @Test
    public void textTypedIntoTheBoxIsKeptInThePicture() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        File picture = new File(caller.getFilesDir(), "blue.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CTImageEditImageModel image = new CTImageEditImageModel();
        image.setOrgImagePath(picture.getAbsolutePath());
        // the editor's double-open guard: an open at -1 s is long enough before this test's clock
        ReflectionHelpers.setStaticField(CTImageEditManger.class, "sLastClickTime", -1000L);
        // open only starts an activity on the caller; the editor is then built from that started
        // intent, which is how the config reaches it.
        CTImageEditManger.open(caller, new CTImageEditConfig.Builder().setImages(Collections.singletonList(image)).enableDoodle().enableText().build());
        CTImageEditActivity editor = Robolectric.buildActivity(CTImageEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View textTab = ((ViewGroup) editor.findViewById(R.id.image_edit_tab_container_ll)).getChildAt(1); // doodle, text
        ViewGroup canvas = editor.findViewById(R.id.edit_img_image_canvas);
        textTab.performClick();
        // Tapping the empty box opens the text dialog, taken here as the latest dialog Robolectric
        // has recorded.
        textBox(canvas, "").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_img_text_dialog_edittext)).setText("Hi");
        // Finishing the dialog must leave a canvas box showing Hi where the empty one was.
        dialog.findViewById(R.id.edit_img_text_dialog_finish).performClick();
        assertNotNull(textBox(canvas, "Hi"));
        shadowOf(Looper.getMainLooper()).idle(); // the box is laid out
        editor.findViewById(R.id.edit_img_bottom_edit_action_save).performClick();

        // Reopening the text tab after the save finds no Hi box, so the text is no longer an
        // editable child of the canvas.
        textTab.performClick();
        assertNull(textBox(canvas, "Hi"));
        // Cancel closes the new empty text session; the title finish then returns the edited
        // images under imageEditResult in the result intent.
        editor.findViewById(R.id.edit_img_bottom_edit_action_cancel).performClick();
        editor.findViewById(R.id.edit_img_title_finish_text).performClick();
        ArrayList<CTImageEditImageModel> result = shadowOf(editor).getResultIntent().getParcelableArrayListExtra("imageEditResult");
        Bitmap edited = BitmapFactory.decodeFile(result.get(0).getEditImagePath());
        boolean white = false; // the white text on the blue picture (made small: the canvas shows it enlarged)
        for (int x = 0; x < edited.getWidth(); x++) {
            for (int y = 0; y < edited.getHeight(); y++) {
                // A pure blue JPEG has red near 0 while white has red near 255, so one pixel with
                // red over 120 is enough to show the text reached the saved file.
                white |= Color.red(edited.getPixel(x, y)) > 120;
            }
        }
        assertTrue(white);
    }

    /** A tool opened in the editor shows its cancel and save buttons: each draws something the user can see. */
    @Test
    public void toolOpenedShowsItsCancelAndSave() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(caller.getFilesDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CTImageEditImageModel image = new CTImageEditImageModel();
        image.setOrgImagePath(picture.getAbsolutePath());
        ReflectionHelpers.setStaticField(CTImageEditManger.class, "sLastClickTime", -1000L);
        CTImageEditManger.open(caller, new CTImageEditConfig.Builder().setImages(Collections.singletonList(image)).enableDoodle().enableText().build());
        CTImageEditActivity editor = Robolectric.buildActivity(CTImageEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((ViewGroup) editor.findViewById(R.id.image_edit_tab_container_ll)).getChildAt(0).performClick(); // doodle
        // Idling lets the tool's bottom bar finish its layout so the buttons have a size to draw
        // into.
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[]{R.id.edit_img_bottom_edit_action_cancel, R.id.edit_img_bottom_edit_action_save}) {
            View button = editor.findViewById(id);
            // Each button must be shown and wider than 0; it is drawn into a bitmap of its own
            // size and every pixel with any alpha is counted, so a button drawing only transparent
            // pixels leaves seen at 0.
            assertTrue(button.isShown() && button.getWidth() > 0);
            Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new android.graphics.Canvas(drawn));
            int seen = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    seen += Color.alpha(drawn.getPixel(x, y)) > 0 ? 1 : 0;
                }
            }
            assertTrue(seen > 0);
        }
    }

    /** An editor asked for with its tools but no picture is not opened. */
    @Test
    public void editorWithoutAPictureIsNotOpened() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.setStaticField(CTImageEditManger.class, "sLastClickTime", -1000L);
        // The builder gets tools but no setImages call, and open must start nothing on the caller.
        CTImageEditManger.open(caller, new CTImageEditConfig.Builder().enableDoodle().enableText().build());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /** The text box on canvas showing text, or null. */
    private static TextView textBox(ViewGroup canvas, String text) {
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View box = canvas.getChildAt(i);
            // contentEquals compares the characters with the CharSequence the TextView holds,
            // which need not be a String; the first match in child order is returned.
            if (box instanceof TextView && text.contentEquals(((TextView) box).getText())) {
                return (TextView) box;
            }
        }
        return null;
    }
}
