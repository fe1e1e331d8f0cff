/*
 * Makes each custom-geometry Submit remember the snap scope that was active when it was
 * constructed, because its drawing is run later by executeGroup. The constructor hook takes a
 * snapshot of SnapState. batchKey folds that snapshot into the key, so submits with a different
 * mode or anchor fall into separate groups. RenderTypeFeatureRendererMixin then calls
 * beginCapturedSnapState before a group runs and ends the scope afterwards.
 */
package dev.valdaren.compat.mixin;

import dev.valdaren.compat.ValdaRenSubmitState;
import dev.valdaren.compat.SnapBatchKey;
import dev.valdaren.compat.SnapState;

import net.minecraft.client.renderer.feature.CustomFeatureRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CustomFeatureRenderer.Submit.class)
public abstract class CustomGeometrySubmitMixin implements ValdaRenSubmitState {
    @Unique private float valdaren$anchorX;
    @Unique private float valdaren$anchorY;
    @Unique private float valdaren$anchorZ;
    @Unique private int valdaren$mode;
    /**
     * True only if a non-NORMAL mode was active at construction; when false, the anchor and mode
     * fields keep their defaults.
     */
    @Unique private boolean valdaren$captured;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void valdaren$captureOnCreate(CallbackInfo ci) {
        valdaren$captureSnapState();
    }

    @Inject(method = "batchKey", at = @At("RETURN"), cancellable = true)
    private void valdaren$separateSnapBatches(CallbackInfoReturnable<Object> cir) {
        // Uncaptured submits keep mode 0 (NORMAL), so their vanilla key is returned untouched.
        if (valdaren$mode != SnapState.NORMAL) {
            cir.setReturnValue(valdaren$batchKey(cir.getReturnValue()));
        }
    }

    @Override
    public void valdaren$captureSnapState() {
        // Reads SnapState at the moment of construction; a submit made inside a NORMAL scope
        // captures nothing.
        valdaren$captured = SnapState.mode() != SnapState.NORMAL;
        if (!valdaren$captured) {
            return;
        }
        valdaren$anchorX = SnapState.anchor().x;
        valdaren$anchorY = SnapState.anchor().y;
        valdaren$anchorZ = SnapState.anchor().z;
        valdaren$mode = SnapState.mode();
    }

    @Override
    public boolean valdaren$hasCapturedSnapState() {
        return valdaren$captured;
    }

    @Override
    public void valdaren$beginCapturedSnapState() {
        if (!valdaren$captured) {
            return;
        }
        // This pushes a scope that needs a matching SnapState.end; the group executor's RETURN
        // hook supplies it.
        SnapState.begin(valdaren$anchorX, valdaren$anchorY, valdaren$anchorZ, valdaren$mode);
    }

    @Override
    public Object valdaren$batchKey(Object vanillaKey) {
        if (!valdaren$captured) {
            return vanillaKey;
        }
        // Example: two submits with the same vanilla key and mode 1, anchored at (1,2,3) and
        // (1,2,4), get unequal keys and are batched apart.
        return SnapBatchKey.of(vanillaKey, valdaren$mode,
                valdaren$anchorX, valdaren$anchorY, valdaren$anchorZ);
    }
}
