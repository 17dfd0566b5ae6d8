package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's file calls (name space File_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5FilePlugin extends H5Plugin {
    public String TAG = "File_a";

    public H5FilePlugin() {
        super();
    }
}
