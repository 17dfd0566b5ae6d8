/*
 * Shows the payment code (bar code and QR code images).
 */
package ctrip.android.pay.qrcode.view.iview;

import android.graphics.Bitmap;
import android.widget.ImageView;
import ctrip.android.pay.qrcode.view.QRCodeImageView;

/**
 * Shows the payment code's bitmaps. Both image getters default to null, so only an implementation
 * that overrides them exposes its ImageViews; the other three methods have no default.
 */
public interface IQRCodeImageView {

    default ImageView getBarCodeImg() {
        return null;
    }

    default ImageView getQRCodeImg() {
        return null;
    }

    void setQRCodeImage(Bitmap[] bitmaps);

    void setQRCodeImageClickListener(QRCodeImageView.QRCodeImageClickListener listener);

    void onDestroy();
}
