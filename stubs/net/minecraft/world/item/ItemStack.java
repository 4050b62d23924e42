/*
 * Stand-in for Minecraft's item stack: which item it holds, enough to draw it.
 */
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record ItemStack(Identifier item) {
}
