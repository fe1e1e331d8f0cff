package dev.valdaren.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.blaze3d.vertex.PoseStack;

import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.feature.FeatureFrameContext;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.feature.submit.SubmitNode;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ValdaRenCompatTest {
    /**
     * Gives the value the current holder last uploaded, or null for a name never registered. The
     * holder reads a value again only when its notifier fires, so this shows whether the mod's
     * notifier fired, not just what its supplier would return now.
     */
    private static Object uniform(String name) {
        return Iris.getUniforms().values().get(name);
    }

    /**
     * Copies the anchor into a new Vector3f so the comparison uses its value at this call,
     * whatever later happens to the object anchor() returned.
     */
    private static List<Object> snapState() {
        return List.of(new Vector3f(SnapState.anchor()), SnapState.mode());
    }

    @Test
    void clientStartReadsTheSelectedPacks() {
        // Minecraft.start selects the packs before it runs the client entrypoints, so the mod has
        // to read a selection that is already in place when it starts, not only later changes.
        Minecraft.start(List.of("Fresh Animations", "My Textures"));
        assertEquals(1, FreshAnimationsState.uniformValue());
        Minecraft.start(List.of("My Textures"));
        assertEquals(0, FreshAnimationsState.uniformValue());
    }

    @Test
    void selectingAFreshAnimationsPackSetsTheUniform() {
        PackRepository packs = Minecraft.start(List.of()).getResourcePackRepository();
        packs.addPack(new Pack("file/Fresh_Animations v1.zip", Component.literal("Creatures")));
        // The shader pack is loaded after the client starts, so the mod's uniforms go into a fresh
        // holder; the selections that follow must reach that holder through the notifier.
        Iris.loadShaderPack("test", Map.of());
        // This pack matches by its file name, despite the underscore and version suffix, while its
        // title does not match.
        packs.setSelected(List.of("file/Fresh_Animations v1.zip"));
        assertEquals(1, uniform("valdarenDisableEntitySnapping"));
        packs.setSelected(List.of());
        assertEquals(0, uniform("valdarenDisableEntitySnapping"));
    }

    @Test
    void titlesMatchTooOtherRepositoriesAreIgnoredAndTheNotifierFiresOnlyOnFlips() {
        PackRepository packs = Minecraft.start(List.of()).getResourcePackRepository();
        packs.addPack(new Pack("file/a.zip", Component.literal("Fresh Animations")));
        packs.addPack(new Pack("file/FreshAnimations.zip", Component.literal("Creatures")));
        AtomicInteger fired = new AtomicInteger();
        FreshAnimationsState.notifier().setListener(fired::incrementAndGet);
        // Pack a.zip matches by its title and FreshAnimations.zip by its id, so switching from one
        // to the other keeps the value at 1, and the listener fires only for the first flip.
        packs.setSelected(List.of("file/FreshAnimations.zip"));
        packs.setSelected(List.of("file/a.zip"));
        // A selection set on a second repository must not reach the mod, so the expected pair
        // stays 1 and 1.
        PackRepository other = new PackRepository();
        other.setSelected(List.of());
        assertEquals(List.of(1, 1), List.of(FreshAnimationsState.uniformValue(), fired.get()));
    }

    @Test
    void shaderPackGetsTheSnapUniforms() {
        Iris.loadShaderPack("test", Map.of());
        SnapState.begin(1.0f, 2.0f, 3.0f, SnapState.GROUPED_OBJECT);
        assertEquals(List.of(new Vector3f(1.0f, 2.0f, 3.0f), SnapState.GROUPED_OBJECT),
                List.of(uniform("valdarenSnapAnchor"), uniform("valdarenSnapGroup")));
        SnapState.end();
        // The last uniform is checked against FreshAnimationsState rather than a fixed number, so
        // the check holds whatever pack selection earlier tests left behind.
        assertEquals(List.of(new Vector3f(), SnapState.NORMAL, FreshAnimationsState.uniformValue()), List.of(
                uniform("valdarenSnapAnchor"), uniform("valdarenSnapGroup"), uniform("valdarenDisableEntitySnapping")));
    }

    @Test
    void nestedBeginsEndInReverseOrder() {
        SnapState.begin(1.0f, 2.0f, 3.0f, SnapState.GROUPED_OBJECT);
        SnapState.begin(4.0f, 5.0f, 6.0f, SnapState.COPLANAR_OVERLAY);
        // Ending the inner begin must bring back the outer anchor and mode, so begins nest like a
        // stack.
        SnapState.end();
        assertEquals(List.of(new Vector3f(1.0f, 2.0f, 3.0f), SnapState.GROUPED_OBJECT), snapState());
        SnapState.end();
        assertEquals(List.of(new Vector3f(), SnapState.NORMAL), snapState());
    }

    @Test
    void notifiersFireOnlyOnRealChangesAndAnExtraEndFallsBackToNormal() {
        AtomicInteger anchorFired = new AtomicInteger();
        AtomicInteger modeFired = new AtomicInteger();
        SnapState.anchorNotifier().setListener(anchorFired::incrementAndGet);
        SnapState.modeNotifier().setListener(modeFired::incrementAndGet);
        // An end with nothing begun must leave the normal state and fire neither notifier.
        SnapState.end();
        SnapState.begin(0.0f, 0.0f, 0.0f, SnapState.NORMAL);
        SnapState.begin(1.0f, 0.0f, 0.0f, SnapState.NORMAL);
        // Beginning at the origin with NORMAL matches the current state, so nothing fires; moving
        // x to 1 fires only the anchor notifier, giving 1 and 0.
        assertEquals(List.of(1, 0), List.of(anchorFired.get(), modeFired.get()));
        SnapState.begin(1.0f, 0.0f, 0.0f, SnapState.WAKE_OVERLAY);
        SnapState.end();
        SnapState.end();
        SnapState.end();
        SnapState.end();
        // Trace: WAKE_OVERLAY fires mode (1), the first end goes back to NORMAL and fires mode
        // (2), the next goes back to the origin and fires anchor (2), and the last two ends change
        // nothing.
        assertEquals(List.of(new Vector3f(), SnapState.NORMAL, 2, 2),
                List.of(new Vector3f(SnapState.anchor()), SnapState.mode(), anchorFired.get(), modeFired.get()));
    }

    @Test
    void bannerSubmitsRunWithoutVertexSnappingAndRestoreTheState() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        SnapState.begin(1.0f, 2.0f, 3.0f, SnapState.GROUPED_OBJECT);
        new BannerRenderer().submit(new BannerRenderState(), new PoseStack(), collector, new CameraRenderState());
        assertEquals(List.of(new Vector3f(1.0f, 2.0f, 3.0f), SnapState.GROUPED_OBJECT), snapState());
        SnapState.end();
        for (SubmitNode submit : collector.submits()) {
            assertEquals(SnapState.NO_VERTEX_SNAPPING, ((SnapBatchKey) submit.batchKey()).mode());
        }
    }

    @Test
    void submitsCaptureTheSnapStateInTheirBatchKey() {
        SnapState.begin(1.0f, 2.0f, 3.0f, SnapState.COPLANAR_OVERLAY);
        // Both submit types are built before end yet still carry COPLANAR_OVERLAY, so they must
        // capture the snap state when constructed, not when drawn.
        List<SubmitNode> submits = List.of(new ModelFeatureRenderer.Submit("a"), new CustomFeatureRenderer.Submit("a"));
        SnapState.end();
        SnapBatchKey key = SnapBatchKey.of("a", SnapState.COPLANAR_OVERLAY, 1.0f, 2.0f, 3.0f);
        assertEquals(List.of(key, key), submits.stream().map(SubmitNode::batchKey).toList());
    }

    @Test
    void batchKeysCompareAnchorsBitwiseAndNormalSubmitsKeepTheVanillaKey() {
        SnapState.begin(-0.0f, 0.0f, 0.0f, SnapState.GROUPED_OBJECT);
        SubmitNode negativeZero = new CustomFeatureRenderer.Submit("a");
        SnapState.end();
        // -0.0f and 0.0f are equal as floats but differ in bits, so a key captured at -0.0 must
        // not equal one built at 0.0.
        assertNotEquals(SnapBatchKey.of("a", SnapState.GROUPED_OBJECT, 0.0f, 0.0f, 0.0f), negativeZero.batchKey());
        // Made in the normal state, the submit must keep the plain render key "a" rather than a
        // SnapBatchKey.
        assertEquals("a", new ModelFeatureRenderer.Submit("a").batchKey());
    }

    @Test
    void eachGroupIsDrawnInItsCapturedSnapState() {
        Iris.loadShaderPack("test", Map.of());
        SubmitNodeCollector collector = new SubmitNodeCollector();
        SnapState.begin(1.0f, 2.0f, 3.0f, SnapState.GROUPED_OBJECT);
        collector.submitModel("a");
        collector.submitCustomGeometry("a");
        SnapState.end();
        collector.submitModel("a");
        FeatureFrameContext frame = new FeatureFrameContext();
        new RenderTypeFeatureRenderer().render(frame, collector.submits());
        // The two submits made under the grouped state form one draw with anchor (1, 2, 3) and
        // group 1; the submit made after end forms a second draw with a zero anchor and group 0.
        assertEquals(List.of(List.of(2, new Vector3f(1.0f, 2.0f, 3.0f), 1), List.of(1, new Vector3f(), 0)),
                frame.draws().stream().map(draw -> List.of(draw.submits().size(),
                        draw.uniforms().get("valdarenSnapAnchor"), draw.uniforms().get("valdarenSnapGroup"))).toList());
        // Drawing each group in its own state must still leave SnapState normal afterwards.
        assertEquals(List.of(new Vector3f(), SnapState.NORMAL), snapState());
    }

    @Test
    void everySnowLayerGetsItsMaterialId() {
        Iris.loadShaderPack("test", Map.of(Blocks.STONE, 1, Blocks.SNOW, 2));
        Blocks.SNOW.getStateDefinition().getPossibleStates()
                .forEach(state -> assertEquals(12101, Iris.getBlockStateIds().getInt(state)));
        assertEquals(1, Iris.getBlockStateIds().getInt(Blocks.STONE.getStateDefinition().getPossibleStates().getFirst()));
    }

    @Test
    void promoMessageShowsOnceWhenAPlayerExists() {
        Minecraft minecraft = Minecraft.start(List.of());
        LocalPlayer player = new LocalPlayer();
        Iris.loadShaderPack(null, Map.of());
        // Trace: with no shader pack nothing is sent; with a matching pack but no player nothing
        // can be sent; once the player is set, one tick sends the message and the next sends none,
        // so the message waits for a player.
        minecraft.tick();
        Iris.loadShaderPack("My PSX-Atmosphere pack.zip", Map.of());
        minecraft.tick();
        minecraft.player = player;
        minecraft.tick();
        minecraft.tick();
        // The second sibling is the link part, whose text and OpenUrl target are checked.
        Component link = player.receivedMessages().getFirst().getSiblings().get(1);
        assertEquals(List.of(1, "try PSYCHE on Steam", URI.create("https://store.steampowered.com/app/APP_ID/PSYCHE/")),
                List.of(player.receivedMessages().size(), link.getString(), ((ClickEvent.OpenUrl) link.getStyle().clickEvent()).uri()));
    }

    @Test
    void promoMessageShowsAgainAfterOffThenOnAndNeverForOtherPacks() {
        Minecraft minecraft = Minecraft.start(List.of());
        minecraft.player = new LocalPlayer();
        // Trace: off 0, Other.zip 0, valdaren 1, off 1, valdaren again 2, so turning shaders off
        // lets the message show again and a pack that does not match never sends it. Arrays.asList
        // is used because List.of rejects null elements.
        assertEquals(List.of(0, 0, 1, 1, 2), Arrays.asList(null, "Other.zip", "valdaren", null, "valdaren").stream()
                .map(shaderPack -> {
                    Iris.loadShaderPack(shaderPack, Map.of());
                    minecraft.tick();
                    return minecraft.player.receivedMessages().size();
                }).toList());
    }
}
