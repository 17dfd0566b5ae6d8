package ctrip.android.location;

/**
 * How a locate request may use the cache: Default and Force follow the rate-limit rules, Manual is
 * a user action, Unsetted (mock clients) bypasses them.
 */
public enum CTLocationType {
    Unsetted,
    Default,
    Force,
    Manual
}
