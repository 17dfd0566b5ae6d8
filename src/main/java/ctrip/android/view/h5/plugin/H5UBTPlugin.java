package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's tracking calls (name space UBT_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5UBTPlugin extends H5Plugin {
    public String TAG = "UBT_a";

    public H5UBTPlugin() {
        super();
    }
}
