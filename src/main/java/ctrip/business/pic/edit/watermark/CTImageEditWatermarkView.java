/*
 * Shows a watermark made of an optional icon and a line of text, inflated from a layout into this
 * FrameLayout. Every constructor inflates, so the child views exist before setData can be called.
 * Each method first defers to an ASMUtils replacement when one is registered for its index.
 */
package ctrip.business.pic.edit.watermark;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;

public class CTImageEditWatermarkView extends FrameLayout {
    private ImageView iconIv;
    private TextView textView;

    public CTImageEditWatermarkView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageEditWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageEditWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("4c7241b29a21129dffeb33e760b98b38", 1) != null) {
            ASMUtils.getInterface("4c7241b29a21129dffeb33e760b98b38", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Attaching to this view makes the returned root the view itself, so the lookups below
        // search its newly added children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_watermark_view, this, true);

        iconIv = rootView.findViewById(R.id.edit_images_watermark_icon);
        textView = rootView.findViewById(R.id.edit_images_watermark_tv);
    }

    public void setData(String iconUrl, String text) {
        if (ASMUtils.getInterface("4c7241b29a21129dffeb33e760b98b38", 2) != null) {
            ASMUtils.getInterface("4c7241b29a21129dffeb33e760b98b38", 2).accessFunc(2, new Object[]{iconUrl, text}, this);
            return;
        }
        textView.setText(text);

        // A null or empty URL hides the icon entirely instead of leaving an empty slot; the text
        // is set either way.
        if (TextUtils.isEmpty(iconUrl)) {
            iconIv.setVisibility(GONE);
        } else {
            iconIv.setVisibility(VISIBLE);
            // No placeholder, failure or empty-URI image and no tap-to-retry, so a failed load
            // just leaves the icon blank.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.setTapToRetryEnabled(false);
            builder.showImageOnLoading(null);
            builder.showImageOnFail(null);
            builder.showImageForEmptyUri(null);
            if (iconUrl != null) {
                // URLs starting with res skip the disk cache; every other URL keeps the builder's
                // default caching.
                if (iconUrl.startsWith("res")) {
                    builder.cacheOnDisk(false);
                }
            }
            CtripImageLoader.getInstance().displayImage(iconUrl, iconIv, builder.build());
        }
    }
}
