/*
 * Replacement for NeoOrigins' layer registry on the client, filled in order with what the server
 * syncs.
 */
package com.cyberday1.neoorigins.data;

import com.cyberday1.neoorigins.api.origin.OriginLayer;

import java.util.List;

public class LayerDataManager {

    public static final LayerDataManager INSTANCE = new LayerDataManager();

    private List<OriginLayer> layers = List.of();

    public List<OriginLayer> getSortedLayers() {
        return layers;
    }

    public void setLayers(List<OriginLayer> synced) {
        layers = List.copyOf(synced);
    }
}
