/*
 * Stand-in for Minecraft's font: every character advances 6 pixels. split
 * wraps at spaces and breaks a word that is wider than the line.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Every character advances 6 pixels here, unlike Minecraft's font, whose glyph widths vary.
 */
public class Font {

    public static final int ADVANCE = 6;

    public int width(String text) {
        return text.length() * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        FormattedCharSequence all = text.getVisualOrderText();
        String s = all.text();
        int perLine = Math.max(1, maxWidth / ADVANCE);
        List<FormattedCharSequence> out = new ArrayList<>();
        int start = 0;
        while (start < s.length()) {
            int end = Math.min(s.length(), start + perLine);
            if (end < s.length()) {
                int space = s.lastIndexOf(' ', end);
                if (space > start) end = space;
            }
            out.add(all.slice(start, end));
            start = end;
            while (start < s.length() && s.charAt(start) == ' ') start++;
        }
        return out;
    }
}
