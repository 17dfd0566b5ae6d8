package ctrip.android.sephone.api;

/**
 * One read of the risk data: the native init result code and the collected data, each null when
 * not available.
 */
public class Result {
    public String firstData;
    public String secondData;
}
