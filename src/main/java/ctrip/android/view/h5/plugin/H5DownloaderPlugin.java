package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's download calls (name space Downloader_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5DownloaderPlugin extends H5Plugin {
    public String TAG = "Downloader_a";

    public H5DownloaderPlugin() {
        super();
    }
}
