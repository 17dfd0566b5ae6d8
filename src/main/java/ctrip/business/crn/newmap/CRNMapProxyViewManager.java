package ctrip.business.crn.newmap;

/**
 * The same CRN map under the name the proxy-view pages use ("CRNMapProxyView").
 */
public class CRNMapProxyViewManager extends CRNMapViewManager {

    @Override
    public String getName() {
        return "CRNMapProxyView";
    }
}
