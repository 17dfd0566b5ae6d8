/*
 * How a rating body tells its dialog that the user's choices changed, and asks whether the dialog
 * is still showing.
 */
package ctrip.android.imkit.widget.dialog.rating;

public interface IMKitRatingEventChannel {
    void onRatingStateChanged();

    boolean isReady();
}
