/*
 * How the video controller asks its screen to (re)start the video, e.g. after an error.
 */
package ctrip.android.imkit.media;

public interface ChatVideoPlayCall {
    void playVideo();
}
