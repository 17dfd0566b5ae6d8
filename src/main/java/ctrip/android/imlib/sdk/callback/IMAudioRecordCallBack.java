/*
 * End of a voice recording: its length in seconds and the file (0 and null when cancelled).
 */
package ctrip.android.imlib.sdk.callback;

public interface IMAudioRecordCallBack {

    void onFinished(float seconds, String filePath);
}
