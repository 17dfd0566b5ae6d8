package ctrip.base.ui.gallery.gallerylist.model;

import java.io.Serializable;

/**
 * Settings the grouped gallery passes on to the full-screen image browser it opens.
 */
public class GalleryImageBrowserConfigs implements Serializable {
    private static final long serialVersionUID = 1L;
}
