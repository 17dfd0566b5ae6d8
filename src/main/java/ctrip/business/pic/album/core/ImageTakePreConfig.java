package ctrip.business.pic.album.core;

import java.io.Serializable;

/**
 * Settings of the preview shown after a photo is taken: its confirm button's text. A picker
 * whose config carries one shows that preview.
 */
public class ImageTakePreConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String finishText;

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }
}
