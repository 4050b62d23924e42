/*
 * Drives one OriginSelectionPresenter. init configures it from the constructor arguments and the
 * remembered sort, builds its rows, then flattens the filtered rows into ids, the list that index
 * and the ‹ › buttons page through. Every change (search text, sort, random pick, confirm or back)
 * ends in show, which pushes the current id into the presenter and refreshes the detail and
 * buttons, so index and the presenter's selection stay in step. After a confirm the rows are
 * rebuilt for the next layer when the presenter returns true; otherwise the screen closes.
 */
package melrovo;

import com.cyberday1.neoorigins.client.NeoOriginsClientConfig;
import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;
import com.cyberday1.neoorigins.screen.PickerScreen;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;
import com.cyberday1.neoorigins.screen.model.OriginListEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/// Classic vanilla-style origin picker: one window showing a single origin at a time, ‹ › to browse,
/// a search box and sort button above it, and Select / Select Randomly / Back below. An origin
/// claimed by another player shows a "Claimed by <name>" notice and can't be selected.
///
/// Selection state lives in OriginSelectionPresenter; this class only renders and handles input.
public class ClassicPickerScreen extends ClassicWindow implements PickerScreen {

    /**
     * Static, so the chosen sort mode carries over to later picker screens; it is seeded from the
     * client config on the first init.
     */
    private static OriginSelectionPresenter.SortMode lastSort;

    private final boolean isOrb;
    private final boolean forceReselect;
    private final List<Identifier> scopedLayers;
    private final OriginSelectionPresenter presenter = new OriginSelectionPresenter();

    private List<Identifier> ids = List.of();
    private int index;

    EditBox search;
    private Button sort;
    private Button prev;
    private Button next;
    private Button select;
    private Button random;
    private Button back;

    public ClassicPickerScreen(boolean isOrb, boolean forceReselect, List<Identifier> scopedLayers) {
        super(Component.translatable("screen.neoorigins.choose_origin"));
        this.isOrb = isOrb;
        this.forceReselect = forceReselect;
        // Null becomes an empty list, and List.copyOf keeps later changes by the caller out of
        // this screen.
        this.scopedLayers = scopedLayers == null ? List.of() : List.copyOf(scopedLayers);
    }

    @Override
    protected void init() {
        presenter.setScopedLayers(scopedLayers);
        presenter.setForceReselect(forceReselect);
        if (lastSort == null) {
            lastSort = NeoOriginsClientConfig.defaultSortMode();
        }
        presenter.setSortMode(lastSort);
        // When init returns false the screen closes before any widget exists, so the widget fields
        // stay null; onClaimsChanged checks select for that reason.
        if (!presenter.init()) {
            onClose(); // nothing to choose from
            return;
        }

        layout(1, 2); // search + sort above; browse/select and random/back below

        // One pixel inside the window's left edge; 70 wide leaves room for the sort button
        // starting at winX + 76.
        search = addRenderableWidget(new EditBox(font, winX + 1, top + 1, 70, 18,
                Component.translatable("gui.neoorigins.search.label")));
        search.setMaxLength(64);
        search.setHint(Component.translatable("gui.neoorigins.search.hint"));
        search.setResponder(text -> {
            // Rebuilds only when setSearch returns true, keeping the shown origin if it still
            // matches.
            if (presenter.setSearch(text)) rebuildIds(true);
        });

        sort = addRenderableWidget(Button.builder(Component.empty(), b -> cycleSort())
                .bounds(winX + 76, top, 100, ROW_H).build());

        prev = addRenderableWidget(Button.builder(Component.literal("<"), b -> browse(-1))
                .bounds(winX, row1Y(), 20, ROW_H).build());
        select = addRenderableWidget(Button.builder(Component.empty(), b -> confirm())
                .bounds(winX + 24, row1Y(), 128, ROW_H).build());
        next = addRenderableWidget(Button.builder(Component.literal(">"), b -> browse(1))
                .bounds(winX + W - 20, row1Y(), 20, ROW_H).build());

        random = addRenderableWidget(Button.builder(Component.translatable("button.neoorigins.random"),
                b -> pickRandom()).bounds(winX, row2Y(), 86, ROW_H).build());
        back = addRenderableWidget(Button.builder(Component.translatable("gui.neoorigins_classic_gui.back"),
                b -> { if (presenter.back()) newLayer(); })
                .bounds(winX + 90 /*changed in updateButtons*/, row2Y(), 86, ROW_H).build());

        // Rows must exist before rebuildIds reads filteredRows, and every button must exist before
        // show, since updateButtons writes to all of them.
        presenter.buildRows();
        rebuildIds(false);
    }

    /// Recomputes the navigable id list from the filtered rows, skipping section headers. With
    /// keepSelection the currently selected origin stays selected if it is still listed.
    private void rebuildIds(boolean keepSelection) {
        Identifier prevId = keepSelection ? presenter.selectedOriginId() : null;
        List<Identifier> out = new ArrayList<>();
        for (OriginListEntry row : presenter.filteredRows()) {
            if (!row.isSectionHeader()) out.add(row.id());
        }
        ids = out;
        // indexOf gives -1 when the previous origin was filtered out, and max turns that into 0;
        // e.g. prevId at position 4 of the new list keeps index 4.
        index = Math.max(0, prevId == null ? 0 : ids.indexOf(prevId));
        show();
    }

    /// Selects the current origin and shows its details, with a "Claimed by <name>" notice for
    /// origins another player has taken.
    private void show() {
        if (ids.isEmpty()) {
            // Clears the presenter's selection when nothing is listed, so no hidden origin stays
            // selected.
            presenter.select(null);
            setDetail(OriginDetailViewModel.EMPTY, null);
        } else {
            Identifier id = ids.get(index);
            presenter.select(id);
            String owner = presenter.claimedBy(id);
            setDetail(OriginDetailViewModel.compute(id, CLASS_LAYER.equals(presenter.currentLayer().id())),
                    owner == null ? null : Component.translatable("gui.neoorigins.picker.claimed_by", owner));
        }
        updateButtons();
    }

    private void updateButtons() {
        prev.active = next.active = ids.size() > 1;

        // Reads the selection that show set just before, so the button label and tooltip match the
        // notice in the detail.
        String owner = presenter.claimedBy(presenter.selectedOriginId());
        select.active = presenter.canConfirm();
        select.setMessage(Component.translatable(owner == null
                ? "gui.neoorigins_classic_gui.select" : "gui.neoorigins.picker.claimed"));
        select.setTooltip(owner == null ? null : Tooltip.create(
                Component.translatable("gui.neoorigins.picker.claimed_by", owner)));

        random.visible = presenter.currentLayer().allowRandom();
        random.active = !ids.isEmpty();
        back.active = presenter.currentLayerIndex() > 0;
        // With random shown, random covers winX..winX+86 and back winX+90..winX+176, ending at the
        // window's right edge; with random hidden, back spans the full width.
        back.setX(random.visible ? winX + 90 : winX);
        back.setWidth(random.visible ? 86 : W);
        String sortKey = switch (presenter.sortMode()) {
            case MANUAL -> "gui.neoorigins.sort.manual";
            case NAME_ASC -> "gui.neoorigins.sort.name_asc";
            case NAME_DESC -> "gui.neoorigins.sort.name_desc";
            case CLASS -> "gui.neoorigins.sort.class";
            case IMPACT_ASC -> "gui.neoorigins.sort.impact";
        };
        sort.setMessage(Component.translatable("gui.neoorigins_classic_gui.sort", Component.translatable(sortKey)));
    }

    /// Steps through the listed origins, wrapping around at either end.
    void browse(int delta) {
        if (ids.size() <= 1) return;
        index = Math.floorMod(index + delta, ids.size());
        show();
    }

    private void cycleSort() {
        OriginSelectionPresenter.SortMode[] modes = OriginSelectionPresenter.SortMode.values();
        // Moves to the next SortMode constant, wrapping from the last back to the first.
        lastSort = modes[(presenter.sortMode().ordinal() + 1) % modes.length];
        presenter.setSortMode(lastSort);
        newLayer(); // rebuilds the rows and clears the search
    }

    private void pickRandom() {
        // Draws only from the ids currently listed, so an active search narrows the random choice.
        Identifier id = presenter.randomIdAmong(ids);
        if (id != null) {
            index = ids.indexOf(id);
            show();
        }
    }

    void confirm() {
        // confirm is package-visible, so the same check that drives the button's active state is
        // repeated here.
        if (!presenter.canConfirm()) return;
        if (presenter.confirm()) newLayer();
        else onClose();
    }

    private void newLayer() {
        presenter.buildRows();
        // Setting the value fires the search responder, which may rebuild ids on its own; the
        // rebuildIds(false) that follows still resets to the first origin.
        search.setValue("");
        rebuildIds(false);
    }

    public void onClaimsChanged() {
        // "claimed by" notice for whatever's selected may have just arrived (or cleared) - refresh the detail
        if (!presenter.isDone() && select != null) show();
    }

    @Override
    protected Component windowTitle() {
        return presenter.isDone()
                ? title
                : Component.translatable("screen.neoorigins.choose_prompt", presenter.currentLayer().name());
    }

    @Override
    protected String counter() {
        return ids.isEmpty() ? "" : (index + 1) + "/" + ids.size();
    }

    @Override
    protected Component emptyMessage() {
        return Component.translatable("gui.neoorigins_classic_gui.no_match");
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // P and O are left to the search box while it has focus, so they can be typed.
        if (!(getFocused() instanceof EditBox)) {
            if (event.key() == GLFW.GLFW_KEY_P) {
                browse(-1);
                return true;
            }
            if (event.key() == GLFW.GLFW_KEY_O) {
                browse(1);
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return Compat.shouldCloseOnEsc(isOrb, presenter);
    }

    /**
     * Doesn't call super; closing is handled entirely by Compat.onPickerClosed.
     */
    @Override
    public void onClose() {
        Compat.onPickerClosed(isOrb, presenter);
    }
}
