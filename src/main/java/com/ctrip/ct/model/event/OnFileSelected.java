package com.ctrip.ct.model.event;

import android.net.Uri;

/**
 * The file chosen for a page's file input; null when the chooser was cancelled.
 */
public class OnFileSelected {
    public Uri uri;

    public OnFileSelected(Uri uri) {
        this.uri = uri;
    }
}
