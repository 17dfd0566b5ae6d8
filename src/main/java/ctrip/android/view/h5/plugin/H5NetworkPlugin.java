package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's network calls (name space Network_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5NetworkPlugin extends H5Plugin {
    public String TAG = "Network_a";

    public H5NetworkPlugin() {
        super();
    }
}
