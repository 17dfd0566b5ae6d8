package ctrip.android.map;

import ctrip.android.map.model.PathInfo;

/**
 * Result of a route search: whether it succeeded and the distance/duration found.
 */
public interface RouterSearchCallback {
    void onRouteSearchSuccess(boolean success, PathInfo info);
}
