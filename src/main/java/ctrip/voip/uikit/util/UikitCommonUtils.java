package ctrip.voip.uikit.util;

import ctrip.voip.uikit.imageloader.IVoipImageLoader;

/**
 * Call screen settings: the avatar loader, the minimum talk time (seconds) after which the rating
 * page is offered, and whether the Trip (international) look is used.
 */
public class UikitCommonUtils {
    private static IVoipImageLoader voipImageLoader;
    private static int commentDuration;
    private static boolean tripUIStyle;

    public static IVoipImageLoader getVoipImageLoader() { return voipImageLoader; }
    public static void setVoipImageLoader(IVoipImageLoader loader) { voipImageLoader = loader; }
    public static int getCommentDuration() { return commentDuration; }
    public static void setCommentDuration(int duration) { commentDuration = duration; }
    public static boolean tripUIStyle() { return tripUIStyle; }
    public static void setTripUIStyle(boolean trip) { tripUIStyle = trip; }
}
