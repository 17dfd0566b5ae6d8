package ctrip.android.sephone.api;

/**
 * Handed to the upload service (looked up by reflection) to receive its answer.
 */
public interface SephoneServiceCallBack {
    void onResult(SophoneCallBackModel model);
}
