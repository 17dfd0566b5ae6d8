/*
 * Runs the device camera for one caller and reports back through the callback that
 * SystemCameraHoldCall registered under the "intent_id_key" extra. onCreate reads that id and
 * hands startSytemCamera to ThreadUtils.runOnUiThread. startSytemCamera creates a timestamped JPEG
 * path under the public DCIM directory, keeps it in imageFile and asks the camera app to write
 * there. The camera result arrives in onActivityResult, which calls onActivityResultHandle to pick
 * cancel, error or done and then finishes. onDestroy removes the callback, so the registration
 * lasts only as long as this screen.
 */
package ctrip.business.pic.album.camera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.location.CTLocationUtil;
import ctrip.business.pic.album.utils.ExifHelper;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class SystemCameraHoldActivity extends CtripBaseActivity {
    /**
     * Request code of the camera launch, checked again in onActivityResultHandle.
     */
    private static final int REQUEST_SYSTEM_CAMERA_CODE = 210;
    /**
     * Key into the SystemCameraHoldCall map; set in onCreate and read again in
     * onActivityResultHandle and onDestroy.
     */
    private String intentId;
    /**
     * Target file chosen before the camera starts; it may still not exist when the result arrives.
     */
    private File imageFile;


    public static void launchSystemCamera(SystemCameraHoldActivity hostActivity, Activity currentActivity) {
        hostActivity.startSytemCamera(currentActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When ASMUtils.getInterface returns an interface for this key and index 5, accessFunc
        // gets the arguments and this, and the body below is skipped; every method here follows
        // the same pattern with its own index.
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 5) != null) {
            ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 5).accessFunc(5, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
       // The callback is notified before finish(), while the entry is still registered; onDestroy
       // removes it only afterwards.
       onActivityResultHandle(requestCode,resultCode);
       finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 1) != null) {
            ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra leaves intentId null, so the later lookup returns null and no callback
        // method is called.
        this.intentId = intent.getStringExtra("intent_id_key");
        if (savedInstanceState != null && savedInstanceState.getString("image_file_path") != null) {
            this.imageFile = new File(savedInstanceState.getString("image_file_path"));
        }

        CtripStatusBarUtil.setTransparent(this);
        // The launch is handed to ThreadUtils.runOnUiThread with 0 as the second argument instead
        // of running inline in onCreate; a recreated screen waits for the pending camera result.
        if (savedInstanceState == null) ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("441b82cc6945ff0b17ac4ff1bdb3964b", 1) != null) {
                    ASMUtils.getInterface("441b82cc6945ff0b17ac4ff1bdb3964b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                SystemCameraHoldActivity mActivity = SystemCameraHoldActivity.this;
                launchSystemCamera(mActivity, mActivity);
            }
        }, 0);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.imageFile != null) {
            outState.putString("image_file_path", this.imageFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 4) != null) {
            ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Dropping the entry here keeps the static map from holding the callback after this screen
        // is gone; a screen destroyed to be recreated keeps it for the pending camera result.
        if (isFinishing()) {
            SystemCameraHoldCall.removeCameraCallback(this.intentId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 3).accessFunc(3, new Object[]{event}, this)).booleanValue();
        }
        // Any touch on this screen finishes it without calling onCancel, onErro or onDone;
        // onDestroy still removes the callback.
        finish();
        return super.onTouchEvent(event);
    }

    private void onActivityResultHandle(int requestCode, int resultCode) {
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 6) != null) {
            ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 6).accessFunc(6, new Object[]{new Integer(requestCode), new Integer(resultCode)}, this);
            return;
        }
        SystemCameraHoldCall.SytemCameraCallback mCallback = SystemCameraHoldCall.getCallbackByIntentId(this.intentId);
        if (mCallback == null) {
            return;
        }
        // Success needs both the camera request code and RESULT_OK; backing out of the camera
        // gives RESULT_CANCELED and ends in onCancel.
        if (requestCode != REQUEST_SYSTEM_CAMERA_CODE || resultCode != RESULT_OK) {
            mCallback.onCancel();
            return;
        }
        // The camera can report success without writing the file, so a null or missing imageFile
        // is reported through onErro.
        if (this.imageFile == null || !this.imageFile.exists()) {
            mCallback.onErro();
            return;
        }
        // onDone runs before the media scan and the EXIF write below, so the receiver sees the
        // file before the location tags are added.
        mCallback.onDone(this.imageFile.getAbsolutePath());
        try {
            // The file is sent to the media scanner in two ways: a scan broadcast, and on API 19
            // and above MediaScannerConnection as well. Any exception is printed and ignored.
            Intent localintent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localintent.setData(Uri.fromFile(imageFile));
            sendBroadcast(localintent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Writes the cached latitude and longitude into the photo's EXIF; any Throwable is
            // caught so the result already delivered stays unchanged.
            ExifHelper.saveLatLngIntoExif(this.imageFile.getAbsolutePath(), CTLocationUtil.getCachedLatitude(),CTLocationUtil.getCachedLongitude());
        } catch (Throwable exp){
            exp.printStackTrace();
        }
    }

    private void startSytemCamera(Activity currentActivity) {
        if (ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 2) != null) {
            ASMUtils.getInterface("6dded071bf3b8c15347db6c6e139482f", 2).accessFunc(2, new Object[]{currentActivity}, this);
            return;
        }
        // folderName ends with a slash, so the file name below can be appended directly.
        String folderName = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/Trip/";
        File folder = new File(folderName);
        if (!folder.exists()) {
            // mkdir creates only the last folder level and its return value is not checked.
            folder.mkdir();
        }
        // HH is the 24-hour clock, so a photo taken at 15:05:09 gets a name ending in _150509.jpg.
        String tempPath = folderName + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageFile = new File(tempPath);
        Intent intent = new Intent();
        // Passing the Uri as EXTRA_OUTPUT makes the camera write the full image to imageFile
        // rather than return a thumbnail in the result Intent.
        Uri uri = FileUtil.getFileUri(imageFile);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Turns off the default transition animation of the launching screen.
        if (currentActivity instanceof CtripBaseActivity){
            ((CtripBaseActivity) currentActivity).ignoreDefaultAnim(true);
        }
        // The result goes to currentActivity's onActivityResult; the path from onCreate passes
        // this activity, so onActivityResultHandle receives it.
        currentActivity.startActivityForResult(intent,
                REQUEST_SYSTEM_CAMERA_CODE);
    }
}
