/*
 * Replacement for NeoOrigins' origin layer: one choice the player makes, from its origins in order.
 */
package com.cyberday1.neoorigins.api.origin;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record OriginLayer(Identifier id, Component name, boolean allowRandom, List<Identifier> origins) {
}
