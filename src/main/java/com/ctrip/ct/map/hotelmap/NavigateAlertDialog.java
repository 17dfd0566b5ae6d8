package com.ctrip.ct.map.hotelmap;

import android.app.Dialog;
import android.content.Context;

import ctrip.android.map.util.CtripAlertDialog;

/**
 * The list dialog that offers the installed map apps for navigation (the map library's item
 * dialog).
 */
public final class NavigateAlertDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }

    public static Dialog showAlert(Context context, String title, String[] items, String btnText,
                                   final OnItemSelectedListener listener) {
        return CtripAlertDialog.showAlert(context, title, items, btnText, listener == null ? null : listener::onItemSelected);
    }
}
