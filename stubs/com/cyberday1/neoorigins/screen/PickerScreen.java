/*
 * Replacement for NeoOrigins' picker screen type: told when the claims change while it is open.
 */
package com.cyberday1.neoorigins.screen;

public interface PickerScreen {

    void onClaimsChanged();
}
