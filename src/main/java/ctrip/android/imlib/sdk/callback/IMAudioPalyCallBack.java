/*
 * States of playing a voice message.
 */
package ctrip.android.imlib.sdk.callback;

public interface IMAudioPalyCallBack {

    void onPrepared();

    void onPause();

    void onResume();

    void onStop();

    void onComplete();

    void onError(int what, int extra);
}
