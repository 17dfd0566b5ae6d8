package ctrip.base.ui.videoplayer.player.model;

import java.io.Serializable;

/**
 * The video's size as known before it is loaded (so its window can be laid out at once).
 */
public class VideoMetadata implements Serializable {
    private static final long serialVersionUID = 1L;

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
