/*
 * Replacement for NeoOrigins' origin data: what the picker and info screens show of an origin.
 */
package com.cyberday1.neoorigins.api.origin;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record Origin(Identifier id, Component name, Component description, ItemStack icon, Impact impact,
        List<Power> powers) {

    /** keyTag names the key that triggers an active power, such as "[Primary]"; null for none. */
    public record Power(String name, String keyTag, String description) {
    }
}
