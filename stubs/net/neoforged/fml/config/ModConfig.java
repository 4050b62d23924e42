/*
 * Stand-in for FML's mod config: the config types a mod registers.
 */
package net.neoforged.fml.config;

public final class ModConfig {

    private ModConfig() {
    }

    public enum Type {
        CLIENT
    }
}
