package ctrip.business.pic.album.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.business.pic.PickerSetUp;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SystemCameraJobTest {
    @Before
    @After
    public void forgetFileProviderRoots() {
        PickerSetUp.forgetFileProviderRoots();
    }

    /**
     * Job "take a photo with the system camera": the hold page asks the camera app to write into
     * DCIM; once the camera reports success, the caller gets the photo and a scaled cache copy.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemCameraPhotoComesBackWithScaledCopy() throws Exception {
        final AtomicReference<TakePhotoResultInfo> result = new AtomicReference<>();
        Activity host = startSystemCamera(result);
        Intent hold = shadowOf(host).getNextStartedActivity();
        SystemCameraHoldActivity holdPage = Robolectric.buildActivity(SystemCameraHoldActivity.class, hold).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(holdPage).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // the camera app writes the photo where it was asked to
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Trip/" + output.getLastPathSegment());
        Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(holdPage).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(holdPage.isFinishing());
        assertEquals(photo.getAbsolutePath(), result.get().getOriginalImagePath());
        String copy = result.get().getCameraImagePath();
        assertTrue(copy, copy.contains("pickertemp/scaled_"));
        assertEquals(60, BitmapFactory.decodeFile(copy).getWidth());
    }

    /**
     * The hold page is recreated while the camera app is open (the system reclaimed it): it does
     * not start the camera again, and the photo taken comes back to the caller.
     */
    @Test
    public void photoComesBackToAHoldPageRecreatedWhileTheCameraIsOpen() throws Exception {
        final AtomicReference<TakePhotoResultInfo> result = new AtomicReference<>();
        Activity host = startSystemCamera(result);
        ActivityController<SystemCameraHoldActivity> holdPage = Robolectric.buildActivity(SystemCameraHoldActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Uri output = shadowOf(holdPage.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        holdPage.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(holdPage.get()).getNextStartedActivity());
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Trip/" + output.getLastPathSegment());
        assertTrue(photo.createNewFile());
        // the camera's answer reaches the recreated page (its request code is 210)
        holdPage.get().onActivityResult(210, Activity.RESULT_OK, null);

        assertEquals(photo.getAbsolutePath(), result.get().getOriginalImagePath());
    }

    /** A page starts the system camera; the callback's photo lands in result. */
    private static Activity startSystemCamera(final AtomicReference<TakePhotoResultInfo> result) {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        // Robolectric keeps public DCIM outside its external storage root; the device has it inside.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SystemCameraHoldCall.startSystemCamera(host, new CameraFilterCallback() {
            @Override
            public void onResult(TakePhotoResultInfo info) {
                result.set(info);
            }
        });
        return host;
    }
}
