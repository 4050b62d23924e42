/*
 * Looks up two static close-behaviour methods of NeoOrigins once, when the class loads, and reads
 * three private fields off a picker screen, all by reflection. AVAILABLE tells callers whether
 * both methods resolved. shouldCloseOnEsc and onPickerClosed rely on that: if a lookup failed,
 * their Method is null and invoke throws a NullPointerException. read never throws for a missing
 * or mistyped field and returns null instead, so callers can fall back to the existing screen.
 */
package melrovo;

import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

/**
 * The version-sensitive NeoOrigins access, behind reflection.
 * If the screen fields or the close-behaviour methods cannot be resolved,
 * the failure is discovered at runtime and we degrade (keep the
 * NeoOrigins screen + log).
 */
final class Compat {

    private static final Logger LOG = LogUtils.getLogger();

    private static final Method SHOULD_CLOSE_ON_ESC;

    private static final Method ON_PICKER_CLOSED;

    private Compat() {
    }

    /** True when both close-behaviour methods of NeoOrigins resolved. */
    static final boolean AVAILABLE;

    static {
        // Both locals start null so that a failure at any step still leaves a definite value for
        // the final fields. If esc resolves but closed does not, AVAILABLE is still false.
        Method esc = null;
        Method closed = null;
        try {
            Class<?> c = Class.forName("com.cyberday1.neoorigins.screen.PickerCloseBehaviour");
            esc = c.getDeclaredMethod("shouldCloseOnEsc", boolean.class, OriginSelectionPresenter.class);
            closed = c.getDeclaredMethod("onPickerClosed", boolean.class, OriginSelectionPresenter.class);
            esc.setAccessible(true);
            closed.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Catching RuntimeException as well covers failures from setAccessible, and from a
            // missing OriginSelectionPresenter type, which would otherwise abort class
            // initialisation.
            LOG.error("NeoOrigins Classic GUI: incompatible NeoOrigins version, classic screens disabled", e);
        }
        SHOULD_CLOSE_ON_ESC = esc;
        ON_PICKER_CLOSED = closed;
        AVAILABLE = (esc != null && closed != null);
    }

    /**
     * Args NeoOrigins hands to a picker screen, read reflectively from the
     * fields declared by the screen's own class.
     */
    record PickerArgs(boolean isOrb, boolean forceReselect, List<Identifier> scopedLayers) {
    }

    /** Reads the picker args, or null if they cannot be read. */
    static PickerArgs read(Screen picker) {
        try {
            // A field of another type fails its cast, and a null Boolean fails to unbox. Both are
            // RuntimeExceptions, so both end in the null return below, like a missing field does.
            return new PickerArgs(
                    (boolean) field(picker, "isOrb"),
                    (boolean) field(picker, "forceReselect"),
                    (List<Identifier>) field(picker, "scopedLayers"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOG.error("NeoOrigins Classic GUI: cannot read {}, keeping the NeoOrigins screen",
                    picker.getClass().getName(), e);
            return null;
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so a
        // subclass of the picker screen yields NoSuchFieldException and read returns null.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static boolean shouldCloseOnEsc(boolean isOrb, OriginSelectionPresenter presenter) {
        try {
            // The null receiver means a static call. InvocationTargetException is a
            // ReflectiveOperationException, so an exception thrown inside NeoOrigins also comes
            // out wrapped in IllegalStateException.
            return (boolean) SHOULD_CLOSE_ON_ESC.invoke(null, isOrb, presenter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void onPickerClosed(boolean isOrb, OriginSelectionPresenter presenter) {
        try {
            ON_PICKER_CLOSED.invoke(null, isOrb, presenter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
