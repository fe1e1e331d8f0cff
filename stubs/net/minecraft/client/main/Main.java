// Stand-in client main: starts the stand-in Minecraft with the mod loaded and the resource packs
// selected (--pack NAME), loads each shader pack in turn (--shader NAME) with ticks around a player
// joining, renders one frame with a banner and prints what the shader and the player see.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.feature.FeatureFrameContext;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        List<String> packs = new ArrayList<>();
        List<String> shaderPacks = new ArrayList<>();
        // Unlike Minecraft's Main, which parses named options with a library, this reads arguments
        // in pairs: any name but --shader adds a resource pack, and an odd last argument is
        // dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            (args[i].equals("--shader") ? shaderPacks : packs).add(args[i + 1]);
        }
        Minecraft minecraft = Minecraft.start(packs);
        LocalPlayer player = new LocalPlayer();
        for (String shaderPack : shaderPacks) {
            // The shader pack's block.properties: stone is 1, snow is 2.
            Iris.loadShaderPack(shaderPack, Map.of(Blocks.STONE, 1, Blocks.SNOW, 2));
            minecraft.tick();
            minecraft.player = player;
            minecraft.tick();
        }

        SubmitNodeCollector collector = new SubmitNodeCollector();
        new BannerRenderer().submit(new BannerRenderState(), new PoseStack(), collector, new CameraRenderState());
        collector.submitModel("entity_solid");
        collector.submitCustomGeometry("entity_translucent");
        FeatureFrameContext frame = new FeatureFrameContext();
        new RenderTypeFeatureRenderer().render(frame, collector.submits());

        System.out.println("resource packs " + packs + ", shader packs " + shaderPacks);
        Iris.getUniforms().values().forEach((name, value) -> System.out.println("uniform " + name + " = " + value));
        for (FeatureFrameContext.Draw draw : frame.draws()) {
            System.out.println("group " + draw.batchKey() + ": " + draw.submits().size() + " submits, valdarenSnapGroup "
                    + draw.uniforms().get("valdarenSnapGroup") + ", valdarenSnapAnchor " + draw.uniforms().get("valdarenSnapAnchor"));
        }
        Stream.of(Blocks.SNOW, Blocks.STONE).flatMap(block -> block.getStateDefinition().getPossibleStates().stream())
                .forEach(state -> System.out.println("block id " + state + " = " + Iris.getBlockStateIds().getInt(state)));
        for (Component message : player.receivedMessages()) {
            System.out.println("chat: " + message.getString());
            message.getSiblings().stream().map(part -> part.getStyle().clickEvent())
                    .filter(click -> click instanceof ClickEvent.OpenUrl)
                    .forEach(click -> System.out.println("chat link: " + ((ClickEvent.OpenUrl) click).uri()));
        }
    }
}
