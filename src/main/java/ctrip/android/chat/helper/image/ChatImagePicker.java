/*
 * Host side of the IM image picker: the system picker (album) or the camera app, started from a
 * headless fragment on the chat activity so the result comes back to the callback. Camera
 * pictures are written to a file in the IM cache folder.
 */
package ctrip.android.chat.helper.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.imbridge.callback.CTIMImagePickCallback;
import ctrip.android.imbridge.helper.CTIMImagePickHelper;
import ctrip.android.imlib.sdk.utils.FileUtil;

public class ChatImagePicker extends CTIMImagePickHelper {

    /**
     * Tag of the headless fragment; each pick adds a new fragment under it and the fragment
     * removes itself after the result.
     */
    private static final String TAG = "chat_image_picker";

    @Override
    public void pickFromAlbum(Activity activity, int maxImageCount, CTIMImagePickCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxImageCount > 1);
        // A null outPath marks an album pick, so the result is read from the returned intent.
        start(activity, intent, null, maxImageCount, callback);
    }

    @Override
    public void pickFromCamera(Activity activity, CTIMImagePickCallback callback) {
        // The camera writes the picture into this file through EXTRA_OUTPUT, and its path is what
        // the callback later receives.
        File dir = new File(FileUtil.IM_CACHE_FOLDER, "camera");
        dir.mkdirs();
        // The millisecond timestamp gives each picture its own name, of the form
        // "IMG_<millis>.jpg".
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ctrip.foundation.util.FileUtil.getFileUri(out));
        start(activity, intent, out.getAbsolutePath(), 1, callback);
    }

    private static void start(Activity activity, Intent intent, String outPath, int max, CTIMImagePickCallback callback) {
        // startActivityForResult is run from a support fragment, so a plain Activity gets an empty
        // list at once and nothing is opened.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onPickResult(new ArrayList<String>());
            }
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.intent = intent;
        fragment.outPath = outPath;
        fragment.max = max;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        Intent intent;
        String outPath;
        int max;
        CTIMImagePickCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set directly, not as arguments, so a fragment the system recreates
            // from saved state has a null intent and starts no pick.
            if (intent != null) {
                // Request code 1 is not checked in onActivityResult; each fragment starts only
                // this one request.
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<String> paths = new ArrayList<>();
            // A cancelled or failed pick yields an empty list, which the callback still receives.
            if (resultCode == Activity.RESULT_OK) {
                // A camera pick returns the prepared file path without reading the result intent.
                if (outPath != null) {
                    paths.add(outPath);
                } else if (data != null) {
                    // Several chosen images come back as ClipData; the loop stops once max paths
                    // are kept, so with max 3 and the second item unresolvable, items 1, 3 and 4
                    // are returned.
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                            String path = FileUtil.getPathFromContentUri(getContext(), clip.getItemAt(i).getUri());
                            // Content URIs that don't map to a file path are skipped.
                            if (path != null) {
                                paths.add(path);
                            }
                        }
                    } else if (data.getData() != null) {
                        String path = FileUtil.getPathFromContentUri(getContext(), data.getData());
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onPickResult(paths);
            }
            // The fragment removes itself after delivering, so no fragment is left behind on the
            // activity.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
