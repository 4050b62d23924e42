/*
 * One test for each job of the mod, driven as the game drives it: the mod loaded with its
 * ModContainer, NeoOrigins' screens opened through Minecraft.setScreen, input handed on by the
 * host example, and the results read from the drawn frame, the open screen and the player's
 * choices. Then the rules and fallbacks those jobs rest on.
 */
package melrovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.client.NeoOriginsClientConfig;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.OriginPickerScreen;
import com.cyberday1.neoorigins.screen.OriginSelectionPresenter.SortMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts from what reset() restores: the sample data, both switches on, no remembered
 * sort, MANUAL as NeoOrigins' default sort, no open screen and a 427 x 240 window.
 */
class ClassicScreensTest {

    /**
     * Layer ids, used as keys of ClientOriginState.getOrigins(), which maps each layer to the
     * origin chosen on it.
     */
    private static final Identifier ORIGIN = Identifier.parse("neoorigins:origin");
    private static final Identifier CLASS = Identifier.parse("neoorigins:class");

    /** The info switch, which MelroVo keeps private. */
    private static ModConfigSpec.BooleanValue classicInfo;

    /**
     * Runs once for the whole class, so the mod's setup happens a single time before any test
     * opens a screen.
     */
    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        new MelroVo(new ModContainer(MelroVo.MOD_ID));
        // CLASSIC_INFO is private and static, so it is read by reflection with a null receiver,
        // and setAccessible is needed before get.
        Field field = MelroVo.class.getDeclaredField("CLASSIC_INFO");
        field.setAccessible(true);
        classicInfo = (ModConfigSpec.BooleanValue) field.get(null);
    }

    /**
     * The switches and the remembered sort are static, so without this reset one test's choices
     * would leak into the next.
     */
    @BeforeEach
    void reset() throws ReflectiveOperationException {
        // Each test gets the sample origins again, undoing choices and claims that an earlier test
        // recorded.
        Main.load(sample(ClassicScreensTest.class));
        MelroVo.CLASSIC_PICKER.set(true);
        classicInfo.set(true);
        // lastSort is static in ClassicPickerScreen and carries a sort over to the next picker, as
        // sortCyclesSkipsHeadersClearsSearchAndCarriesOver shows, so it is cleared here.
        Field lastSort = ClassicPickerScreen.class.getDeclaredField("lastSort");
        lastSort.setAccessible(true);
        lastSort.set(null, null);
        NeoOriginsClientConfig.setDefaultSortMode(SortMode.MANUAL);
        // The screen is closed before the resize, so the resize has nothing to lay out.
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().resize(427, 240);
    }

    @Test
    void loadReadsTheConfigFileAndSwapsBeforeLowerPriorityListeners() throws IOException {
        List<Screen> seen = new ArrayList<>();
        // A HIGH-priority listener records the screen each Opening event carries when it runs;
        // seeing ClassicPickerScreen there proves the swap happened before it.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, ScreenEvent.Opening.class, e -> seen.add(e.getNewScreen()));
        Path file = Path.of("config", MelroVo.MOD_ID + "-client.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "classic_info = false\n");
        try {
            // A second MelroVo is built while the file exists, so it reads classic_info = false
            // from disk.
            new MelroVo(new ModContainer(MelroVo.MOD_ID));
        } finally {
            // Deleted in finally, so later tests find no file even if construction throws.
            Files.delete(file);
        }
        run("picker");
        assertInstanceOf(ClassicPickerScreen.class, seen.getLast());
        run("info");
        // The file turned the info swap off, so NeoOrigins' own info screen stays.
        assertInstanceOf(OriginInfoScreen.class, screen());
    }

    @Test
    void pickerSwapKeepsOrbForceAndScopedLayers() {
        // The class layer is already chosen, so only "force" lets the picker offer it again, and
        // the scope limits the picker to that layer.
        ClientOriginState.getOrigins().put(CLASS, Identifier.parse("neoorigins:miner"));
        run("picker orb force neoorigins:class");
        assertTrue(frame().contains("\"Choose your Class\""));
        // Because the pick came from an orb, Esc closes it.
        run("key ESCAPE");
        assertNull(screen());
    }

    @Test
    void originalScreensStayWhenSwitchedOffOrUnreadable() {
        // Both switches are off, so the exact original classes must stay, which assertEquals on
        // getClass checks more strictly than assertInstanceOf.
        MelroVo.CLASSIC_PICKER.set(false);
        classicInfo.set(false);
        run("picker");
        assertEquals(OriginPickerScreen.class, screen().getClass());
        run("info");
        assertEquals(OriginInfoScreen.class, screen().getClass());
        MelroVo.CLASSIC_PICKER.set(true);
        // With the picker switch back on, an anonymous subclass of the picker is still left in
        // place.
        Screen subclass = new OriginPickerScreen(false, false, List.of()) {
        };
        Minecraft.getInstance().setScreen(subclass);
        assertEquals(subclass, screen());
    }

    @Test
    void infoSwap() {
        run("info");
        assertInstanceOf(ClassicInfoScreen.class, screen());
    }

    @Test
    void compatDegradesWhenCloseBehaviourIsMissing() throws ReflectiveOperationException, MalformedURLException {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        // With the platform loader as parent, the test's and the mod's classes are defined again
        // by this loader instead of being shared with the test.
        ClassLoader withoutCloseBehaviour = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Only the NeoOrigins class whose name ends this way is refused; every other class
                // loads as usual.
                if (name.endsWith(".PickerCloseBehaviour")) throw new ClassNotFoundException(name);
                return super.findClass(name);
            }
        };
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured so that the mod's warning can be checked; the original stream is
        // put back in finally.
        System.setErr(new PrintStream(log, true));
        String opened;
        try {
            // Supplier comes from java.base and is shared across loaders, so the cast works
            // although Isolated here is a different class from the test's.
            opened = ((Supplier<?>) withoutCloseBehaviour.loadClass(Isolated.class.getName())
                    .getDeclaredConstructor().newInstance()).get().toString();
        } finally {
            System.setErr(err);
        }
        // Without PickerCloseBehaviour, neither screen is swapped.
        assertEquals("OriginPickerScreen OriginInfoScreen", opened);
        assertTrue(log.toString().contains("incompatible NeoOrigins version"));
    }

    /** Loaded again in a class loader of its own by compatDegradesWhenCloseBehaviourIsMissing. */
    public static class Isolated implements Supplier<String> {
        /**
         * Everything in this method runs inside the isolated loader, with its own static state:
         * data, mod and screens.
         */
        @Override
        public String get() {
            Main.load(sample(Isolated.class));
            new MelroVo(new ModContainer(MelroVo.MOD_ID));
            run("picker");
            String picker = screen().getClass().getSimpleName();
            run("info");
            return picker + " " + screen().getClass().getSimpleName();
        }
    }

    @Test
    void browseWrapsAndLeavesPAndOToAFocusedSearch() {
        // Browsing starts at 1/6 and "O" steps forward, to 2/6.
        run("picker", "key O");
        assertTrue(frame().contains("\"2/6\""));
        // Going back from 2/6, "P" gives 1/6 and then wraps to 6/6.
        run("key P", "key P");
        assertTrue(frame().contains("\"6/6\""));
        // ">" wraps forward, from 6/6 to 1/6.
        click("\">\"");
        assertTrue(frame().contains("\"1/6\""));
        // From Blazeborn, "o" keeps Blazeborn and Stonekin listed; a browse would show Stonekin.
        run("key O", "key O", "key O", "click 130 10", "key O");
        // Clicking at 130,10 lands inside the search box at 126,2 (70x18), so the next "O" is
        // typed into the box instead of browsing.
        assertTrue(frame().contains("editbox 126 2 70x18 \"o\" focused") && frame().contains("\"1/2\""));
    }

    @Test
    void searchFiltersAndKeepsTheShownOrigin() {
        // Three "O" steps reach Blazeborn at 4/6; "a" leaves 5 origins, and Blazeborn stays shown
        // as the third of them.
        run("picker", "key O", "key O", "key O", "click 130 10", "type a");
        String frame = frame();
        assertTrue(frame.contains("\"3/5\"") && frame.contains("\"Blazeborn\""));
    }

    @Test
    void searchWithoutMatchSelectsNothing() {
        run("picker", "click 130 10", "type zz");
        String frame = frame();
        assertTrue(frame.contains("\"No matching origin.\""));
        assertTrue(frame.contains("\"Select\" inactive"));
        ((ClassicPickerScreen) screen()).confirm();
        assertFalse(ClientOriginState.getOrigins().containsKey(ORIGIN));
    }

    @Test
    void sortCyclesSkipsHeadersClearsSearchAndCarriesOver() {
        // The default sort set here is what a picker starts with while no sort is remembered.
        NeoOriginsClientConfig.setDefaultSortMode(SortMode.NAME_DESC);
        run("picker", "click 130 10", "type a");
        assertTrue(frame().contains("\"Sort: Name Z-A\""));
        // Sorting goes from Name Z-A on to Class, following SortMode's declared order.
        click("\"Sort: Name Z-A\"");
        String frame = frame();
        // CLASS groups the origins under a header for each namespace: still 6 to browse.
        assertTrue(frame.contains("\"Sort: Class\"") && frame.contains("\"1/6\"") && frame.contains("hint \"Search...\""));
        // Esc leaves this required pick open; the new orb picker takes the remembered Class sort
        // over the configured Name Z-A.
        run("key ESCAPE", "picker orb");
        assertTrue(frame().contains("\"Sort: Class\""));
    }

    @Test
    void randomPicksAmongTheListedAndHidesWhereNotAllowed() {
        // Only Blazeborn matches "bla", so a random pick among the listed origins can only be
        // Blazeborn.
        run("picker", "click 130 10", "type bla");
        click("\"Select Randomly\"");
        assertTrue(frame().contains("\"Blazeborn\""));
        // The Class layer that follows offers no random pick, so its button is gone and Back sits
        // at 125,219 with a width of 176.
        click("\"Select\"");
        String frame = frame();
        assertFalse(frame.contains("Select Randomly"));
        assertTrue(frame.contains("button 125 219 176x20 \"Back\""));
    }

    @Test
    void selectConfirmsEachLayerThenCloses() {
        // "O" moves to the second origin, Avian; Select then leads to the Class layer, which holds
        // 3 origins, with Warrior shown first.
        run("picker", "key O");
        click("\"Select\"");
        String frame = frame();
        assertTrue(frame.contains("\"Choose your Class\"") && frame.contains("\"1/3\""));
        click("\"Select\"");
        assertNull(screen());
        assertEquals(Identifier.parse("neoorigins:avian"), ClientOriginState.getOrigins().get(ORIGIN));
        assertEquals(Identifier.parse("neoorigins:warrior"), ClientOriginState.getOrigins().get(CLASS));
    }

    @Test
    void claimedOriginCannotBeSelected() {
        // The third origin is claimed by another player, so its button reads Claimed and is
        // inactive, with the claimant in the tooltip.
        run("picker", "key O", "key O");
        String frame = frame();
        assertTrue(frame.contains("\"Claimed by Steve\""));
        assertTrue(frame.contains("\"Claimed\" inactive tooltip \"Claimed by Steve\""));
        ((ClassicPickerScreen) screen()).confirm();
        assertFalse(ClientOriginState.getOrigins().containsKey(ORIGIN));
    }

    @Test
    void backReturnsToThePreviousLayer() {
        run("picker");
        // Back is inactive on the first layer left to choose.
        assertTrue(frame().contains("\"Back\" inactive"));
        click("\"Select\"");
        click("\"Back\"");
        assertTrue(frame().contains("\"Choose your Origin\""));
    }

    @Test
    void claimsUpdateRefreshesTheOpenPicker() {
        // Changing the claims tells the open picker, which redraws the shown origin's claim
        // without being reopened.
        run("picker", "claim neoorigins:human Alex");
        assertTrue(frame().contains("\"Claimed by Alex\""));
        run("unclaim neoorigins:human");
        assertTrue(frame().contains("\"Select\"") && !frame().contains("Claimed by"));
    }

    @Test
    void pickerClosesOnlyWhereAllowed() {
        // A required, non-orb pick is not closed by Esc.
        run("picker", "key ESCAPE");
        assertInstanceOf(ClassicPickerScreen.class, screen());
        ClientOriginState.getOrigins().put(ORIGIN, Identifier.parse("neoorigins:human"));
        ClientOriginState.getOrigins().put(CLASS, Identifier.parse("neoorigins:miner"));
        // With both layers chosen, nothing is left to pick, so the picker closes right away.
        run("picker");
        assertNull(screen());
    }

    @Test
    void infoPagesThroughKnownChosenOriginsInLayerOrder() {
        // The layers are chosen in reverse, but the info screen still shows Origin first,
        // following layer order.
        ClientOriginState.getOrigins().put(CLASS, Identifier.parse("neoorigins:miner"));
        ClientOriginState.getOrigins().put(ORIGIN, Identifier.parse("neoorigins:human"));
        run("info");
        assertTrue(frame().contains("\"Origin\"") && frame().contains("\"1/2\""));
        // From 1/2, "O" gives 2/2, then wraps to 1/2, and "P" wraps back to 2/2, the Class page.
        run("key O", "key O", "key P");
        assertTrue(frame().contains("\"Class\"") && frame().contains("\"Miner\""));
        // An id that the data doesn't know is left out, which leaves a single page with no "<"
        // button.
        ClientOriginState.getOrigins().put(ORIGIN, Identifier.parse("neoorigins:gone"));
        run("info");
        assertFalse(frame().contains("\"<\""));
        ClientOriginState.getOrigins().clear();
        run("info");
        assertTrue(frame().contains("\"You have no origin yet.\""));
        click("\"Done\"");
        assertNull(screen());
    }

    @Test
    void windowShowsTheOriginAndScrollsItsBody() {
        // Three "O" steps show Blazeborn: its icon, three impact dots of its colour and a power
        // with its key tag.
        run("picker", "key O", "key O", "key O");
        String frame = frame();
        assertTrue(frame.contains("item 133 43 minecraft:blaze_powder"));
        // Splitting on the dot's draw text and subtracting one counts how many dots were drawn.
        assertEquals(3, frame.split("4x4 #FFC0392B").length - 1);
        assertTrue(frame.contains("\"_Fire Breath_ [Primary]\""));
        assertTrue(frame.contains("sprite 281 65 12x15"));
        // Scrolling down moves the description's first line out of view and moves the scroll thumb
        // off its top place at y 65.
        run("scroll 200 100 -1");
        assertFalse(frame().contains("Forged in the heart"));
        assertFalse(frame().contains("sprite 281 65 12x15"));
        assertFalse(screen().isPauseScreen());
        run("key O");
        // A name too wide for the window is cut short with three dots.
        assertTrue(frame().contains("\"Stonekin of the...\""));
    }

    @Test
    void scrollAndDragStayInRange() {
        // Scrolling far past either end clamps the thumb to its range, from y 65 at the top to y
        // 168 at the bottom.
        run("picker", "key O", "key O", "key O", "scroll 200 100 -100");
        assertTrue(frame().contains("sprite 281 168 12x15"));
        run("scroll 200 100 100");
        assertTrue(frame().contains("sprite 281 65 12x15"));
        // Pressing at 285,70 lands on the thumb (281..293 by 65..80); dragging beyond the track
        // clamps the thumb the same way scrolling does.
        run("press 285 70", "drag 285 400");
        assertTrue(frame().contains("sprite 281 168 12x15"));
        run("drag 285 0", "release 285 0");
        assertTrue(frame().contains("sprite 281 65 12x15"));
    }

    @Test
    void windowHeightFitsTheScreenWithinBounds() {
        // The window's height follows the screen within bounds: 182 on a 500-high screen and 100
        // on a 150-high one.
        run("picker", "size 427 500");
        assertTrue(frame().contains("172x182 #FF000000"));
        run("size 427 150");
        assertTrue(frame().contains("172x100 #FF000000"));
    }

    /**
     * The resource is read through the given class, so Isolated reads it through its own loader;
     * an IOException is rethrown unchecked so that Supplier.get can call this.
     */
    private static String sample(Class<?> from) {
        try {
            return new String(from.getResourceAsStream("/sample-origins.json").readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Every command must answer with an empty string; the command itself is the failure message,
     * so a failing step names itself.
     */
    private static void run(String... commands) {
        for (String command : commands) {
            assertEquals("", Main.run(command), command);
        }
    }

    private static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /**
     * Drawing is itself a command, whose answer is the drawn frame as text, one draw per line.
     */
    private static String frame() {
        return Main.run("render");
    }

    /** Clicks the middle of the widget drawn with this label. */
    private static void click(String label) {
        // The label is quoted so that its quotes and symbols match literally; only button and
        // editbox draws are matched, and the first one found is used.
        Matcher m = Pattern.compile("(?:button|editbox) (\\d+) (\\d+) (\\d+)x(\\d+) " + Pattern.quote(label)).matcher(frame());
        assertTrue(m.find(), label);
        // The click goes to x + w/2 and y + h/2 with integer division, so a Back button at 125,219
        // (176x20) is clicked at 213,229.
        run("click " + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3)) / 2) + " "
                + (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2));
    }
}
