/*
 * Stand-in for Minecraft's GUI drawing context. Nothing is rendered: each call is recorded as one
 * line of text (what, where, size, colour, text, sprite or item), in order, to print or read back.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

    public final List<String> calls = new ArrayList<>();

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        calls.add(String.format("text %d %d #%08X \"%s\"%s", x, y, color, text, shadow ? " shadow" : ""));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add("item " + x + " " + y + " " + stack.item());
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %dx%d #%08X", x1, y1, x2 - x1, y2 - y1, color));
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        calls.add("sprite " + x + " " + y + " " + width + "x" + height + " " + sprite);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        calls.add("scissor " + x1 + " " + y1 + " " + (x2 - x1) + "x" + (y2 - y1));
    }

    public void disableScissor() {
        calls.add("end scissor");
    }

    /** A widget's draw: its kind, place, size and what it shows. */
    public void widget(String kind, int x, int y, int width, int height, String shows) {
        calls.add(kind + " " + x + " " + y + " " + width + "x" + height + " " + shows);
    }
}
