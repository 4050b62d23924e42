/*
 * Replacement for NeoOrigins' own origin info screen, a plain screen with its title.
 */
package com.cyberday1.neoorigins.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OriginInfoScreen extends Screen {

    public OriginInfoScreen() {
        super(Component.translatable("screen.neoorigins.origin_info"));
    }
}
