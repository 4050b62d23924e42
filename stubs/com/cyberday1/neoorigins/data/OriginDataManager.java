/*
 * Replacement for NeoOrigins' origin registry on the client, filled with what the server syncs.
 */
package com.cyberday1.neoorigins.data;

import com.cyberday1.neoorigins.api.origin.Origin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class OriginDataManager {

    public static final OriginDataManager INSTANCE = new OriginDataManager();

    private final Map<Identifier, Origin> origins = new HashMap<>();

    /** Null for an id the data doesn't know. */
    public Origin getOrigin(Identifier id) {
        return origins.get(id);
    }

    public void setOrigins(List<Origin> synced) {
        origins.clear();
        synced.forEach(origin -> origins.put(origin.id(), origin));
    }
}
