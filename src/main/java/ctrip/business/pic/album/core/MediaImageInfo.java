package ctrip.business.pic.album.core;

import java.io.Serializable;

/**
 * A photo's media-store id, its GPS position and the time it was taken, as the media store gives
 * them (texts).
 */
public class MediaImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String latitude;
    public String longitude;
    public String datetaken;
}
