/*
 * Body of an IMMessage: text, image, audio, custom JSON and the other kinds extend it. A body
 * can be put in a Parcel and, by default, is not offered for translation; text-like bodies
 * override canTranslate.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcelable;

public abstract class IMMessageContent implements Parcelable {

    public boolean canTranslate() {
        return false;
    }
}
