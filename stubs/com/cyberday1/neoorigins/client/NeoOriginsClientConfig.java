/*
 * Replacement for NeoOrigins' client config: the sort mode a picker starts with.
 */
package com.cyberday1.neoorigins.client;

import com.cyberday1.neoorigins.screen.OriginSelectionPresenter.SortMode;

public final class NeoOriginsClientConfig {

    private static SortMode defaultSortMode = SortMode.MANUAL;

    private NeoOriginsClientConfig() {
    }

    public static SortMode defaultSortMode() {
        return defaultSortMode;
    }

    public static void setDefaultSortMode(SortMode mode) {
        defaultSortMode = mode;
    }
}
