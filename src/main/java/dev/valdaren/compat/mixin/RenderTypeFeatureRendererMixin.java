/*
 * Reinstates a submit's captured snap scope around the execution of its group, so the snap
 * uniforms hold that submit's mode and anchor while the group draws. Only the first submit is
 * inspected, which relies on the snap data being part of the batch key. The HEAD and RETURN hooks
 * use the same check, so each begin gets exactly one end.
 */
package dev.valdaren.compat.mixin;

import dev.valdaren.compat.ValdaRenSubmitState;
import dev.valdaren.compat.SnapState;

import java.util.List;

import net.minecraft.client.renderer.feature.FeatureFrameContext;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.feature.submit.SubmitNode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderTypeFeatureRenderer.class)
public abstract class RenderTypeFeatureRendererMixin {
    @Inject(method = "executeGroup", at = @At("HEAD"))
    private void valdaren$beginSubmittedGroup(FeatureFrameContext context, int groupIndex, List<? extends SubmitNode> submits,
                                               boolean translucent, CallbackInfo ci) {
        if (valdaren$hasCapturedState(submits)) {
            ((ValdaRenSubmitState) submits.getFirst()).valdaren$beginCapturedSnapState();
        }
    }

    @Inject(method = "executeGroup", at = @At("RETURN"))
    private void valdaren$endSubmittedGroup(FeatureFrameContext context, int groupIndex, List<? extends SubmitNode> submits,
                                             boolean translucent, CallbackInfo ci) {
        if (valdaren$hasCapturedState(submits)) {
            SnapState.end();
        }
    }

    /**
     * An empty list, or a submit type without the mixin interface, counts as having no captured
     * state, so those groups run unchanged.
     */
    private static boolean valdaren$hasCapturedState(List<? extends SubmitNode> submits) {
        return !submits.isEmpty()
                && submits.getFirst() instanceof ValdaRenSubmitState state
                && state.valdaren$hasCapturedSnapState();
    }
}
