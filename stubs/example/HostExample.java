// The host's part, played on the stand-ins: loads the mod as NeoForge would, fires a few game events at it,
// and opens the origin picker as the mod's mixin does. Not part of the mod's jar.
package example;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.mojang.authlib.GameProfile;
import com.pelvimex.ui.PelvimexUi;
import com.pelvimex.ui.client.screen.PelvimexPickerScreen;
import com.pelvimex.ui.client.screen.TeamStyle;
import com.simibubi.create.content.equipment.goggles.GogglesItem;
import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.server.ServerOriginState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class HostExample {

    public static void main(String[] args) {
        // Load the mod as NeoForge does: construct it with its mod bus, then post common setup and run its queued work.
        IEventBus modBus = BusBuilder.builder().build();
        new PelvimexUi(modBus);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();

        ServerLevel world = new ServerLevel();
        ServerPlayer spark = new ServerPlayer(world);
        spark.setTeam(new PlayerTeam("pelvimex_spark"));
        System.out.println("Spark player wears goggles: " + GogglesItem.isWearingGoggles(spark));

        spark.getTags().add("pelvimex.sub.researcher");
        ExperienceCandyUseEvent.Pre candy = new ExperienceCandyUseEvent.Pre(spark, 100);
        CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.emit(candy);
        System.out.println("Researcher's candy of 100 experience yields " + candy.getExperienceYield());

        // The picker: load the two Pelvimex layers as a data pack would, then open it where NeoOrigins would open its own.
        ResourceLocation teamLayer = id("team"), classLayer = id("class");
        List<OriginLayer.ConditionedOrigin> teams = new ArrayList<>(), classes = new ArrayList<>();
        for (TeamStyle team : TeamStyle.values()) {
            teams.add(new OriginLayer.ConditionedOrigin(origin("team_" + team.id)));
        }
        for (String sub : List.of("engineer", "agronomist", "researcher", "explorer", "relic_hunter", "paleontologist",
                "duelist", "warden", "tracker", "king")) {
            ResourceLocation cls = origin("sub_" + sub);
            classes.add(new OriginLayer.ConditionedOrigin(cls, teamLayer, id("team_" + TeamStyle.of(cls).id)));
        }
        LayerDataManager.INSTANCE.load(new OriginLayer(teamLayer, 0, false, teams));
        LayerDataManager.INSTANCE.load(new OriginLayer(classLayer, 1, false, classes));
        ServerOriginState.reset();

        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, new GameProfile(UUID.randomUUID(), "Steve"),
                new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE));
        mc.setScreen(new PelvimexPickerScreen(false, false, List.of()));
        PelvimexPickerScreen picker = (PelvimexPickerScreen) mc.screen;
        System.out.println("The story page shows: " + frame(picker));
        picker.keyPressed(257, 0, 0);
        System.out.println("The team step shows: " + frame(picker));
        // Down focuses the first card (Spark), Enter selects it and Enter again confirms it.
        for (int key : new int[] {264, 257, 257}) picker.keyPressed(key, 0, 0);
        System.out.println("The class step shows: " + frame(picker));
        // The first class, then Yes in the "are you sure?" dialog.
        for (int key : new int[] {264, 257, 257, 257}) picker.keyPressed(key, 0, 0);
        System.out.println("Picker still open: " + (mc.screen != null));
        System.out.println("The server received: " + PacketDistributor.RECEIVED);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pelvimex", path);
    }

    /** Loads the origin, named after its path, and returns its id. */
    private static ResourceLocation origin(String path) {
        ResourceLocation id = id(path);
        OriginDataManager.INSTANCE.load(id, new Origin(Component.literal(path), new ItemStack(Items.STICK),
                List.of(new Origin.Power(Component.literal(path + " power"), Component.literal("What " + path + " does.")))));
        return id;
    }

    /** Renders one frame with the mouse in a corner and returns the text it shows. */
    private static String frame(PelvimexPickerScreen screen) {
        GuiGraphics g = new GuiGraphics();
        screen.render(g, 0, 0, 1f);
        return g.texts().stream().map(GuiGraphics.Text::text).toList().toString();
    }
}
