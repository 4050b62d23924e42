/*
 * Stand-in for Minecraft's client: the open screen, the font and the GUI-scaled window size.
 * setScreen posts NeoForge's ScreenEvent.Opening first, as the game does under NeoForge.
 */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public final Font font = new Font();
    // A window of 854 x 480 at GUI scale 2.
    private int width = 427;
    private int height = 240;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen next) {
        ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(next));
        if (event.isCanceled()) return;
        screen = event.getNewScreen();
        if (screen != null) screen.init(this, width, height);
    }

    /** The window was resized: the open screen is laid out again. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (screen != null) screen.init(this, width, height);
    }
}
