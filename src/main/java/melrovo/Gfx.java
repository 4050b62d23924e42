/*
 * Wraps the GuiGraphicsExtractor calls the classic screens use: unshadowed text, items, sprites,
 * solid rectangles given as x, y, width and height, and clipping. panel and recess build bevelled
 * shapes from several overlapping fills. Order matters there, because each fill paints over the
 * earlier ones. scissor and endScissor must be called as a pair around the clipped drawing.
 */
package melrovo;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Every graphics call we make, behind one seam.
 *
 * <p>Colours are opaque (alpha {@code 0xFF}) ARGB ints.
 */
final class Gfx {

    private Gfx() {
    }

    // --- palette ----------------------------------------------------------

    /** Dark grey body text used on the panel. */
    static final int TEXT = 0xFF404040;

    /** Darker panel text. */
    static final int TEXT_DARK = 0xFF202020;

    /** Recessed slot face. */
    static final int SLOT = 0xFF8B8B8B;
    /**
     * Dark inset colour for the top and left edges drawn by recess.
     */
    static final int SLOT_EDGE = 0xFF373737;

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int PANEL = 0xFFC6C6C6;
    private static final int SHADOW = 0xFF555555;

    /** Creative-inventory scrollbar thumb sprites. */
    private static final Identifier SCROLLER = Identifier.withDefaultNamespace("container/creative_inventory/scroller");
    private static final Identifier SCROLLER_DISABLED = Identifier.withDefaultNamespace("container/creative_inventory/scroller_disabled");

    /** The pixel footprint of the thumb sprites above. */
    static final int SCROLLER_W = 12;
    static final int SCROLLER_H = 15;

    // --- draw -------------------------------------------------------------

    static void text(GuiGraphicsExtractor g, Font font, FormattedCharSequence s, int x, int y, int color) {
        // The false flag draws the text without a drop shadow, which suits dark text on the light
        // panel.
        g.text(font, s, x, y, color, false);
    }

    static void text(GuiGraphicsExtractor g, Font font, Component s, int x, int y, int color) {
        g.text(font, s, x, y, color, false);
    }

    static void item(GuiGraphicsExtractor g, ItemStack stack, int x, int y) {
        g.item(stack, x, y);
    }

    static void fill(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        // Turns width and height into the end-exclusive corner the graphics call takes. For
        // example, x=4 with w=16 covers columns 4 to 19.
        g.fill(x, y, x + w, y + h, color);
    }

    /** Classic Minecraft panel: black rounded border, grey shadow, white top/left highlight, light grey fill. */
    static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // The first three black fills, overlapping, leave three pixels uncovered at each corner,
        // which rounds it. At x=0 with w=10, pixels (0,0), (1,0) and (0,1) stay unpainted, while
        // (1,1) is covered by the third fill.
        fill(g, x + 2, y, w - 4, h, BLACK);
        fill(g, x, y + 2, w, h - 4, BLACK);
        fill(g, x + 1, y + 1, w - 2, h - 2, BLACK);
        // The shadow is drawn first and then partly covered by the white highlight, so white
        // remains only on the top and left and shadow only on the bottom and right. With w=h=10,
        // white shows in rows and columns 1 to 2 and shadow in 7 to 8.
        fill(g, x + 3, y + 3, w - 4, h - 4, SHADOW);
        fill(g, x + 1, y + 1, w - 4, h - 4, WHITE);
        fill(g, x + 3, y + 3, w - 6, h - 6, PANEL);
        // Pixels (x+w-3, y+2) and (x+2, y+h-3) lie outside both the highlight and the shadow, so
        // they would stay black where the two meet. With w=10 these are (7,2) and (2,7).
        fill(g, x + w - 3, y + 2, 1, 1, PANEL);
        fill(g, x + 2, y + h - 3, 1, 1, PANEL);
    }

    /** A classic recessed slot: mid-grey face, dark top/left inset edges, white bottom/right highlight. */
    static void recess(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        fill(g, x, y, w, h, SLOT);
        // The dark edges stop one pixel short and the white edges start one pixel in. This leaves
        // the top-right and bottom-left corner pixels in the face colour, the usual bevel join.
        fill(g, x, y, w - 1, 1, SLOT_EDGE);
        fill(g, x, y, 1, h - 1, SLOT_EDGE);
        fill(g, x + 1, y + h - 1, w - 1, 1, WHITE);
        fill(g, x + w - 1, y + 1, 1, h - 1, WHITE);
    }

    /** The creative-tab scrollbar thumb, enabled or disabled sprite. */
    static void scroller(GuiGraphicsExtractor g, int x, int y, boolean enabled) {
        // The sprite is stretched to SCROLLER_W by SCROLLER_H, so those constants must match the
        // sprite art.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, enabled ? SCROLLER : SCROLLER_DISABLED, x, y, SCROLLER_W, SCROLLER_H);
    }

    /** Clip to a rectangle until {@link #endScissor}. Inclusive-exclusive like {@link #fill}. */
    static void scissor(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // The clip stays active until endScissor, and every draw in between is cut to this
        // rectangle.
        g.enableScissor(x, y, x + w, y + h);
    }

    static void endScissor(GuiGraphicsExtractor g) {
        g.disableScissor();
    }
}
