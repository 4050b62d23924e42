/*
 * Replacement for NeoOrigins' picker state: which layers are left to choose, the current layer's
 * origins as rows in the sort mode's order, the search over them, the selected origin and the
 * claims on it. A confirm records the choice in ClientOriginState, as the server would sync back.
 */
package com.cyberday1.neoorigins.screen;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.model.OriginListEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class OriginSelectionPresenter {

    public enum SortMode {
        MANUAL, NAME_ASC, NAME_DESC, CLASS, IMPACT_ASC
    }

    private final Random random = new Random();
    private List<Identifier> scopedLayers = List.of();
    private boolean forceReselect;
    private SortMode sortMode = SortMode.MANUAL;
    private List<OriginLayer> layers = List.of();
    private int layerIndex;
    private List<OriginListEntry> rows = List.of();
    private String search = "";
    private Identifier selected;

    public void setScopedLayers(List<Identifier> scopedLayers) {
        this.scopedLayers = scopedLayers;
    }

    public void setForceReselect(boolean forceReselect) {
        this.forceReselect = forceReselect;
    }

    public void setSortMode(SortMode sortMode) {
        this.sortMode = sortMode;
    }

    public SortMode sortMode() {
        return sortMode;
    }

    /** Starts over on the first layer left to choose; false when there is none. */
    public boolean init() {
        layers = LayerDataManager.INSTANCE.getSortedLayers().stream()
                .filter(layer -> (scopedLayers.isEmpty() || scopedLayers.contains(layer.id()))
                        && (forceReselect || !ClientOriginState.getOrigins().containsKey(layer.id())))
                .toList();
        layerIndex = 0;
        search = "";
        selected = null;
        return !layers.isEmpty();
    }

    public void buildRows() {
        Comparator<Origin> byName = Comparator.comparing(o -> o.name().getString(), String.CASE_INSENSITIVE_ORDER);
        // The sort is stable, so origins that compare equal keep the layer's own order.
        Comparator<Origin> order = switch (sortMode) {
            case MANUAL -> (a, b) -> 0;
            case NAME_ASC -> byName;
            case NAME_DESC -> byName.reversed();
            case CLASS -> Comparator.comparing(o -> o.id().namespace());
            case IMPACT_ASC -> Comparator.comparing(Origin::impact);
        };
        Function<Origin, String> section = switch (sortMode) {
            case CLASS -> o -> o.id().namespace();
            case IMPACT_ASC -> o -> o.impact().name();
            default -> null;
        };
        rows = new ArrayList<>();
        String header = null;
        for (Origin origin : currentLayer().origins().stream().map(OriginDataManager.INSTANCE::getOrigin)
                .filter(Objects::nonNull).sorted(order).toList()) {
            if (section != null && !section.apply(origin).equals(header)) {
                header = section.apply(origin);
                rows.add(new OriginListEntry(null, header, true));
            }
            rows.add(new OriginListEntry(origin.id(), origin.name().getString(), false));
        }
    }

    /** True when the text changed. */
    public boolean setSearch(String text) {
        if (text.equals(search)) return false;
        search = text;
        return true;
    }

    /** The rows whose name holds the search text, ignoring case, each under its header. */
    public List<OriginListEntry> filteredRows() {
        String wanted = search.toLowerCase(Locale.ROOT);
        List<OriginListEntry> out = new ArrayList<>();
        OriginListEntry header = null;
        for (OriginListEntry row : rows) {
            if (row.isSectionHeader()) {
                header = row;
            } else if (row.name().toLowerCase(Locale.ROOT).contains(wanted)) {
                if (header != null) out.add(header);
                header = null;
                out.add(row);
            }
        }
        return out;
    }

    public void select(Identifier id) {
        selected = id;
    }

    public Identifier selectedOriginId() {
        return selected;
    }

    /** The name of the other player who claimed the origin, or null. */
    public String claimedBy(Identifier id) {
        return id == null ? null : ClientOriginState.getClaims().get(id);
    }

    public boolean canConfirm() {
        return selected != null && claimedBy(selected) == null;
    }

    public Identifier randomIdAmong(List<Identifier> ids) {
        return ids.isEmpty() ? null : ids.get(random.nextInt(ids.size()));
    }

    /** Records the selected origin for the current layer; true when another layer follows. */
    public boolean confirm() {
        ClientOriginState.getOrigins().put(currentLayer().id(), selected);
        selected = null;
        layerIndex++;
        return !isDone();
    }

    public boolean back() {
        if (layerIndex == 0) return false;
        layerIndex--;
        selected = null;
        return true;
    }

    public boolean isDone() {
        return layerIndex >= layers.size();
    }

    public OriginLayer currentLayer() {
        return layers.get(layerIndex);
    }

    public int currentLayerIndex() {
        return layerIndex;
    }
}
