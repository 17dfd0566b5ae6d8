package ctrip.base.ui.videoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.interfaces.VideoRecordCallBack;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

/**
 * The video recorder (opened by CTVideoEditStartManager.startVideoRecord once the camera,
 * microphone and storage are allowed). It records with the phone's camera app, limited to the
 * config's maximum length, and gives the recorded video to the caller's VideoRecordCallBack.
 * Without a camera app, or when the recording is cancelled, the page just closes.
 */
public class CTVideoRecordActivity extends Activity {

    private static final int REQUEST_RECORD = 1;

    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getStringExtra(CTVideoEditStartManager.REQUEST_ID_KEY);
        if (savedInstanceState != null) {
            return;
        }
        VideoRecordConfig config = (VideoRecordConfig) getIntent().getSerializableExtra(CTVideoEditStartManager.VIDEO_RECORD_CONFIG_KEY);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (config != null && config.getVideoTimeMaxLenth() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.getVideoTimeMaxLenth());
        }
        try {
            startActivityForResult(intent, REQUEST_RECORD);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            VideoRecordCallBack callBack = CTVideoEditStartManager.getVideoRecordCallBackById(requestId);
            if (path != null && callBack != null) {
                VideoRecordOrEditInfo info = new VideoRecordOrEditInfo();
                info.setVideoPath(path);
                long now = System.currentTimeMillis();
                info.setCreationDate(now);
                info.setModificationDate(now);
                callBack.onVideoRecordComplete(info);
            }
        }
        finish();
    }

    /**
     * The file behind the camera app's answer (a file uri, or a media-store entry).
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            CTVideoEditStartManager.removeVideoRecordCallBackById(requestId);
        }
    }
}
