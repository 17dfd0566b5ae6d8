/*
 * Builds the view hierarchy for one icon marker, rebuilding it from the model on every
 * createOrUpdateMarker call and leaving it empty for a null model. A non-zero markerRes takes
 * priority over everything else and shows that drawable at its own size. Otherwise a circular pin
 * of 28 dp, or 36 dp when selected, is filled with the colour colorOf picks. That colour is chosen
 * in priority order from the colour type, the custom number colour, and then the icon type.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * The view an icon marker is drawn from (then snapshotted into the marker bitmap): an optional
 * callout view on top and the icon below - the model's drawable when it names one, otherwise a
 * round pin coloured by icon type, larger when selected, with the number or title of NUMBER-style
 * icons written on it.
 */
public class CtripMapIconMarkerView extends LinearLayout {

    public CtripMapIconMarkerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Centring horizontally lines the callout up over the icon beneath it.
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model) {
        createOrUpdateMarker(model, null);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model, View calloutView) {
        // Clearing before the null check also empties a view reused for a model that is now null.
        removeAllViews();
        if (model == null) {
            return;
        }
        if (calloutView != null) {
            // A View can have only one parent, so the callout is detached from any earlier
            // container before being added here.
            if (calloutView.getParent() instanceof ViewGroup) {
                ((ViewGroup) calloutView.getParent()).removeView(calloutView);
            }
            addView(calloutView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Computed before the resource branch but used only by the drawn pin, so a resource icon
        // does not grow when selected.
        int size = DeviceUtil.getPixelFromDip(model.isSelected ? 36 : 28);
        if (model.markerRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(model.markerRes);
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Returning here skips the style, colour and title, so a NUMBER-style model with a
            // markerRes shows no number.
            return;
        }
        FrameLayout pin = new FrameLayout(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colorOf(model));
        // The 2 dp white ring is drawn inside the pin's size rather than added to it.
        circle.setStroke(DeviceUtil.getPixelFromDip(2), Color.WHITE);
        pin.setBackground(circle);
        // Only the NUMBER style shows text, and only for a non-null title; an empty title still
        // adds an empty text view.
        if (model.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.NUMBER && model.mTitle != null) {
            TextView number = new TextView(getContext());
            number.setText(model.mTitle);
            number.setTextColor(Color.WHITE);
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            number.setGravity(Gravity.CENTER);
            // The text box is the full pin size with centred gravity, so the number sits in the
            // middle of the circle.
            pin.addView(number, new FrameLayout.LayoutParams(size, size));
        }
        addView(pin, new LayoutParams(size, size));
    }

    /**
     * Checks run in order and the first match wins. For example, a WHITE colour type with INSPIRE
     * gets the WHITE colour, and a selected HOTEL gets the hotel colour, because only the final
     * default case depends on selection.
     */
    private static int colorOf(CtripMapMarkerModel model) {
        if (model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.WHITE) {
            return Color.rgb(0xF5, 0xF5, 0xF5);
        }
        if (model.customNumberColor != null) {
            switch (model.customNumberColor) {
                case INSPIRE:
                    return Color.rgb(0xFF, 0x77, 0x00);
                case BIG_GREEN:
                case BIGGER_GREEN:
                // The three green sizes share one colour here; this view does not change the pin
                // size for them.
                case MIDDLE_GREEN:
                    return Color.rgb(0x00, 0xA8, 0x66);
                default:
                    break;
            }
        }
        // A null icon type gets the same colour as CURRENT_POS.
        if (model.mIconType == null) {
            return Color.rgb(0x00, 0x86, 0xF6);
        }
        switch (model.mIconType) {
            case CURRENT_POS:
            case BLUEPOING:
                return Color.rgb(0x00, 0x86, 0xF6);
            case START_POS:
                return Color.rgb(0x00, 0xA8, 0x66);
            case DEST_POS:
            case TARGET_POS:
                return Color.rgb(0xFF, 0x50, 0x3C);
            case HOTEL:
            case POI_HOTEL:
            case CURRENTHOTEL:
            case NEARBYHOTEL:
            case MINSU:
                return Color.rgb(0x8A, 0x4B, 0xE8);
            default:
                return model.isSelected ? Color.rgb(0xFF, 0x77, 0x00) : Color.rgb(0x45, 0x5A, 0x73);
        }
    }
}
