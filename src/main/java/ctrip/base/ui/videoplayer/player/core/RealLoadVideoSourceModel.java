package ctrip.base.ui.videoplayer.player.core;

/**
 * The address a player really loads for a video (the file, the cached copy or the cache proxy's
 * url) and whether it is a local file.
 */
public class RealLoadVideoSourceModel {

    public String relLoadUrl;
    public boolean isLocalPath;
}
