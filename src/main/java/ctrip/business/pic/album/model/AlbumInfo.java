package ctrip.business.pic.album.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * One album (media-store bucket) of the picker: its bucket id (0 = all media), name, number of
 * items and cover; a video album built from a video list also holds those videos.
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String displayName = "";
    public int mCount;
    /** Path of the newest item, shown as the album's cover. */
    public String coverPath;
    public LinkedList<VideoInfo> videos;
}
