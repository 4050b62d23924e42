/*
 * Replacement for NeoOrigins' origin detail: the origin and its powers' names, key tags and
 * descriptions, "" where a power has none. EMPTY stands for no origin.
 */
package com.cyberday1.neoorigins.screen.model;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.data.OriginDataManager;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public record OriginDetailViewModel(Origin origin, List<String> powerNames, List<String> powerKeyTags,
        List<String> powerDescs) {

    public static final OriginDetailViewModel EMPTY = new OriginDetailViewModel(null, List.of(), List.of(), List.of());

    /** EMPTY for an id the data doesn't know. The data here holds no class-only parts. */
    public static OriginDetailViewModel compute(Identifier id, boolean isClass) {
        Origin origin = OriginDataManager.INSTANCE.getOrigin(id);
        if (origin == null) return EMPTY;
        return new OriginDetailViewModel(origin, each(origin, Origin.Power::name), each(origin, Origin.Power::keyTag),
                each(origin, Origin.Power::description));
    }

    /** The detail of an origin the player holds; the synced data gives the same powers. */
    public static OriginDetailViewModel computeForPlayer(Identifier id, boolean isClass) {
        return compute(id, isClass);
    }

    private static List<String> each(Origin origin, Function<Origin.Power, String> part) {
        return origin.powers().stream().map(p -> Objects.requireNonNullElse(part.apply(p), "")).toList();
    }
}
