package com.ctrip.ct.share;

import android.widget.TextView;

import com.ctrip.ct.corpfoundation.ui.CtripCircleImageView;

/**
 * Views of one share channel cell; setted marks that a web icon has been put in, tag is the
 * cell's ShareType value.
 */
class CellHolder {
    CtripCircleImageView icon;
    TextView label;
    boolean setted;
    int tag;
}
