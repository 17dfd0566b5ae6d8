package ctrip.base.ui.gallery;

import java.io.Serializable;

/**
 * The author shown with a gallery image or video (head and praise views).
 */
public class GalleryUserInformation implements Serializable {
    private static final long serialVersionUID = 1L;
}
