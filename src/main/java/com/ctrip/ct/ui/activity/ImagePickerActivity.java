/*
 * Runs one image pick for the ImagePicker registered under pickerID. onCreate reads the id and the
 * CameraOption, creates the output file and temp folder, then opens the camera (source 1) or the
 * gallery. onActivityResult handles the three request codes. It can send the image through the
 * system crop screen into the same output file, then rotates it, builds an ImageInfo with
 * thumbnail and compressed paths, and reports selected, canceled or failed. The picker is looked
 * up by id on every call, so if it is no longer registered, results are dropped without notice.
 */
package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.ImageUtils;

import ctrip.business.pic.picupload.ImagePickerUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

@Route(path = "/Business/ImagePickerActivity")
public class ImagePickerActivity extends BaseCorpActivity {
    /**
     * Key for ImagePicker.findInstance; the activity holds no direct picker reference.
     */
    private String pickerID;
    private CameraOption cameraOption;
    /**
     * Shared target file: the camera writes here through EXTRA_OUTPUT, and the crop screen writes
     * its result here too.
     */
    private File imageCaptureOutputFile;

    /**
     * 200 * 1024 = 204800 bytes, the size limit passed to the compression call for imagePath.
     */
    public static final int DEFAULT_MAX_FILE_SIZE = 200 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        Intent intent = getIntent();
        // With a null Intent, cameraOption stays null and the check below closes the activity.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("NAVIGATION_DATA");
            if (bundle == null) {
                finishSelf();
                return;
            }
            pickerID = bundle.getString("PARAM_PICKER_ID");
            cameraOption = (CameraOption) bundle.getSerializable("PARAM_CAMERA_OPTION");
        }
        if (cameraOption == null) {
            finishSelf();
            return;
        }

        // Must run before dispatchRequest, because openCamera and cropImage both pass this file's
        // Uri.
        createFile();
        dispatchRequest();
    }


    private void createFile() {
        // If storageDir is null, new File(null, name) yields a bare relative file name.
        File storageDir = DeviceUtils.getPhotoStorage(null);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        imageCaptureOutputFile = generateFile(storageDir);

        // The temp folder belongs to the picker. It is null when the picker is gone, and then no
        // folder is created.
        String tempPath = getTempFolderPath();
        if (!TextUtils.isEmpty(tempPath)) {
            File tempFolder = new File(tempPath);
            tempFolder.mkdirs();
        }
    }

    // source 为 1 时拍照，否则从相册选取
    private void dispatchRequest() {
        if (cameraOption.getSource() == 1) {
            openCamera();
        } else {
            openGallery();
        }
    }

    private void finishSelf() {
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    private File generateFile(File dir) {
        Calendar calendar = Calendar.getInstance();
        // The name is "<millis>_<0-9999>.jpg". The file is created empty up front. An IOException
        // is only logged, and the File is returned anyway.
        String imageFileName = calendar.getTimeInMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
        File f = new File(dir, imageFileName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return f;
    }

    private ImagePicker.ImageInfo generateImageInfo(File file) {
        ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
        imageInfo.originImagePath = file.getAbsolutePath();
        String name = file.getName();
        // Thumbnail and scaled copies go to the picker's temp folder, with the original name
        // prefixed "thumbnail_" and "scaled_".
        String thumbnailPath = getTempFolderPath() + "/thumbnail_" + name;
        String scaledPath = getTempFolderPath() + "/scaled_" + name;
        // The thumbnail is sized by cameraOption's width. The compression call's result becomes
        // imagePath, and originImagePath keeps the source.
        imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath, thumbnailPath, cameraOption.getWidth());
        imageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(imageInfo.originImagePath, scaledPath, DEFAULT_MAX_FILE_SIZE, false);
        imageInfo.isFromCamera = cameraOption.getSource() == 1;
        return imageInfo;
    }

    /**
     * Returns null when no picker is registered under pickerID.
     */
    private String getTempFolderPath() {
        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            return picker.getTempFolderPath();
        }
        return null;
    }

    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The full-size capture goes into imageCaptureOutputFile, so onActivityResult reads the
        // file rather than the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCaptureOutputFile));
        intent.putExtra("PARAM_PICKER_ID", android.R.attr.id);
        startActivityForResult(intent, 10001);
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 10002);
    }


    /**
     * 裁剪图片方法实现
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A zero width or height falls back to an aspectX of 1 and avoids dividing by zero.
        if (cameraOption.getWidth() == 0 || cameraOption.getHeight() == 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else {
            intent.putExtra("aspectX", cameraOption.getWidth());
            intent.putExtra("aspectY", cameraOption.getHeight());
        }
        // return-data false makes the crop result come back through EXTRA_OUTPUT, which is the
        // same file the camera used.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCaptureOutputFile));
        startActivityForResult(intent, 10003);

    }

    /**
     * Each notify method looks the picker up again and does nothing if it is no longer registered.
     */
    public void notifySelected(ArrayList<ImagePicker.ImageInfo> infos) {
        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerSelected(infos);
        }
    }

    public void notifyCanceled() {
        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerCanceled();
        }
    }

    public void notifyFailed() {
        ImagePicker picker = ImagePicker.findInstance(pickerID);
        if (picker != null) {
            picker.onImagePickerFailed();
        }
    }

    /**
     * 非拍照来源时删除生成的临时照片
     */
    private void deleteTempImage() {
        // For gallery picks the output file served only as the crop target, so it is deleted after
        // use. Camera captures are kept.
        if (cameraOption.getSource() != 1) {
            if (imageCaptureOutputFile != null && imageCaptureOutputFile.exists()) {
                imageCaptureOutputFile.delete();
            }
        }
    }

    // 请求码：10001 拍照，10002 相册，10003 裁剪
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri originalUri = null;
        // The switch is on resultCode first; the request code is then tested inside RESULT_OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 10001) {
                    try {
                        if (imageCaptureOutputFile == null || !imageCaptureOutputFile.exists()) {
                            notifyFailed();
                            finishSelf();
                            return;
                        }
                        // With editing allowed, the activity stays open and waits for the 10003
                        // crop result instead of reporting now.
                        if (cameraOption.isAllowEdit()) {
                            originalUri = Uri.fromFile(imageCaptureOutputFile);
                            cropImage(originalUri);
                        } else {
                            ImageUtils.rotatePhoto(imageCaptureOutputFile.getAbsolutePath());
                            ArrayList<ImagePicker.ImageInfo> infos = new ArrayList<ImagePicker.ImageInfo>();
                            infos.add(generateImageInfo(imageCaptureOutputFile));
                            notifySelected(infos);
                            finishSelf();
                            return;
                        }
                    } catch (Throwable e) {
                        notifyFailed();
                        e.printStackTrace();
                        finishSelf();
                    }
                } else if (requestCode == 10002) {
                    if (data == null || data.getData() == null) {
                        notifyFailed();
                        finishSelf();
                        return;
                    }
                    // Gallery results must map to an existing file path. A missing Uri, empty path
                    // or absent file each report a failure and close.
                    String path = AppUtils.getPath(data.getData());
                    if (TextUtils.isEmpty(path)) {
                        notifyFailed();
                        finishSelf();
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        notifyFailed();
                        finishSelf();
                        return;
                    }

                    if (cameraOption.isAllowEdit()) {
                        cropImage(Uri.fromFile(file));
                    } else {
                        ImageUtils.rotatePhoto(file.getAbsolutePath());
                        ArrayList<ImagePicker.ImageInfo> infos = new ArrayList<ImagePicker.ImageInfo>();
                        infos.add(generateImageInfo(file));
                        notifySelected(infos);
                        finishSelf();
                    }
                } else if (requestCode == 10003) {
                    // The crop result is read from the output file. Temp cleanup and closing
                    // happen whether it succeeded or failed.
                    if (imageCaptureOutputFile == null || !imageCaptureOutputFile.exists()) {
                        notifyFailed();
                    } else {
                        ImageUtils.rotatePhoto(imageCaptureOutputFile.getAbsolutePath());
                        ArrayList<ImagePicker.ImageInfo> infos = new ArrayList<ImagePicker.ImageInfo>();
                        infos.add(generateImageInfo(imageCaptureOutputFile));
                        notifySelected(infos);
                    }
                    deleteTempImage();
                    finishSelf();
                }
                break;

            // A cancel from any step, including the crop screen after a capture, reports canceled
            // and closes. It then falls into default, which only breaks.
            case Activity.RESULT_CANCELED:
                notifyCanceled();
                finishSelf();
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String generatePageCode() {
        return "10650066564";
    }
}
