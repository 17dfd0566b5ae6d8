package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * The plugins that belong to the CRN container itself, registered once as core plugins.
 */
public class CRNProvider {

    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new CRNLoadingPlugin());
        return plugins;
    }
}
