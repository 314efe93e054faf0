// Stand-in for Minecraft's client: the player, level and screen it shows, and its renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    public static final boolean ON_OSX = System.getProperty("os.name", "").toLowerCase().contains("mac");
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** The window's GUI-scaled size, at which screens are laid out. */
    public int guiWidth = 640, guiHeight = 360;
    /** Whether the world is run by this client's own integrated server. */
    public boolean localServer;
    /** Ticks between frames; the host sets its own clock. */
    public DeltaTracker timer = () -> 1f;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows {@code screen} (null for none) and lays it out at the window's size. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public boolean isLocalServer() {
        return localServer;
    }

    /** Leaves the world. */
    public void disconnect() {
        level = null;
        player = null;
        localServer = false;
    }

    /** Leaves the world, showing {@code progress} meanwhile. */
    public void disconnect(Screen progress) {
        disconnect();
        setScreen(progress);
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public DeltaTracker getTimer() {
        return timer;
    }
}
