package ctrip.android.location;

/**
 * Which side of the border the cached fix lies on (CTLocationUtil.getCachedCountryType).
 */
public enum CTCountryType {
    Unknown,
    Domestic,
    OVERSEA
}
