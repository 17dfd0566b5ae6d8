/*
 * Paints each colour of the enlarged code view's background fade onto the view.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.ValueAnimator;

public class FullViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final QRCodeFullView mQRCodeFullView;

    public FullViewAnimatorUpdateListener(QRCodeFullView qRCodeFullView) {
        mQRCodeFullView = qRCodeFullView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object color = animation.getAnimatedValue();
        if (color instanceof Integer) {
            mQRCodeFullView.setBackgroundColor((Integer) color);
        }
    }
}
