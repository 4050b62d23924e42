/*
 * Stand-in for NeoForge's config spec: named boolean switches with their defaults.
 */
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;

public class ModConfigSpec {

    private final Map<String, BooleanValue> values;

    private ModConfigSpec(Map<String, BooleanValue> values) {
        this.values = values;
    }

    public BooleanValue value(String key) {
        return values.get(key);
    }

    public static class Builder {

        private final Map<String, BooleanValue> values = new HashMap<>();

        /** The game writes the comment into the config file; nothing writes one here. */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(key, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class BooleanValue {

        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        /**
         * This returns the default until a file sets it, whereas NeoForge's get throws before the
         * config is loaded.
         */
        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
