/*
 * Stand-in for FML's container of one loaded mod. registerConfig reads
 * config/<modid>-<type>.toml from the working folder, when it is there, into the spec's values;
 * lines take the form key = true|false, and anything else keeps the defaults.
 */
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                String[] keyValue = line.split("=", 2);
                ModConfigSpec.BooleanValue value = keyValue.length == 2 ? spec.value(keyValue[0].trim()) : null;
                if (value != null) value.set(Boolean.parseBoolean(keyValue[1].trim()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
