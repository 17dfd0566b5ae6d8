/*
 * The card-number field of the card-bin page: a CtripEditText whose clear button the page styles
 * and listens to. A debit-card entry may also offer scanning the card (card.io); the page says
 * whether it does.
 */
package ctrip.android.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.ui.text.CtripEditText;

public class CtripCardBinEditText extends CtripEditText {
    private boolean isFromDebit;
    private boolean isSupportCardIO = true;

    public CtripCardBinEditText(Context context) {
        this(context, null);
    }

    public CtripCardBinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getCleanImg() {
        return findViewById(CLEAR_BUTTON_ID);
    }

    /** The clear button drawn in the colour colorRes (iconRes names its icon). */
    public void setCleanImg(int colorRes, int iconRes) {
        View clean = getCleanImg();
        if (clean instanceof android.widget.ImageView) {
            ((android.widget.ImageView) clean).setImageResource(iconRes);
            ((android.widget.ImageView) clean).setColorFilter(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setIsFromDebit(boolean isFromDebit) {
        this.isFromDebit = isFromDebit;
    }

    public boolean isFromDebit() {
        return isFromDebit;
    }

    public void setIsSupportCardIO(boolean isSupportCardIO) {
        this.isSupportCardIO = isSupportCardIO;
    }

    public boolean isSupportCardIO() {
        return isSupportCardIO;
    }

    /** The clear button dims while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public void setClearImgPressColorSelector() {
        final View clean = getCleanImg();
        clean.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    public void setCleanImgOnClickListener(View.OnClickListener listener) {
        getCleanImg().setOnClickListener(listener);
    }
}
