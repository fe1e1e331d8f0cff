/*
 * Wraps each banner render submission in a NO_VERTEX_SNAPPING snap scope. The HEAD hook pushes
 * this scope and the RETURN hook pops it, which restores whatever scope enclosed the banner.
 */
package dev.valdaren.compat.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valdaren.compat.SnapState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BannerRenderer.class)
public abstract class BannerRendererMixin {
    @Inject(method = "submit", at = @At("HEAD"))
    private void valdaren$beginBannerGroup(BannerRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                                            CameraRenderState camera, CallbackInfo ci) {
        // Because the mode is not NORMAL, Submit objects created during this call capture it.
        // Those submits then get a batch key of their own, and the scope is applied again when
        // their group executes.
        SnapState.begin(0.0f, 0.0f, 0.0f, SnapState.NO_VERTEX_SNAPPING);
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void valdaren$endBannerGroup(BannerRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                                          CameraRenderState camera, CallbackInfo ci) {
        SnapState.end();
    }
}
