/*
 * Stand-in for Minecraft's mutable chat component. Translations come from every
 * assets/<namespace>/lang/en_us.json on the class path; an unknown key shows as the key.
 */
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {

    private static Map<String, String> lang;

    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private boolean underline;

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent append(String part) {
        return append(Component.literal(part));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Any other format turns underlining off here, while Minecraft's withStyle adds the format
        // to the style already set.
        underline = format == ChatFormatting.UNDERLINE;
        return this;
    }

    @Override
    public String getString() {
        return getVisualOrderText().text();
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        String own = key == null ? text : translate();
        FormattedCharSequence out = new FormattedCharSequence(own, new BitSet());
        for (Component part : siblings) {
            out = FormattedCharSequence.composite(out, part.getVisualOrderText());
        }
        // Appended parts take this component's style.
        if (underline) out.underlined().set(0, out.text().length());
        return out;
    }

    private String translate() {
        String pattern = lang().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // A malformed pattern makes String.format throw here; Minecraft's translatable text shows
        // the raw translation instead.
        return String.format(pattern, shown);
    }

    private static Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            Map<?, ?> entries = new Gson().fromJson(Files.readString(file), Map.class);
                            entries.forEach((k, v) -> lang.put((String) k, (String) v));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return lang;
    }
}
