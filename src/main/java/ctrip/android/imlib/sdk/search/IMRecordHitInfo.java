/*
 * One place where a search query was found in a message: start index and the index just past
 * its end.
 */
package ctrip.android.imlib.sdk.search;

public class IMRecordHitInfo {

    public int start;
    public int end;

    public IMRecordHitInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
