/*
 * Stand-in for Minecraft's mouse button event: the pointer's place and the button (0 = left).
 */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
