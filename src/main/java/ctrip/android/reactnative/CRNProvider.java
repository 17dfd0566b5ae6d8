package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.business.plugin.crn.CRNAlbumPlugin;
import ctrip.business.plugin.crn.photobrowser.CRNPhotoBrowserPlugin;

/**
 * The plugins that belong to the CRN container itself and those of the shared business library
 * (album "Photo", gallery "PhotoBrowser"), registered once as core plugins.
 */
public class CRNProvider {

    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new CRNLoadingPlugin());
        plugins.add(new CRNAlbumPlugin());
        plugins.add(new CRNPhotoBrowserPlugin());
        return plugins;
    }
}
