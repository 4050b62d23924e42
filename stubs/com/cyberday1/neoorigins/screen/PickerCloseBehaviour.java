/*
 * Replacement for NeoOrigins' picker close rules: Esc may close an orb pick or a finished one, not
 * a required pick still under way; closing shuts the screen.
 */
package com.cyberday1.neoorigins.screen;

import net.minecraft.client.Minecraft;

public final class PickerCloseBehaviour {

    private PickerCloseBehaviour() {
    }

    public static boolean shouldCloseOnEsc(boolean isOrb, OriginSelectionPresenter presenter) {
        return isOrb || presenter.isDone();
    }

    public static void onPickerClosed(boolean isOrb, OriginSelectionPresenter presenter) {
        Minecraft.getInstance().setScreen(null);
    }
}
