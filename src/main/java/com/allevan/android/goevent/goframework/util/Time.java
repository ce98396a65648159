/*
 * Each constant multiplies the one before; a day comes to 86,400,000.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Durations in milliseconds.
 */
public interface Time {
    long GD_SECOND = 1000L;
    long GD_MINUTE = 60 * GD_SECOND;
    long GD_HOUR = 60 * GD_MINUTE;
    long GD_DAY = 24 * GD_HOUR;
}
