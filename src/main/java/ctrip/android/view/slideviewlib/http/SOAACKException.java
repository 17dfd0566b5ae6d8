package ctrip.android.view.slideviewlib.http;

/**
 * The service answered, but its status block said Failure.
 */
public class SOAACKException extends Exception {
    public SOAACKException(String message) {
        super(message);
    }
}
