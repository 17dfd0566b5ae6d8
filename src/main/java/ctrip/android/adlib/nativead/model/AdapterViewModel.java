package ctrip.android.adlib.nativead.model;

import ctrip.android.adlib.nativead.video.AdMediaPlayView;
import ctrip.android.adlib.nativead.view.RootAdapterView;

/**
 * The views built for one creative: its root and, for a video creative, the player.
 */
public class AdapterViewModel {
    public RootAdapterView root;
    public AdMediaPlayView videoView;
}
