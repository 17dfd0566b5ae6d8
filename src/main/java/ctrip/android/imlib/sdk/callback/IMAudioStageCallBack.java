/*
 * Whether the recorder could be prepared.
 */
package ctrip.android.imlib.sdk.callback;

public interface IMAudioStageCallBack {

    void wellPrepared();

    void failedPrepares();
}
