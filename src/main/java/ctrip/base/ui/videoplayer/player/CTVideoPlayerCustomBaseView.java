package ctrip.base.ui.videoplayer.player;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A business's own pieces for the full player window: views for its top, centre, right side and
 * bottom, and the function entry's icon. Each is null (nothing added) unless overridden.
 */
public class CTVideoPlayerCustomBaseView {

    public View createCustomTopView() {
        return null;
    }

    public View createCustomCenterView() {
        return null;
    }

    public View createCustomRightView() {
        return null;
    }

    public Drawable createCustomEntryDrawable() {
        return null;
    }

    public View createCustomBottomContentView() {
        return null;
    }
}
