/*
 * Client-only mod entry that registers a client config with two switches, then listens at highest
 * priority for screens opening and swaps NeoOrigins' picker and info screens for the classic
 * windows. The picker swap copies its arguments from the screen being replaced; when they can't be
 * read, the original screen opens unchanged.
 */
package melrovo;

import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.PickerScreen;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = MelroVo.MOD_ID, dist = Dist.CLIENT)
public class MelroVo {

    public static final String MOD_ID = "neoorigins_classic_gui";

    /**
     * Package-visible, unlike CLASSIC_INFO; both switches default to true.
     */
    static final ModConfigSpec.BooleanValue CLASSIC_PICKER;
    private static final ModConfigSpec.BooleanValue CLASSIC_INFO;
    private static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        CLASSIC_PICKER = b.comment(
                "Replace the NeoOrigins origin/class selection screen with the classic vanilla-style window.")
                .define("classic_picker", true);
        CLASSIC_INFO = b.comment(
                "Replace the NeoOrigins origin info screen with the classic vanilla-style window.")
                .define("classic_info", true);
        SPEC = b.build();
    }

    public MelroVo(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, SPEC);
        // HIGHEST runs this before listeners at lower priorities, so they see the replacement
        // screen.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, MelroVo::onScreenOpening);
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        Screen next = event.getNewScreen();
        // The ClassicWindow check keeps the replacement screens from being handled again when they
        // open; nothing is swapped while Compat.AVAILABLE is false.
        if (next == null || next instanceof ClassicWindow || !Compat.AVAILABLE) return;
        if (next instanceof PickerScreen && CLASSIC_PICKER.get()) {
            Compat.PickerArgs args = Compat.read(next);
            if (args != null) {
                event.setNewScreen(new ClassicPickerScreen(args.isOrb(), args.forceReselect(), args.scopedLayers()));
            }
        } else if (next instanceof OriginInfoScreen && CLASSIC_INFO.get()) {
            event.setNewScreen(new ClassicInfoScreen());
        }
    }
}
