/*
 * Replacement for NeoOrigins' picker list row: an origin, or a section header (id null) that
 * groups the origins under it.
 */
package com.cyberday1.neoorigins.screen.model;

import net.minecraft.resources.Identifier;

public record OriginListEntry(Identifier id, String name, boolean isSectionHeader) {
}
