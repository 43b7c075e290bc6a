package com.seltavio.utils;

/**
 * Interval values are milliseconds: 10000 is 10 sec, 1000 is 1 sec.
 */
public class Config {

    // location updates interval - 10sec
    public static final int LOCATION_INTERVAL = 10000;

    // fastest updates interval - 1 sec
    public static final int FASTEST_LOCATION_INTERVAL = 1000;

    public static final String APPLICATION_ID = "com.seltavio";
}
