// Stand-in for Minecraft's BannerRenderer: submits the banner's model and its pattern geometry.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class BannerRenderer {
    /**
     * Ignores state, pose and camera, submitting two fixed render types.
     */
    public void submit(BannerRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                       CameraRenderState camera) {
        collector.submitModel("entity_solid");
        collector.submitCustomGeometry("entity_translucent");
    }
}
