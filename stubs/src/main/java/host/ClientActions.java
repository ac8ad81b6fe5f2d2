// Host-side client input and display (not a Minecraft class): presses keys and mouse buttons as the game's keyboard and
// mouse handlers do (key states, clicks, Forge input events), triggers the use interaction event, posts the
// movement input event, renders the open screen / a player / a block entity / an item, and presses screen buttons.
package host;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

public final class ClientActions {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final MultiBufferSource BUFFERS = new MultiBufferSource() {};
    private static final PlayerRenderer PLAYER_RENDERER = new PlayerRenderer();
    private static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();

    private ClientActions() {
    }

    private static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    // ---- keyboard ----

    /** Presses and releases a keyboard key (GLFW key code). */
    public static void pressKey(int key) {
        keyDown(key);
        keyUp(key);
    }

    /** Presses and releases whatever a key mapping is bound to (key or mouse button). */
    public static void pressKey(KeyMapping mapping) {
        if (mapping.getType() == InputConstants.Type.MOUSE) clickMouse(mapping.getKeyCode());
        else pressKey(mapping.getKeyCode());
    }

    public static void keyDown(int key) {
        key(key, GLFW.GLFW_PRESS);
    }

    public static void keyUp(int key) {
        key(key, GLFW.GLFW_RELEASE);
    }

    /**
     * One key action as the keyboard handler runs it: with no screen open, the mappings on that key whose conflict
     * context is active go down and count a click (release lets every mapping on it up); then Forge's InputEvent.Key.
     */
    private static void key(int key, int action) {
        updateMappings(InputConstants.Type.KEYSYM, key, action);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action, 0));
    }

    private static void updateMappings(InputConstants.Type type, int code, int action) {
        for (KeyMapping k : KeyMapping.bound(type, code)) {
            if (action == GLFW.GLFW_RELEASE) {
                k.setDown(false);
            } else if (mc().f_91080_ == null && k.getKeyConflictContext().isActive()) {
                k.setDown(true);
                if (action == GLFW.GLFW_PRESS) k.click();
            }
        }
    }

    // ---- mouse ----

    /** Presses and releases a mouse button; returns false when InputEvent.MouseButton.Pre cancelled the press. */
    public static boolean clickMouse(int button) {
        boolean pressed = mouseButton(button, GLFW.GLFW_PRESS);
        mouseButton(button, GLFW.GLFW_RELEASE);
        return pressed;
    }

    /** One mouse button action: Forge's InputEvent.MouseButton.Pre, then (unless cancelled) the key mappings. */
    public static boolean mouseButton(int button, int action) {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, 0))) return false;
        updateMappings(InputConstants.Type.MOUSE, button, action);
        return true;
    }

    // ---- interaction keys (what the game does with a use/attack click in its tick) ----

    /** The use key (right click) triggers: InputEvent.InteractionKeyMappingTriggered for the main hand; read isCanceled(). */
    public static InputEvent.InteractionKeyMappingTriggered useKey() {
        return interaction(1, mc().f_91066_.keyUse);
    }

    private static InputEvent.InteractionKeyMappingTriggered interaction(int button, KeyMapping mapping) {
        InputEvent.InteractionKeyMappingTriggered event =
                new InputEvent.InteractionKeyMappingTriggered(button, mapping, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    // ---- movement input ----

    /** Posts Forge's MovementInputUpdateEvent for this tick's input, which handlers may change; returns the input. */
    public static Input movementInput(LocalPlayer player, Input input) {
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        return input;
    }

    /** The same with the player's own input object. */
    public static Input movementInput(LocalPlayer player) {
        return movementInput(player, player.input);
    }

    // ---- screens ----

    /** Renders the open screen into a recording GuiGraphics (an empty one when no screen is open). */
    public static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        Screen screen = mc().f_91080_;
        if (screen != null) screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    /** The text lines the open screen shows, in drawing order. */
    public static List<String> renderScreen() {
        return render().lines();
    }

    /** The buttons of the open screen. */
    public static List<Button> buttons() {
        List<Button> out = new ArrayList<>();
        Screen screen = mc().f_91080_;
        if (screen == null) return out;
        for (GuiEventListener child : screen.children()) {
            if (child instanceof Button b) out.add(b);
        }
        return out;
    }

    /** Clicks the first button labelled so; returns false when the button is inactive. */
    public static boolean pressButton(String label) {
        return pressButton(label, 0);
    }

    /** Clicks the n-th (from 0) button with this label at its centre, as a left mouse click on the screen does. */
    public static boolean pressButton(String label, int index) {
        Screen screen = mc().f_91080_;
        if (screen == null) throw new IllegalStateException("no screen is open");
        List<String> labels = new ArrayList<>();
        int seen = 0;
        for (Button b : buttons()) {
            String text = b.getMessage().getString();
            labels.add(text);
            if (text.equals(label) && seen++ == index) {
                return screen.mouseClicked(b.getX() + b.getWidth() / 2.0, b.getY() + b.getHeight() / 2.0, 0);
            }
        }
        throw new IllegalArgumentException("no button '" + label + "' #" + index + " on the screen; buttons: " + labels);
    }

    // ---- world rendering ----

    /** Renders a player through the player renderer (RenderPlayerEvent.Pre/Post); returns the layers drawn. */
    public static List<RenderLayer<AbstractClientPlayer, Object>> renderPlayer(AbstractClientPlayer player) {
        PLAYER_RENDERER.render(player, player.m_146908_(), 0.0F, new PoseStack(), BUFFERS, FULL_BRIGHT);
        return PLAYER_RENDERER.lastDrawnLayers();
    }

    /** Renders one frame of a block entity with its registered renderer; false when none is registered. */
    public static boolean renderBlockEntity(BlockEntity blockEntity) {
        return mc().m_167982_().render(blockEntity, 0.0F, new PoseStack(), BUFFERS);
    }

    /** The custom item renderer an item declares through initializeClient (asked once per item), or null. */
    public static BlockEntityWithoutLevelRenderer itemRenderer(ItemStack stack) {
        IClientItemExtensions ext = ITEM_EXTENSIONS.computeIfAbsent(stack.m_41720_(), item -> {
            IClientItemExtensions[] found = new IClientItemExtensions[1];
            item.initializeClient(e -> found[0] = e);
            return found[0];
        });
        return ext == null ? null : ext.getCustomRenderer();
    }

    /** Renders an item with its custom renderer; false when it has none. */
    public static boolean renderItem(ItemStack stack, ItemDisplayContext context) {
        BlockEntityWithoutLevelRenderer renderer = itemRenderer(stack);
        if (renderer == null) return false;
        renderer.m_108829_(stack, context, new PoseStack(), BUFFERS, FULL_BRIGHT, 0);
        return true;
    }
}
