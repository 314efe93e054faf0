package com.pelvimex.ui.client.screen;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.DragonAltarSuppressor;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.server.ServerOriginState;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Plays the host's part for the picker tests: loads the two Pelvimex layers for a new player, opens the
 * picker as the mixin does, renders a frame after every input and clicks where rendered text lands.
 */
final class PickerDriver {

    static final int ENTER = 257, ESCAPE = 256, TAB = 258, RIGHT = 262, LEFT = 263, DOWN = 264, UP = 265;
    static final int PAGE_UP = 266, PAGE_DOWN = 267, SPACE = 32;
    static final ResourceLocation TEAM = id("team"), CLASS = id("class");

    final Minecraft mc = Minecraft.getInstance();
    private final int sentBefore = PacketDistributor.RECEIVED.size();
    private final int closedBefore = DragonAltarSuppressor.pickersClosed();
    PelvimexPickerScreen screen;
    List<GuiGraphics.Text> texts = List.of();

    /** A player named {@code name}, new to a world with both layers and nothing chosen, in a 640x360 window. */
    PickerDriver(String name) {
        // Layers that other tests loaded are hidden, so only the two Pelvimex layers ask for a pick.
        for (OriginLayer l : LayerDataManager.INSTANCE.getSortedLayers()) {
            LayerDataManager.INSTANCE.load(new OriginLayer(l.id(), l.order(), true, l.origins()));
        }
        List<OriginLayer.ConditionedOrigin> teams = new ArrayList<>(), classes = new ArrayList<>();
        for (TeamStyle team : TeamStyle.values()) teams.add(new OriginLayer.ConditionedOrigin(origin("team_" + team.id, 1)));
        for (String sub : List.of("engineer", "agronomist", "researcher", "explorer", "relic_hunter", "paleontologist",
                "duelist", "warden", "tracker", "king")) {
            ResourceLocation cls = origin("sub_" + sub, 1);
            classes.add(new OriginLayer.ConditionedOrigin(cls, TEAM, id("team_" + TeamStyle.of(cls).id)));
        }
        LayerDataManager.INSTANCE.load(new OriginLayer(TEAM, 0, false, teams));
        LayerDataManager.INSTANCE.load(new OriginLayer(CLASS, 1, false, classes));
        ServerOriginState.reset();
        mc.screen = null;
        mc.guiWidth = 640;
        mc.guiHeight = 360;
        mc.localServer = false;
        mc.timer = () -> 1f;
        mc.level = new ClientLevel();
        player(name);
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pelvimex", path);
    }

    /** Loads the origin named after its path, with powers "path power 1".."path power n". */
    static ResourceLocation origin(String path, int powers) {
        List<Origin.Power> list = new ArrayList<>();
        for (int i = 1; i <= powers; i++) {
            list.add(new Origin.Power(Component.literal(path + " power " + i), Component.literal("What " + path + " does.")));
        }
        OriginDataManager.INSTANCE.load(id(path), new Origin(Component.literal(path), new ItemStack(Items.STICK), list));
        return id(path);
    }

    void player(String name) {
        mc.player = new LocalPlayer(mc.level, new GameProfile(UUID.randomUUID(), name), new PlayerSkin(
                ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE));
    }

    /** Opens the picker as the mixin does and renders its first frame. */
    PickerDriver open(boolean orb) {
        mc.setScreen(new PelvimexPickerScreen(orb, false, List.of()));
        screen = (PelvimexPickerScreen) mc.screen;
        return frame();
    }

    PickerDriver frame() {
        return frame(1f);
    }

    /** Renders a frame with the mouse in the top-left corner, while the picker is still shown. */
    PickerDriver frame(float ticks) {
        GuiGraphics g = new GuiGraphics();
        if (mc.screen == screen) screen.render(g, 0, 0, ticks);
        texts = g.texts();
        return this;
    }

    boolean shows(String text) {
        return texts.stream().anyMatch(t -> t.text().equals(text));
    }

    /** The last drawn text equal to {@code text}: a card's or button's label is drawn after the titles. */
    GuiGraphics.Text at(String text) {
        for (int i = texts.size() - 1; i >= 0; i--) if (texts.get(i).text().equals(text)) return texts.get(i);
        return fail("not shown: " + text + " in " + texts.stream().map(GuiGraphics.Text::text).toList());
    }

    /** The drawn texts starting with {@code prefix}, such as the card names "sub_". */
    List<String> shown(String prefix) {
        return texts.stream().map(GuiGraphics.Text::text).filter(s -> s.startsWith(prefix)).toList();
    }

    /** The name of the origin the picker previews, drawn large above the buttons; null for none. */
    String previewed() {
        return texts.stream().filter(t -> t.y() == screen.height - 54).map(GuiGraphics.Text::text).findFirst().orElse(null);
    }

    PickerDriver click(String text) {
        GuiGraphics.Text t = at(text);
        screen.mouseClicked(t.x() + mc.font.width(text) / 2, t.y() + 4, 0);
        return frame();
    }

    PickerDriver key(int... keys) {
        for (int key : keys) {
            screen.keyPressed(key, 0, 0);
            frame();
        }
        return this;
    }

    PickerDriver shiftTab() {
        screen.keyPressed(TAB, 0, 1);
        return frame();
    }

    /** One wheel step at (x, y); a negative {@code steps} turns it toward the user, scrolling down. */
    PickerDriver wheel(int x, int y, double steps) {
        screen.mouseScrolled(x, y, 0, steps);
        return frame();
    }

    PickerDriver drag(int x, int y, double dx) {
        screen.mouseDragged(x, y, 0, dx, 0);
        return frame();
    }

    /** The payloads the server received since this driver was made. */
    List<CustomPacketPayload> sent() {
        return List.copyOf(PacketDistributor.RECEIVED.subList(sentBefore, PacketDistributor.RECEIVED.size()));
    }

    /** How many times DragonAltarSuppressor was told of a closed picker since this driver was made. */
    int closes() {
        return DragonAltarSuppressor.pickersClosed() - closedBefore;
    }
}
