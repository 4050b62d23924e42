/*
 * Stand-in for NeoForge's physical side marker: the client side this mod runs on.
 */
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
