package ctrip.android.map;

/**
 * Result of drawing a route, and clicks on a drawn route.
 */
public interface CMapRouterCallback<T extends BaseRouter> {
    void onMapRouterCallback(boolean success, T router);

    void onMapRouterClickCallback(T router);
}
