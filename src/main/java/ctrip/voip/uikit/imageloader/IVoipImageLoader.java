package ctrip.voip.uikit.imageloader;

/**
 * The host's image loader, used for the callee's avatar.
 */
public interface IVoipImageLoader {
    void loadImage(String url, VoipImageLoaderListener listener);
}
