/*
 * Stand-in for Minecraft's render pipelines; no renderer runs, so a pipeline is only its name.
 */
package net.minecraft.client.renderer;

public final class RenderPipelines {

    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
