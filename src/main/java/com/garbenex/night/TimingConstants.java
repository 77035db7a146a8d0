package com.garbenex.night;

/**
 * Timing of the splash: how often (ms) it checks whether loading is done.
 */
public class TimingConstants {

    public static int interval = 100;
}
