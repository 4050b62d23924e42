/*
 * Stand-in for Minecraft's chat component: literal or translated text with appended parts.
 */
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text);
    }

    /** Looked up in the en_us lang files when shown; %s in the translation takes the arguments. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, "", args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    FormattedCharSequence getVisualOrderText();
}
