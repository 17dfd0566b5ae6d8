/*
 * The show animation of the enlarged code view: taps on the overlay are ignored while the code
 * grows, and close the view once it is shown.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ViewAnimatorListenerAdapter extends AnimatorListenerAdapter {
    private final QRCodeFullView mQRCodeFullView;

    public ViewAnimatorListenerAdapter(QRCodeFullView qRCodeFullView) {
        mQRCodeFullView = qRCodeFullView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mQRCodeFullView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mQRCodeFullView.setClickable(true);
    }
}
