/*
 * Runs real files and bitmaps through the picture utilities with native graphics. writeJpeg writes
 * a solid red JPEG of the given size into a temporary folder and, when asked, stamps an EXIF
 * orientation on it; the tests read sizes back with BitmapFactory. The cases cover thumbnail size,
 * a CPU filter on a tiny bitmap, compression that follows EXIF rotation and falls back to the
 * source path, and building the filter list from the catalog.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import ctrip.business.pic.album.filter.FilterModel;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.edit.filter.CTCpuFilter;
import ctrip.business.pic.picupload.ImagePickerUtil;

/**
 * Jobs "image resize/compress" (AIbumImageUtils with the picker's rotation) and "apply a named
 * filter on the CPU" (CTCpuFilter), on real bitmaps and files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File writeJpeg(int width, int height, String orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The name carries the size, so a second call with the same size in one test would hit an
        // existing file, which newFile refuses.
        File file = folder.newFile("p" + width + "x" + height + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The tag is written into the already saved file; a null orientation leaves the file
        // without one.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void landscapeThumbnailIs540Wide() throws Exception {
        File origin = writeJpeg(1080, 720, null);
        String target = new File(folder.getRoot(), "thumb/t.jpg").getAbsolutePath();

        // The thumb subfolder does not exist in a new temporary folder; createThumbnail must
        // return the target path it wrote.
        assertEquals(target, AIbumImageUtils.createThumbnail(origin.getAbsolutePath(), target));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target, options);
        // 1080 by 720 becomes 540 by 360: both sides are halved, keeping the 3:2 shape.
        assertEquals(540, options.outWidth);
        assertEquals(360, options.outHeight);
    }

    @Test
    public void cpuFilterKeepsSizeAndPixels() {
        Bitmap source = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(10, 120, 230));

        Bitmap filtered = new CTCpuFilter().syncProduceFilter(source, "filter_style_fortune_1.4.0.model", 0.8f);

        assertNotNull(filtered);
        assertEquals(8, filtered.getWidth());
        assertEquals(4, filtered.getHeight());
        // OR with 0xFF000000 forces full alpha so only the colour channels are compared; the solid
        // colour is expected back unchanged at (3, 2), and a null source gives null.
        assertEquals(Color.rgb(10, 120, 230), filtered.getPixel(3, 2) | 0xFF000000);
        assertTrue(new CTCpuFilter().syncProduceFilter(null, "x", 1f) == null);
    }

    @Test
    public void compressedCopyIsTurnedUprightByExif() throws Exception {
        File origin = writeJpeg(400, 200, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        String target = new File(folder.getRoot(), "scaled_p.jpg").getAbsolutePath();

        // With a limit of 200 × 1024 bytes and EXIF ROTATE_90, the 400 by 200 source must come
        // back upright as 200 by 400 at the target path.
        String result = ImagePickerUtil.compressImageIfFailReturnOriginImage(origin.getAbsolutePath(), target, 200 * 1024, false);

        assertEquals(target, result);
        Bitmap copy = BitmapFactory.decodeFile(result);
        assertEquals(200, copy.getWidth());
        assertEquals(400, copy.getHeight());
        // For a path with no file behind it the call returns that same path, here with a limit of
        // 0.
        String missing = origin.getAbsolutePath() + ".missing";
        assertEquals(missing, ImagePickerUtil.compressImageIfFailReturnOriginImage(missing, target, 0, false));
    }

    /** The filter list is built from the catalog even where the app ships no model files for a category. */
    @Test
    public void filterListIsBuiltWithoutModelFiles() {
        // With null as the second argument, the list must have one entry per catalog item, and
        // entry 1 must point into filter_scenery even though no model file is present.
        List<FilterModel> filters = FilterModelUtils.getFilterData(RuntimeEnvironment.getApplication(), null);

        assertEquals(FilterModelUtils.getFilterList().size(), filters.size());
        assertTrue(filters.get(1).path, filters.get(1).path.endsWith("filter_scenery/filter_style_fortune_1.4.0.model"));
    }
}
