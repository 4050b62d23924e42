/*
 * Stands in for the game client. It fills the NeoOrigins replacement from a JSON file (what the
 * server would sync), loads the mod as the game's loader does, then reads commands from standard
 * input, one a line, and does what the game would: opens NeoOrigins' screens and hands the player's
 * mouse, keys and typing to the open screen. render prints what the screen draws.
 */
package net.minecraft.client.main;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.OriginPickerScreen;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import melrovo.MelroVo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import org.lwjgl.glfw.GLFW;

public final class Main {

    private record Data(List<OriginLayer> layers, List<Origin> origins, Map<Identifier, Identifier> chosen,
            Map<Identifier, String> claims) {
    }

    /** Keys named by more than one character; GLFW numbers letter and digit keys by their ASCII codes. */
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE, "BACKSPACE",
            GLFW.GLFW_KEY_BACKSPACE, "ENTER", GLFW.GLFW_KEY_ENTER, "TAB", GLFW.GLFW_KEY_TAB, "SPACE", GLFW.GLFW_KEY_SPACE);

    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    /**
     * Minecraft's own main reads launch options and opens the game window; here args[0] is the
     * path of the JSON that load takes, and each line of standard input is one command.
     */
    public static void main(String[] args) throws IOException {
        load(Files.readString(Path.of(args[0])));
        new MelroVo(new ModContainer(MelroVo.MOD_ID));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(run(line));
            System.out.flush();
        }
    }

    /** Replaces the NeoOrigins data, the player's chosen origins and the claims with the JSON's. */
    public static void load(String json) {
        Data data = new GsonBuilder()
                .registerTypeAdapter(Identifier.class,
                        (JsonDeserializer<Identifier>) (j, type, context) -> Identifier.parse(j.getAsString()))
                .registerTypeAdapter(Component.class,
                        (JsonDeserializer<Component>) (j, type, context) -> Component.literal(j.getAsString()))
                .registerTypeAdapter(ItemStack.class,
                        (JsonDeserializer<ItemStack>) (j, type, context) -> new ItemStack(Identifier.parse(j.getAsString())))
                .create().fromJson(json, Data.class);
        OriginDataManager.INSTANCE.setOrigins(data.origins());
        LayerDataManager.INSTANCE.setLayers(data.layers());
        ClientOriginState.getOrigins().clear();
        ClientOriginState.getOrigins().putAll(data.chosen());
        ClientOriginState.setClaims(data.claims());
    }

    /** Does one command and returns what it prints. */
    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = minecraft.screen;
        try {
            switch (words[0]) {
                case "picker" -> {
                    List<String> rest = List.of(words).subList(1, words.length);
                    List<Identifier> layers = rest.stream().filter(w -> !w.equals("orb") && !w.equals("force"))
                            .map(Identifier::parse).toList();
                    minecraft.setScreen(new OriginPickerScreen(rest.contains("orb"), rest.contains("force"), layers));
                }
                case "info" -> minecraft.setScreen(new OriginInfoScreen());
                case "claim", "unclaim" -> {
                    Map<Identifier, String> claims = new HashMap<>(ClientOriginState.getClaims());
                    if (words[0].equals("claim")) claims.put(Identifier.parse(words[1]), words[2]);
                    else claims.remove(Identifier.parse(words[1]));
                    ClientOriginState.setClaims(claims);
                }
                case "size" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "render" -> {
                    if (screen == null) return "screen: none\n";
                    GuiGraphicsExtractor g = new GuiGraphicsExtractor();
                    // The partial tick is always 0 here, whereas the game passes how far the frame
                    // is between ticks.
                    screen.extractRenderState(g, (int) mouseX, (int) mouseY, 0);
                    StringBuilder out = new StringBuilder("screen: " + screen.getClass().getName() + "\n");
                    g.calls.forEach(call -> out.append("  ").append(call).append('\n'));
                    return out.toString();
                }
                case "click", "press", "drag", "release", "scroll", "key", "type" -> {
                    if (screen == null) return "error: no screen is open\n";
                    input(screen, words, line);
                }
                default -> {
                    return "error: unknown command " + words[0] + "\n";
                }
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            return "error: " + line.trim() + ": " + e + "\n";
        }
        return "";
    }

    private static void input(Screen screen, String[] words, String line) {
        switch (words[0]) {
            case "key" -> {
                String name = words[1].toUpperCase(Locale.ROOT);
                Integer key = KEYS.get(name);
                if (key == null && name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) key = (int) name.charAt(0);
                if (key == null) throw new IllegalArgumentException("unknown key " + words[1]);
                screen.keyPressed(new KeyEvent(key));
                // As GLFW does, a letter or digit key also sends its character.
                if (words[1].length() == 1) screen.charTyped(Character.toLowerCase(words[1].charAt(0)));
            }
            case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screen.charTyped((char) c));
            // Horizontal scroll is always 0 here; the game also passes the horizontal offset.
            case "scroll" -> screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0,
                    Double.parseDouble(words[3]));
            default -> {
                double x = Double.parseDouble(words[1]);
                double y = Double.parseDouble(words[2]);
                // Every mouse command acts as the left button (0), whereas the game reports
                // whichever button the player used.
                MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
                if (words[0].equals("drag")) screen.mouseDragged(event, x - mouseX, y - mouseY);
                // A click calls mouseClicked and mouseReleased at once with no frame between them;
                // in the game these arrive as two separate input events.
                if (!words[0].equals("release") && !words[0].equals("drag")) screen.mouseClicked(event, false);
                if (!words[0].equals("press") && !words[0].equals("drag")) screen.mouseReleased(event);
                mouseX = x;
                mouseY = y;
            }
        }
    }
}
