package com.ctrip.ct.ride;

/**
 * Values of the ride service page in use, given by the page that opened it: the language for
 * the ride service calls, and the GE and PU codes sent with pick-up requests.
 */
public class RideConfig {

    public static String LANGUAGE;
    public static String GE;
    public static String PU;
}
