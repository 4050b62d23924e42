/*
 * Builds one tab per sorted layer for which the client holds a chosen origin that the origin data
 * still resolves, and pages through those tabs in the shared window's detail area. init rebuilds
 * the tab list on every call and keeps the current index when it still fits. show, windowTitle and
 * counter all read tabs and index, so index must stay inside tabs whenever tabs is non-empty.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/// "View Origin" replacement: pages through the player's chosen origins one layer at a time,
/// with ‹ › buttons or the P / O keys. A single origin shows without the browse buttons.
public class ClassicInfoScreen extends ClassicWindow {

    private record Tab(OriginLayer layer, Identifier origin) {
    }

    private final List<Tab> tabs = new ArrayList<>();
    private int index;

    public ClassicInfoScreen() {
        super(Component.translatable("screen.neoorigins.origin_info"));
    }

    @Override
    protected void init() {
        tabs.clear();
        var picked = ClientOriginState.getOrigins();
        for (OriginLayer layer : LayerDataManager.INSTANCE.getSortedLayers()) {
            Identifier origin = picked.get(layer.id());
            // Skips layers with no pick and picks whose id no longer resolves, so show never gets
            // an unknown origin.
            if (origin != null && OriginDataManager.INSTANCE.getOrigin(origin) != null) {
                tabs.add(new Tab(layer, origin));
            }
        }
        // Clamps into 0..size-1, or to 0 when empty; e.g. index 3 with 2 tabs becomes 1.
        index = Math.min(index, Math.max(0, tabs.size() - 1));
        // No rows above the window and one row below, shared by the browse buttons and Done.
        layout(0, 1);
        if (tabs.size() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> browse(-1))
                    .bounds(winX, row1Y(), 20, ROW_H).build());
            addRenderableWidget(Button.builder(Component.literal(">"), b -> browse(1))
                    .bounds(winX + W - 20, row1Y(), 20, ROW_H).build());
        }
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(winX + 24, row1Y(), 128, ROW_H).build());
        show();
    }

    private void show() {
        if (tabs.isEmpty()) {
            setDetail(OriginDetailViewModel.EMPTY, null);
            return;
        }
        Tab tab = tabs.get(index);
        // The second argument tells the viewmodel whether this tab belongs to the class layer.
        setDetail(OriginDetailViewModel.computeForPlayer(tab.origin(), CLASS_LAYER.equals(tab.layer().id())), null);
    }

    private void browse(int delta) {
        if (tabs.size() <= 1) return;
        // floorMod wraps both ways: with 3 tabs, index 0 and delta -1 gives 2.
        index = Math.floorMod(index + delta, tabs.size());
        show();
    }

    @Override
    protected Component windowTitle() {
        return tabs.isEmpty() ? title : tabs.get(index).layer().name();
    }

    @Override
    protected String counter() {
        return tabs.size() > 1 ? (index + 1) + "/" + tabs.size() : "";
    }

    @Override
    protected Component emptyMessage() {
        return Component.translatable("gui.neoorigins_classic_gui.no_origin");
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // P steps back and O forward; both keys are consumed even with one tab, where browse does
        // nothing.
        if (event.key() == GLFW.GLFW_KEY_P) {
            browse(-1);
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_O) {
            browse(1);
            return true;
        }
        return super.keyPressed(event);
    }
}
