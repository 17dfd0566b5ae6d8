/*
 * Opens the system content picker for images, collects the chosen items' file paths up to the
 * page's maximum, and starts UploadPicturesTask with them before closing. The maximum comes from
 * the MultiImagePickDto in the start intent, falling back to nine. When nothing usable was chosen,
 * an empty OnUploadFinish is posted on the EventBus at once, so the waiting page still gets an
 * answer.
 */
package com.ctrip.ct.imageloader.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.imageloader.imagepicker.event.OnUploadFinish;
import com.ctrip.ct.imageloader.imagepicker.model.MultiImagePickDto;
import com.ctrip.ct.imageloader.imagepicker.model.SelectedImageInfo;
import com.ctrip.ct.imageloader.imagepicker.model.UploadPicturesTask;
import com.ctrip.ct.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Picks several pictures (the system picker, up to the page's maximum) and hands them to
 * UploadPicturesTask, whose events answer the page; cancelling answers with nothing picked.
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 0x31;
    private int maxCount = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data = getIntent().getSerializableExtra("EXTRA_KEY_INIT_DATA");
        // Only a positive maximum is used; a missing extra, another type, or 0 keeps the default
        // of 9.
        if (data instanceof MultiImagePickDto && ((MultiImagePickDto) data).getMaxCount() > 0) {
            maxCount = ((MultiImagePickDto) data).getMaxCount();
        }
        // Launching only on a fresh create keeps a re-created activity from opening a second
        // picker over the one already showing.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<SelectedImageInfo> pictures = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // A multiple pick stops at maxCount: with a maximum of 3 and 5 items chosen, only
                // the first 3 usable items are kept. Items whose path can't be resolved are
                // skipped without using up a slot.
                for (int i = 0; i < clip.getItemCount() && pictures.size() < maxCount; i++) {
                    add(pictures, clip.getItemAt(i).getUri());
                }
            } else {
                add(pictures, data.getData());
            }
        }
        // Cancelling, an empty result, or no resolvable paths all post an empty list with a fail
        // count of 0.
        if (pictures.isEmpty()) {
            EventBus.getDefault().post(new OnUploadFinish(new ArrayList<>(), 0));
        } else {
            new UploadPicturesTask().uploadPictures(pictures);
        }
        finish();
    }

    private static void add(ArrayList<SelectedImageInfo> pictures, Uri uri) {
        String path = AppUtils.getPath(uri);
        if (!TextUtils.isEmpty(path)) {
            pictures.add(new SelectedImageInfo(path));
        }
    }
}
