/*
 * Length of a voice message as shown: milliseconds to whole seconds, rounded, at least 1 second
 * for any sound at all.
 */
package ctrip.android.imlib.sdk.support.audio;

public class ChatMediaDurationUtil {

    public static int transformDuration(long millis) {
        if (millis <= 0) {
            return 0;
        }
        return (int) Math.max(1, (millis + 500) / 1000);
    }
}
