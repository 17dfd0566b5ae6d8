package com.ctrip.ibu.localization.shark.appid;

/**
 * A view whose texts belong to a Shark application: the id set on it (layout attribute or code),
 * or its default.
 */
public interface SharkApplicationContract {
    String defaultSharkApplicationId();

    String getSharkApplicationId();

    void setSharkApplicationId(String sharkAppId);

    /**
     * Whether the id came from the layout attribute.
     */
    boolean sharkApplicationIdAttrEnable();
}
