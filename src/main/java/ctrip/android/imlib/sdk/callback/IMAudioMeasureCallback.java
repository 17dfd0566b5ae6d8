/*
 * Length of an audio file as measured by the player, or the player's error.
 */
package ctrip.android.imlib.sdk.callback;

public interface IMAudioMeasureCallback {

    void onMeasure(int duration);

    void onError(int what, int extra);
}
