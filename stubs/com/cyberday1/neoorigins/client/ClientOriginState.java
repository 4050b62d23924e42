/*
 * Replacement for NeoOrigins' client-side player state: the origin chosen on each layer, and the
 * origins other players have claimed. A claims update tells an open picker screen.
 */
package com.cyberday1.neoorigins.client;

import com.cyberday1.neoorigins.screen.PickerScreen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class ClientOriginState {

    private static final Map<Identifier, Identifier> ORIGINS = new HashMap<>();
    private static final Map<Identifier, String> CLAIMS = new HashMap<>();

    private ClientOriginState() {
    }

    /** Layer id to the chosen origin's id. */
    public static Map<Identifier, Identifier> getOrigins() {
        return ORIGINS;
    }

    /** Origin id to the name of the player who claimed it. */
    public static Map<Identifier, String> getClaims() {
        return Map.copyOf(CLAIMS);
    }

    public static void setClaims(Map<Identifier, String> claims) {
        CLAIMS.clear();
        CLAIMS.putAll(claims);
        if (Minecraft.getInstance().screen instanceof PickerScreen picker) picker.onClaimsChanged();
    }
}
