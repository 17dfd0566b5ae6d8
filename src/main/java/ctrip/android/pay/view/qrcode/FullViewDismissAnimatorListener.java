/*
 * Ties the dismiss animation of a QRCodeFullView to that view's state. At start it blocks clicks
 * on the overlay and on its enlarged copy. At end it hides the overlay, shows the original source
 * image again and clears the showing flag. QRCodeFullView.dismiss also calls onAnimationEnd
 * directly with null to close without animation.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.Animator;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

public class FullViewDismissAnimatorListener implements Animator.AnimatorListener {
    private QRCodeFullView mQRCodeFullView = null;

    public FullViewDismissAnimatorListener(QRCodeFullView _qRCodeFullView) {
        mQRCodeFullView = _qRCodeFullView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel and repeat do nothing besides the optional handler, so a cancelled dismiss resets
        // state only through onAnimationEnd.
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 1) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 1).accessFunc(1, new Object[]{animation}, this);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 2) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 2).accessFunc(2, new Object[]{animation}, this);
            return;
        }
        mQRCodeFullView.setVisibility(View.GONE);
        mQRCodeFullView.mInImageView.setVisibility(View.VISIBLE);
        mQRCodeFullView.mAtomicBoolean.set(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 4) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 4).accessFunc(4, new Object[]{animation}, this);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 3) != null) {
            ASMUtils.getInterface("33baa839ed4a94676643a7af29327ce8", 3).accessFunc(3, new Object[]{animation}, this);
            return;
        }
        mQRCodeFullView.setClickable(false);
        mQRCodeFullView.mCurrentImageView.setClickable(false);
    }
}
