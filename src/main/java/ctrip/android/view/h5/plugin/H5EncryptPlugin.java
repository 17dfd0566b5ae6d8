package ctrip.android.view.h5.plugin;

/**
 * Bridge object of the page's encryption calls (name space Encrypt_a).
 * HybridInit creates one for every web view and exposes it to the page under TAG.
 */
public class H5EncryptPlugin extends H5Plugin {
    public String TAG = "Encrypt_a";

    public H5EncryptPlugin() {
        super();
    }
}
