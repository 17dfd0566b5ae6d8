package ctrip.android.view.h5.plugin;

/**
 * Holds the answer of a service request that a page sent through a payment pipe: the result code
 * (-1 when the request failed), its message and the raw head and body handed back to the page.
 */
public class H5PipeCachebean {
    public int result;
    public String resultMessage;
    public String resultHead;
    public String resultBody;
}
