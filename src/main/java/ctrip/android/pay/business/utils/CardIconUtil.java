package ctrip.android.pay.business.utils;

import android.content.Context;
import android.widget.ImageView;

import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.business.imageloader.CtripImageLoader;

/** Bank and pay-type logos: a bundled image, or one loaded from the logo's address. */
public class CardIconUtil {

    /** Bank logos are drawn in their own colours; 0 leaves the drawing's colour. */
    public static int getBankLogoSvgColor(int svgResId, Context context) {
        return 0;
    }

    public static void setBankCardIcon(Context context, PayLogo logo, ImageView imageView) {
        if (imageView == null || logo == null) {
            return;
        }
        if (logo.pngResId != 0) {
            imageView.setImageResource(logo.pngResId);
        } else if (logo.url != null && logo.url.length() > 0) {
            CtripImageLoader.getInstance().displayImage(logo.url, imageView, null);
        } else if (logo.svgResId != 0) {
            imageView.setImageResource(logo.svgResId);
        }
    }
}
