/*
 * Replacement for NeoOrigins' own origin picker screen, a plain screen: it keeps the arguments it
 * is opened with in private fields, which the mod reads by name.
 */
package com.cyberday1.neoorigins.screen;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class OriginPickerScreen extends Screen implements PickerScreen {

    private final boolean isOrb;
    private final boolean forceReselect;
    private final List<Identifier> scopedLayers;

    public OriginPickerScreen(boolean isOrb, boolean forceReselect, List<Identifier> scopedLayers) {
        super(Component.translatable("screen.neoorigins.choose_origin"));
        this.isOrb = isOrb;
        this.forceReselect = forceReselect;
        this.scopedLayers = scopedLayers;
    }

    @Override
    public void onClaimsChanged() {
    }
}
