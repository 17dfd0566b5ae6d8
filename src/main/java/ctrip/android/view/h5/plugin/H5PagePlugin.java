package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's page-control calls (name space Page_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5PagePlugin extends H5Plugin {
    public String TAG = "Page_a";

    public H5PagePlugin() {
        super();
    }
}
