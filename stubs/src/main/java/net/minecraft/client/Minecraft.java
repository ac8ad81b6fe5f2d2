// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton holding the HUD, options, font, client level and player, the open screen (427x240 GUI-scaled window), the block entity render dispatcher and the client resources.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    /** gui */
    public final Gui f_91065_ = new Gui();
    /** options */
    public final Options f_91066_ = new Options();
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;

    public final Font font = new Font();
    /** Size of the window in GUI pixels (1280x720 at GUI scale 3). */
    public final int guiWidth = 427;
    public final int guiHeight = 240;

    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ResourceManager resourceManager = new ReloadableResourceManager(PackType.CLIENT_RESOURCES);

    /** A new client becomes the instance getInstance() returns. */
    public Minecraft() {
        instance = this;
    }

    /** getInstance(): made on first use when the host has not made one. */
    public static Minecraft m_91087_() {
        // Makes a client on first use; Minecraft's getInstance() only returns the one the game
        // built.
        if (instance == null) new Minecraft();
        return instance;
    }

    /** setScreen(Screen): opens the screen at the window size, or closes the current one with null. */
    public void m_91152_(Screen screen) {
        // Unlike Minecraft, the old screen gets no removed() call, and null with no level opens no
        // title screen.
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /** getResourceManager(): the client resources, read from the classpath (assets/&lt;namespace&gt;/&lt;path&gt;). */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getBlockEntityRenderDispatcher() */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels() */
    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
