package ctrip.business.pic.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.FileUtil;

/**
 * Crops a picked photo (an avatar, say) to the album's cut ratio: AlbumCutConfig's aspect ratio
 * (width / height), else 1:1 or 4:3 by its scale type. The largest centred part of the upright
 * image with that ratio is kept. The result is the activity result's "image-path" (and
 * "image_native_path"); for a photo just taken ("crop-iscamera") the left button asks for
 * another one ("isReCamera"), otherwise it cancels.
 */
public class CropImageViewActivity extends Activity implements View.OnClickListener {

    private String imagePath;
    private boolean fromCamera;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_crop_image_view);
        imagePath = getIntent().getStringExtra("image-path");
        fromCamera = getIntent().getBooleanExtra("crop-iscamera", false);
        if (!TextUtils.isEmpty(imagePath)) {
            bitmap = ImagePickerUtil.redressRotate(BitmapFactory.decodeFile(imagePath), imagePath);
        }
        ImageView imageView = findViewById(R.id.crop_image_view);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        TextView finishView = findViewById(R.id.crop_image_finish);
        finishView.setText(AlbumCutConfig.getFinishText());
        finishView.setOnClickListener(this);
        findViewById(R.id.crop_image_cancel).setOnClickListener(this);
    }

    /**
     * The cut ratio as width / height.
     */
    static double getCropRatio() {
        Double ratio = AlbumCutConfig.getAspectRatio();
        if (ratio != null && ratio > 0) {
            return ratio;
        }
        return AlbumCutConfig.getScaleType() == AlbumCutConfig.SCALE_TYPE.RATIO_4_3 ? 4d / 3d : 1d;
    }

    /**
     * The largest centred part of source with the given width / height ratio.
     */
    static Bitmap cropCenter(Bitmap source, double ratio) {
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = (int) Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) Math.round(height * ratio);
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        if (v.getId() == R.id.crop_image_finish) {
            if (bitmap == null) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            String target = FileUtil.FOLDER + "pickertemp/crop_" + System.currentTimeMillis() + ".jpg";
            new File(target).getParentFile().mkdirs();
            if (AIbumImageUtils.saveBitmap2File(cropCenter(bitmap, getCropRatio()), target, 0)) {
                data.putExtra("image-path", target);
                data.putExtra("image_native_path", target);
            }
        } else if (fromCamera) {
            data.putExtra("isReCamera", true);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
