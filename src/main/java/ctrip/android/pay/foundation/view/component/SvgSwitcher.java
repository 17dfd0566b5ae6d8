package ctrip.android.pay.foundation.view.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A check box drawn with one of two icons, each in its own colour; a tap switches it. The icons
 * are the pay module's SVG (raw) resources; until an SVG renderer is available the box is drawn
 * in the state's colour, so checked and unchecked still look different.
 */
public class SvgSwitcher extends AppCompatImageView implements Checkable {

    private boolean checked;
    private int checkedColor;
    private int checkedSvgRes;
    private int uncheckedColor;
    private int uncheckedSvgRes;

    public SvgSwitcher(Context context) {
        this(context, null);
    }

    public SvgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** The checked icon (colour, raw SVG) and the unchecked one. */
    public void setResource(int checkedColor, int checkedSvgRes, int uncheckedColor, int uncheckedSvgRes) {
        this.checkedColor = checkedColor;
        this.checkedSvgRes = checkedSvgRes;
        this.uncheckedColor = uncheckedColor;
        this.uncheckedSvgRes = uncheckedSvgRes;
        refresh();
    }

    /** The raw SVG resource of the current state. */
    public int getCurrentSvgRes() {
        return checked ? checkedSvgRes : uncheckedSvgRes;
    }

    private void refresh() {
        setImageDrawable(new ColorDrawable(checked ? checkedColor : uncheckedColor));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
