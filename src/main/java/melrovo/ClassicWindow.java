/*
 * Holds the geometry that layout computes and subclasses read to place widgets, plus the wrapped
 * body lines that setDetail builds from a viewmodel. Each frame draws the window after the
 * screen's own render pass. The wheel, track click and drag handlers all share one scroll offset,
 * kept within 0..maxScroll.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.Impact;
import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/// Chrome and layout shared by the classic origin picker and view-origin screens: a single
/// window - item slot, name, impact dots, scrollable wrapped body - vertically centred between
/// button rows above and below it, with its height clamped between 100 and 182 pixels.
///
/// Layout order in init() is layout(rowsAbove, rowsBelow) → widgets → setDetail(). setDetail stores
/// viewmodel+notice and rebuilds the wrap; layout re-runs it since the body size depends on the window.
abstract class ClassicWindow extends Screen {

    /**
     * Subclasses compare a layer id with this to choose the class form of the detail.
     */
    static final Identifier CLASS_LAYER = Identifier.fromNamespaceAndPath("neoorigins", "class");

    static final int W = 176;
    static final int ROW_H = 20;
    /// Gap between the window and the button rows around it.
    static final int GAP = 4;
    private static final int MAX_H = 182;
    private static final int MIN_H = 100;
    private static final int LINE_H = 10;

    protected int top;
    protected int winX;
    protected int winY;
    protected int winH;

    private int bodyX;
    private int bodyY;
    private int bodyW;
    private int bodyH;
    private int trackX;

    private record Line(FormattedCharSequence text, int color, int y) {
    }

    private List<Line> lines = List.of();
    private int contentH;
    private double scroll;
    private boolean dragging;
    private OriginDetailViewModel vm = OriginDetailViewModel.EMPTY;
    private Component notice;

    protected ClassicWindow(Component title) {
        super(title);
    }

    /// Picks the window's height so the window and the given button rows fit on screen, and
    /// centres them vertically as a column.
    protected void layout(int rowsAbove, int rowsBelow) {
        // Each button row takes its height plus one gap; e.g. one row above and two below give 3 ×
        // 24 = 72.
        int chrome = (rowsAbove + rowsBelow) * (ROW_H + GAP);
        // On a 240-high screen: 240 − 72 − 2 = 166, inside 100..182, so winH is 166; the window
        // stays at least 100 tall even if the column then exceeds the screen.
        winH = Mth.clamp(height - chrome - 2, MIN_H, MAX_H);
        // (240 − 166 − 72) / 2 = 1; max keeps the column from starting above y = 1 when it is
        // taller than the screen.
        top = Math.max(1, (height - winH - chrome) / 2);
        winX = (width - W) / 2;
        winY = top + rowsAbove * (ROW_H + GAP);
        bodyX = winX + 8;
        // The body starts below the 40-pixel header; bodyH subtracts that header and an 8-pixel
        // bottom margin.
        bodyY = winY + 40;
        bodyW = 144;
        bodyH = winH - 48;
        // 12-pixel scroll track, placed 8 pixels from the window's right edge.
        trackX = winX + W - 8 - Gfx.SCROLLER_W;
        // Re-wraps the stored viewmodel and notice against the new geometry, which also resets
        // scroll on every layout.
        setDetail(vm, notice);
    }

    /// Top edge of the first button row below the window.
    protected int row1Y() {
        return winY + winH + GAP;
    }

    protected int row2Y() {
        return row1Y() + ROW_H + GAP;
    }

    /// Wraps the viewmodel's description and power blocks into body lines. An optional notice (the
    /// picker's "claimed by" line) is placed above the description. Resets the scroll position.
    protected void setDetail(OriginDetailViewModel vm, Component notice) {
        this.vm = vm;
        this.notice = notice;
        List<Line> out = new ArrayList<>();
        int y = 0;
        Origin origin = vm.origin();
        if (origin != null) {
            if (notice != null) {
                // The notice is followed by 4 extra pixels before the description.
                y = add(out, notice, Gfx.TEXT_DARK, y) + 4;
            }
            y = add(out, origin.description(), Gfx.TEXT, y);
            for (int i = 0; i < vm.powerNames().size(); i++) {
                y += 6; // padding above each power name
                MutableComponent name = Component.literal(vm.powerNames().get(i)).withStyle(ChatFormatting.UNDERLINE);
                String tag = vm.powerKeyTags().get(i);
                // A non-empty key tag follows the underlined name after a space, as a separate
                // unstyled part.
                y = add(out, tag.isEmpty() ? name : Component.empty().append(name).append(" " + tag), Gfx.TEXT_DARK, y);
                String desc = vm.powerDescs().get(i);
                if (!desc.isEmpty()) {
                    // Descriptions start 1 pixel below the name; e.g. a one-line name at y 20 ends
                    // at 30, and the description starts at 31.
                    y = add(out, Component.literal(desc), Gfx.TEXT, y + 1);
                }
            }
        }
        lines = out;
        // contentH is the bottom of the last line, which maxScroll compares with bodyH.
        contentH = y;
        scroll = 0;
    }

    private int add(List<Line> out, Component text, int color, int y) {
        // Each wrapped line advances 10 pixels, and the returned y is just below the last line.
        for (FormattedCharSequence seq : font.split(text, bodyW)) {
            out.add(new Line(seq, color, y));
            y += LINE_H;
        }
        return y;
    }

    private int maxScroll() {
        // e.g. 200 pixels of content in a 118-pixel body (winH 166) scrolls up to 82.
        return Math.max(0, contentH - bodyH);
    }

    protected abstract Component windowTitle();

    /// Position counter for multi-origin navigation (5/8 for instance), empty hides it.
    protected abstract String counter();

    /// Shown in the body when there is no origin to display.
    protected abstract Component emptyMessage();

    private void drawWindow(GuiGraphicsExtractor g) {
        Gfx.panel(g, winX, winY, W, winH);

        String counter = counter();
        int counterW = font.width(counter);
        Gfx.text(g, font, Component.literal(counter), winX + W - 8 - counterW, winY + 6, Gfx.TEXT);
        // The title gets W − 20 minus the counter width, so it ends 4 pixels before the counter
        // drawn at the right.
        Gfx.text(g, font, clip(windowTitle(), (W - 20) - counterW), winX + 8, winY + 6, Gfx.TEXT);

        Origin origin = vm.origin();
        if (origin == null) {
            int y = bodyY;
            // The empty message wraps 16 pixels wider than the body, since no scroll track is
            // drawn here.
            for (FormattedCharSequence seq : font.split(emptyMessage(), bodyW + 16)) {
                Gfx.text(g, font, seq, winX + 8, y, Gfx.TEXT);
                y += LINE_H;
            }
            return;
        }

        Gfx.recess(g, winX + 7, winY + 17, 18, 18);
        Gfx.item(g, origin.icon(), winX + 8, winY + 18);
        // Three 6-pixel dots at a 7-pixel pitch end 8 pixels from the right edge: dotsX is winX +
        // 148, and the last dot ends at winX + 168.
        int dotsX = winX + W - 8 - 21 + 1;
        // The name runs from winX + 29 to 4 pixels short of the dots: 148 − 4 − 29 = 115 pixels.
        int nameMax = (dotsX - 4) - (winX + 29);
        Gfx.text(g, font, clip(origin.name(), nameMax), winX + 29, winY + 22, Gfx.TEXT_DARK);

        Impact impact = origin.impact();
        int dotColor = switch (impact) {
            case NONE -> Gfx.SLOT;
            case LOW -> 0xFF3FA34D;
            case MEDIUM -> 0xFFD9A400;
            case HIGH -> 0xFFC0392B;
        };
        for (int d = 0; d < 3; d++) {
            Gfx.fill(g, dotsX + d * 7, winY + 23, 6, 6, Gfx.SLOT_EDGE);
            // Dots beyond the impact's dot count keep the grey fill.
            Gfx.fill(g, dotsX + d * 7 + 1, winY + 24, 4, 4, d < impact.getDotCount() ? dotColor : Gfx.SLOT);
        }

        Gfx.scissor(g, bodyX, bodyY, bodyW, bodyH);
        int offset = (int) scroll;
        for (Line line : lines) {
            int y = bodyY + line.y() - offset;
            // Draws only lines at least partly inside the clipped body.
            if (y > bodyY - LINE_H && y < bodyY + bodyH) {
                Gfx.text(g, font, line.text(), bodyX, y, line.color());
            }
        }
        Gfx.endScissor(g);
        Gfx.recess(g, trackX - 1, bodyY - 1, 14, bodyH + 2);
        int max = maxScroll();
        // The thumb travels bodyH − 15 pixels; e.g. scroll 41 of 82 in a 118-pixel body puts it at
        // bodyY + 51.
        int thumbY = max == 0 ? bodyY : bodyY + (int) (scroll / max * (bodyH - Gfx.SCROLLER_H));
        Gfx.scroller(g, trackX, thumbY, max > 0);
    }

    private FormattedCharSequence clip(Component text, int maxW) {
        if (font.width(text) <= maxW) {
            return text.getVisualOrderText();
        }
        // Reserves the ellipsis width and keeps only the first wrapped line ahead of "..."; max
        // keeps the split width positive.
        List<FormattedCharSequence> first = font.split(text, Math.max(1, maxW - font.width("...")));
        return first.isEmpty() ? FormattedCharSequence.EMPTY
                : FormattedCharSequence.composite(first.getFirst(), Component.literal("...").getVisualOrderText());
    }

    private boolean overTrack(double mx, double my) {
        return mx >= trackX && mx < trackX + Gfx.SCROLLER_W && my >= bodyY && my < bodyY + bodyH;
    }

    private void dragTo(double my) {
        // Centres the thumb on the pointer; t is clamped so positions past either end pin to 0
        // or maxScroll.
        double t = ((my - bodyY) - Gfx.SCROLLER_H / 2.0) / (bodyH - Gfx.SCROLLER_H);
        scroll = Mth.clamp(t, 0, 1) * maxScroll();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        super.extractRenderState(g, mouseX, mouseY, partial);
        drawWindow(g);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (maxScroll() > 0) {
            // One wheel notch moves two lines (20 pixels); positive sy scrolls up.
            scroll = Mth.clamp(scroll - sy * LINE_H * 2, 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only a left click on the track starts a drag, and only when there is something to
        // scroll.
        if (event.button() == 0 && maxScroll() > 0 && overTrack(event.x(), event.y())) {
            dragging = true;
            dragTo(event.y());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (dragging) {
            dragTo(event.y());
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Cleared on every release, whichever button was let go.
        dragging = false;
        return super.mouseReleased(event);
    }

    /// Doesn't pause the game.
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
