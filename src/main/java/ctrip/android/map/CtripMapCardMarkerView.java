/*
 * Builds the view hierarchy for one card marker, clearing and rebuilding its children from the
 * model on every createOrUpdateMarker call, so one view can be reused across updates without
 * stacking children. A null model leaves the view empty. backgroundOf picks the card fill from
 * card type and selection, and the text colour follows the same inputs, so a selected card gets
 * the light text that matches its fill. Title alignment becomes the gravity of the inner card,
 * which positions every text row.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * The view a card marker is drawn from (then snapshotted into the marker bitmap): an optional
 * callout view, then a rounded card with the title, the subtitle and, for the button card types,
 * the action button text. WORDS cards are bare text in the model's colour, size and alignment.
 */
public class CtripMapCardMarkerView extends LinearLayout {

    public CtripMapCardMarkerView(Context context) {
        super(context);
        // Centring horizontally keeps a callout narrower than the card centred above it.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model) {
        createOrUpdateMarker(model, null);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model, View calloutView) {
        // Runs before the null check, so a null model also clears what an earlier call drew.
        removeAllViews();
        if (model == null) {
            return;
        }
        if (calloutView != null) {
            // An Android View may have only one parent, and addView throws if it already has one.
            // Detaching the callout first lets the same callout move between marker views or
            // redraws.
            if (calloutView.getParent() instanceof ViewGroup) {
                ((ViewGroup) calloutView.getParent()).removeView(calloutView);
            }
            addView(calloutView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // A model with no card type is drawn as DEFAULT, which backgroundOf fills with white.
        CtripMapMarkerModel.MarkerCardType type = model.mCardType == null ? CtripMapMarkerModel.MarkerCardType.DEFAULT : model.mCardType;
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(VERTICAL);
        int padding = DeviceUtil.getPixelFromDip(6);
        // Horizontal padding is twice the vertical: 6 dp gives 12 dp on the left and right and 6
        // dp on the top and bottom.
        card.setPadding(padding * 2, padding, padding * 2, padding);
        // CENTER maps to CENTER_HORIZONTAL and RIGHT to END. LEFT, and any other value, falls
        // through to START.
        int gravity = model.titleAlign == CtripMapMarkerModel.TitleAlignDirection.CENTER ? Gravity.CENTER_HORIZONTAL
                : model.titleAlign == CtripMapMarkerModel.TitleAlignDirection.RIGHT ? Gravity.END : Gravity.START;
        card.setGravity(gravity);
        boolean words = type == CtripMapMarkerModel.MarkerCardType.WORDS;
        // WORDS cards get no background drawable, so their text sits directly on the map.
        if (!words) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DeviceUtil.getPixelFromDip(4));
            background.setColor(backgroundOf(type, model.isSelected));
            card.setBackground(background);
        }
        // For WORDS, a wordsColor of 0 means "use the default", so fully transparent black cannot
        // be requested. Other cards use white text on BLUE_ONE_LINE or when selected, the two
        // cases backgroundOf fills with the same colour, and the default colour otherwise.
        int textColor = words ? (model.wordsColor != 0 ? model.wordsColor : Color.rgb(0x33, 0x33, 0x33))
                : (type == CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE || model.isSelected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        if (!TextUtils.isEmpty(model.mTitle)) {
            TextView title = new TextView(getContext());
            title.setText(model.mTitle);
            title.setTextColor(textColor);
            // A size of 0 or below falls back to 13 sp: a model with titleFontSize 0 gets 13 sp,
            // and one with 15 gets 15 sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.titleFontSize > 0 ? model.titleFontSize : 13);
            title.setTypeface(model.isTitleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // wordsMultiline only has effect on WORDS cards. Every other title is forced to one
            // line and ellipsized at the end.
            if (!(words && model.wordsMultiline)) {
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
            }
            card.addView(title);
        }
        // The subtitle has a fixed size of 11 sp and no single-line limit, so long subtitles wrap.
        if (!TextUtils.isEmpty(model.mSubTitle)) {
            TextView subTitle = new TextView(getContext());
            subTitle.setText(model.mSubTitle);
            subTitle.setTextColor(textColor);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            card.addView(subTitle);
        }
        // The action text appears only for the two button types and only when it is non-empty. The
        // orange variant gets its own colour; the other uses the colour backgroundOf gives
        // selected cards.
        if ((type == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON
                || type == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON) && !TextUtils.isEmpty(model.mActionBtnTitle)) {
            TextView action = new TextView(getContext());
            action.setText(model.mActionBtnTitle);
            action.setTextColor(type == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON
                    ? Color.rgb(0xFF, 0x77, 0x00) : Color.rgb(0x00, 0x86, 0xF6));
            card.addView(action);
        }
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Selection overrides type, so a selected GRAY_ONE_LINE card gets the same fill as
     * BLUE_ONE_LINE. The two POI heat types share one fill, and every other type is white.
     */
    private static int backgroundOf(CtripMapMarkerModel.MarkerCardType type, boolean selected) {
        if (selected) {
            return Color.rgb(0x00, 0x86, 0xF6);
        }
        switch (type) {
            case BLUE_ONE_LINE:
                return Color.rgb(0x00, 0x86, 0xF6);
            case GRAY_ONE_LINE:
                return Color.rgb(0xE0, 0xE0, 0xE0);
            case POI_HEAT:
            case MULTI_POI_HEAT:
                return Color.rgb(0xFF, 0xF1, 0xE6);
            default:
                return Color.WHITE;
        }
    }
}
