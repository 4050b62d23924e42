/*
 * Stand-in for Minecraft's text formats: the one the mod applies.
 */
package net.minecraft;

public enum ChatFormatting {
    UNDERLINE
}
