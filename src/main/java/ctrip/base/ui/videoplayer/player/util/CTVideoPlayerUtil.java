package ctrip.base.ui.videoplayer.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the video player: time texts, the activity behind a context and its orientation,
 * and whether a source is a local file.
 */
public class CTVideoPlayerUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(int milliseconds) {
        return formatTime((long) milliseconds);
    }

    /**
     * The activity a (wrapped) context belongs to, or null.
     */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /**
     * Whether the player may turn the activity; an activity that is translucent can't be turned
     * on Android 8.0 (it throws).
     */
    public static boolean isSupportRequestedOrientation(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return true;
        }
        return !activity.getWindow().isFloating();
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null && isSupportRequestedOrientation(activity)) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Whether the user lets the screen rotate by itself.
     */
    public static boolean isOpenSystemRotation(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Phones whose texture view keeps a stale surface after being reattached: the player then
     * gives the media player a new Surface.
     */
    public static boolean needHandleMobile() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return manufacturer.contains("vivo") || manufacturer.contains("oppo");
    }

    /**
     * True for a path or file uri of an existing file.
     */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return filePath.startsWith("/") && new File(filePath).exists();
    }
}
