package ctrip.android.view.h5v2.interfaces;

import java.util.HashMap;

/**
 * Operations a web container offers to other modules.
 */
public interface IH5OperInterface {
    /**
     * Loads the URL with the extra request headers; the result is the container's status code
     * for the request.
     */
    int loadUrlWithResult(String url, HashMap<String, String> headers);
}
