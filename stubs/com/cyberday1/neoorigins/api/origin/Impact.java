/*
 * Replacement for NeoOrigins' origin impact: how strongly an origin changes play.
 */
package com.cyberday1.neoorigins.api.origin;

public enum Impact {
    NONE, LOW, MEDIUM, HIGH;

    /** Declared in rising order, so NONE has no dot and HIGH three. */
    public int getDotCount() {
        return ordinal();
    }
}
