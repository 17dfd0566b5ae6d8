package com.ctrip.ibu.localization.shark;

/**
 * Keys of the attribute map that Shark.getString(key, attributes) accepts.
 */
public class SharkAttributesKey {
    /** Shark application id (String); the configured default when absent. */
    public static final String AppID = "AppID";
    /** Locale (String, e.g. "en_US" or "en-US"); the current locale when absent. */
    public static final String Locale = "Locale";
    /** Format arguments (a List or an Object[]). */
    public static final String Arguments = "Arguments";
}
