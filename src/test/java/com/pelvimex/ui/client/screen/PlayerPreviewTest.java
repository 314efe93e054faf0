package com.pelvimex.ui.client.screen;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class PlayerPreviewTest {

    private static final float EPS = 1e-3f;

    private final Minecraft mc = Minecraft.getInstance();
    private PlayerPreview preview;
    private GuiGraphics g;

    @BeforeEach
    void setUp() {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, new GameProfile(UUID.randomUUID(), "Steve"),
                new PlayerSkin(ResourceLocation.withDefaultNamespace("steve.png"), PlayerSkin.Model.WIDE));
        preview = new PlayerPreview();
    }

    /** Renders one frame as the picker does (20 px a block) and returns the posed wide model. */
    private PlayerModel<?> render(String key, float ticks, float yaw) throws ReflectiveOperationException {
        g = new GuiGraphics();
        preview.render(g, 100, 200, 20f, key, ticks, yaw);
        Field f = PlayerPreview.class.getDeclaredField("wide");
        f.setAccessible(true);
        return (PlayerModel<?>) f.get(preview);
    }

    @Test
    void posesTheModelFromTheOriginsRig() throws Exception {
        // Engineer at 1.55 s: the wrench arm at the top of a swing, the body bent 0.28 rad.
        PlayerModel<?> m = render("sub_engineer", 31, 0);
        assertEquals(-2.40f, m.rightArm.xRot, EPS);
        assertEquals(0.28f, m.body.xRot, EPS);
        assertEquals(m.rightArm.xRot, m.rightSleeve.xRot);
        // At 1.8 s the arm rests; the same model is reset, not added onto.
        assertEquals(-0.95f, render("sub_engineer", 36, 0).rightArm.xRot, EPS);
        // The king at 5 s: both arms raised over his head.
        m = render("sub_king", 100, 0);
        assertEquals(-2.9f, m.rightArm.xRot, EPS);
        assertEquals(-2.9f, m.leftArm.xRot, EPS);
        // The tracker at 1 s crouches 0.3: legs swing forward and splay, the body leans 0.1 + 0.12.
        m = render("sub_tracker", 20, 0);
        assertEquals(-0.18f, m.rightLeg.xRot, EPS);
        assertEquals(0.075f, m.rightLeg.zRot, EPS);
        assertEquals(-0.075f, m.leftLeg.zRot, EPS);
        assertEquals(0.22f, m.body.xRot, EPS);
        // An unknown id gets the relaxed stand.
        m = render("pelvimex:unknown", 0, 0);
        assertEquals(0.03f, m.rightArm.xRot, EPS);
        assertEquals(0.07f, m.rightArm.zRot, EPS);
        assertEquals(-0.07f, m.leftArm.zRot, EPS);
    }

    @Test
    void everyKnownOriginPlaysItsOwnAnimation() throws Exception {
        float relaxed = render(null, 40, 0).rightArm.xRot;
        for (String id : List.of("sub_engineer", "sub_agronomist", "sub_researcher", "team_spark", "team_relic",
                "sub_explorer", "sub_relic_hunter", "sub_paleontologist", "team_might", "sub_duelist", "sub_warden",
                "sub_tracker", "team_wooloo", "sub_king")) {
            assertNotEquals(relaxed, render(id, 40, 0).rightArm.xRot, 0.05f, id);
        }
    }

    @Test
    void loopWrapsOverItsLengthAndBlendsBackToItsFirstPose() throws Exception {
        // The engineer loops every 9 s, so 10.55 s shows the swing at 1.55 s.
        assertEquals(-2.40f, render("sub_engineer", 211, 0).rightArm.xRot, EPS);
        // The explorer (12 s) at 11.5 s holds the breath pose (-0.25), blended by
        // smoothstep(0.2 / 0.7) = 0.198 toward the first frame's raised arm (-2.55).
        assertEquals(-0.706f, render("sub_explorer", 230, 0).rightArm.xRot, EPS);
    }

    @Test
    void itemsAndBlocksResolveThroughTheRegistry() throws Exception {
        Item wrench = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("create:wrench"), new Item());
        List<ItemStack> items = mc.getItemRenderer().rendered;
        int before = items.size();
        render("sub_engineer", 31, 0);
        // The held wrench, the worn goggles, then the crafting table prop, unregistered and so a stick.
        assertEquals(3, items.size() - before);
        assertEquals(wrench, items.get(before).getItem());
        assertEquals(Items.STICK, items.get(before + 2).getItem());

        // The agronomist's sapling is skipped until its block is registered.
        List<BlockState> blocks = mc.getBlockRenderer().rendered;
        before = blocks.size();
        render("sub_agronomist", 110, 0);
        assertEquals(before, blocks.size());
        Block sapling = Registry.register(BuiltInRegistries.BLOCK,
                ResourceLocation.parse("cobblemon:red_apricorn_sapling"), new Block());
        render("sub_agronomist", 110, 0);
        assertEquals(List.of(sapling.defaultBlockState()), blocks.subList(before, blocks.size()));
    }

    @Test
    void userYawTurnsTheScene() throws Exception {
        // The agronomist's "?" floats 0.25 blocks (5 px) to one side; half a turn moves it to the other.
        render("sub_agronomist", 110, 0);
        int front = g.texts().get(0).x();
        render("sub_agronomist", 110, 180);
        assertEquals("?", g.texts().get(0).text());
        assertEquals(front + 10, g.texts().get(0).x());
    }

    @Test
    void particlesAreDrawnFromTheEngineSpritesAndSkippedWithoutThem() throws Exception {
        mc.particleEngine.register(ResourceLocation.withDefaultNamespace("flame"),
                (age, life) -> new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("flame_" + age)));
        // At 1.7 s the engineer's first spark burst (six flames, 0.4 s life) is a quarter through.
        render("sub_engineer", 34, 0);
        GuiParticles.draw(g, "pelvimex:unloaded", 0.5f, 0, 0, 0, 4, 0xFFFFFFFF);
        TextureAtlasSprite quarter = new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("flame_25"));
        assertEquals(List.of(quarter, quarter, quarter, quarter, quarter, quarter), g.sprites());
    }
}
