/*
 * Posted while a message's file uploads: the message's local id and whether the upload starts
 * (true) or has ended (false).
 */
package ctrip.android.imlib.sdk.event;

public class IMFileUploadEvent {

    public final String localId;
    public final boolean isStartUpload;

    public IMFileUploadEvent(String localId, boolean isStartUpload) {
        this.localId = localId;
        this.isStartUpload = isStartUpload;
    }
}
