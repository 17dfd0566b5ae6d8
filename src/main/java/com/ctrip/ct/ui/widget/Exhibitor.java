package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The three image views of CorpPicExhibitionView's strip: the picture shown and its left and
 * right neighbours. The gallery swaps the references as the user slides.
 */
class Exhibitor {
    ImageView currentView;
    ImageView leftView;
    ImageView rightView;

    Exhibitor(Context context) {
        currentView = new ImageView(context);
        leftView = new ImageView(context);
        rightView = new ImageView(context);
    }
}
