/*
 * Holds one compile-time int constant, inlined into code that reads it.
 */
package com.allevan.android.goevent.derivation;

public interface Version {
    int SCHEDULE = 146;
}
