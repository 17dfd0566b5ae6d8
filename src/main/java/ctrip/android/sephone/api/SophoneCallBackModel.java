package ctrip.android.sephone.api;

/**
 * What the upload service answers for a risk-data upload: a result code (0 = nothing to do) and
 * the service's result text.
 */
public class SophoneCallBackModel {
    public int resultCode;
    public String result;
}
