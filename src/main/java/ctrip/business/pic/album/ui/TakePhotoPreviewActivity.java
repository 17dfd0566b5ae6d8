/*
 * Shows a photo just taken and reports the user's choice as the activity result. onCreate reads
 * the photo path, the optional filter-camera result, the intent id, the preview config and the
 * edit permission from the intent extras and wires the three buttons. onClick builds a single
 * result intent for whichever button was tapped and closes the screen. Only the "next" path goes
 * on to the filter camera's callback, which is looked up by the intent id.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.CameraStartManager;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.TakePhotoResultInfo;

/**
 * Shows a photo just taken with three choices: take it again, edit it (when the album allows
 * editing) or go on with it. The answer is the activity result: "isReCamera", "isEdit" or
 * "isNext", with the photo's "image-path". Opened from the filter camera it also carries the
 * camera's TakePhotoResultInfo, which then goes back with "next" (and to the camera's callback).
 */
public class TakePhotoPreviewActivity extends Activity implements View.OnClickListener {

    public static final String KEY_TAKE_PHOTO_RESULT_INFO = "TakePhotoResultInfo_key";

    /**
     * Returned with every choice, so the caller always knows which photo the answer is about.
     */
    private String imagePath;
    private TakePhotoResultInfo takePhotoResultInfo;
    /**
     * Key for looking up the filter camera's callback in CameraStartManager.
     */
    private String intentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_take_photo_preview);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        takePhotoResultInfo = (TakePhotoResultInfo) intent.getSerializableExtra(KEY_TAKE_PHOTO_RESULT_INFO);
        intentId = intent.getStringExtra("intent_id_key");
        ImageTakePreConfig config = (ImageTakePreConfig) intent.getSerializableExtra("ImageTakePreConfig");
        // The edit button is hidden unless the caller explicitly allows editing.
        boolean canEdit = intent.getBooleanExtra("isCanEditImage", false);

        ImageView imageView = findViewById(R.id.take_photo_preview_image);
        // With no path the image view stays empty. The file is decoded at full size on the main
        // thread.
        if (!TextUtils.isEmpty(imagePath)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        TextView nextView = findViewById(R.id.take_photo_preview_next);
        // The confirm button keeps its layout text unless the config supplies non-empty text of
        // its own.
        if (config != null && !TextUtils.isEmpty(config.getFinishText())) {
            nextView.setText(config.getFinishText());
        }
        View editView = findViewById(R.id.take_photo_preview_edit);
        editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        nextView.setOnClickListener(this);
        editView.setOnClickListener(this);
        findViewById(R.id.take_photo_preview_retake).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every button returns RESULT_OK; the extras are what tell retake, edit and next apart.
        Intent data = new Intent();
        data.putExtra("image-path", imagePath);
        int id = v.getId();
        if (id == R.id.take_photo_preview_retake) {
            data.putExtra("isReCamera", true);
        } else if (id == R.id.take_photo_preview_edit) {
            data.putExtra("isEdit", true);
        } else {
            data.putExtra("isNext", true);
            // Only a photo from the filter camera carries this info. It goes back both in the
            // result and to the callback registered under intentId, if there is one.
            if (takePhotoResultInfo != null) {
                data.putExtra(KEY_TAKE_PHOTO_RESULT_INFO, takePhotoResultInfo);
                CameraFilterCallback callback = CameraStartManager.getCallbackByIntentId(intentId);
                if (callback != null) {
                    callback.onResult(takePhotoResultInfo);
                }
            }
        }
        setResult(RESULT_OK, data);
        // The result is set before finishing so that the opener receives it.
        finish();
    }
}
