/*
 * Stand-in for Minecraft's styled text run, ready to draw: the characters and which of them are
 * underlined (the one style the mod sets). Printed with underlined stretches between _ marks.
 */
package net.minecraft.util;

import java.util.BitSet;

public record FormattedCharSequence(String text, BitSet underlined) {

    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("", new BitSet());

    public static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        BitSet underlined = (BitSet) first.underlined.clone();
        second.underlined.stream().forEach(i -> underlined.set(first.text.length() + i));
        return new FormattedCharSequence(first.text + second.text, underlined);
    }

    public FormattedCharSequence slice(int from, int to) {
        return new FormattedCharSequence(text.substring(from, to), underlined.get(from, to));
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            // A mark wherever underlining starts or stops, including at the very end.
            if (underlined.get(i) != (i > 0 && underlined.get(i - 1))) out.append('_');
            if (i < text.length()) out.append(text.charAt(i));
        }
        return out.toString();
    }
}
