/*
 * Gives each model Submit the same snap capture that custom-geometry submits get. The snapshot is
 * taken when the submit is constructed, the snap data is added to the batch key, and the scope is
 * replayed around group execution by the render-type renderer hook. When no snap scope was active
 * at construction, the submit behaves exactly as in vanilla.
 */
package dev.valdaren.compat.mixin;

import dev.valdaren.compat.ValdaRenSubmitState;
import dev.valdaren.compat.SnapBatchKey;
import dev.valdaren.compat.SnapState;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ModelFeatureRenderer.Submit.class)
public abstract class ModelSubmitMixin implements ValdaRenSubmitState {
    @Unique private float valdaren$anchorX;
    @Unique private float valdaren$anchorY;
    @Unique private float valdaren$anchorZ;
    @Unique private int valdaren$mode;
    /**
     * Set at construction; every later method returns early, or leaves the key alone, while this
     * is false.
     */
    @Unique private boolean valdaren$captured;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void valdaren$captureOnCreate(CallbackInfo ci) {
        valdaren$captureSnapState();
    }

    @Inject(method = "batchKey", at = @At("RETURN"), cancellable = true)
    private void valdaren$separateSnapBatches(CallbackInfoReturnable<Object> cir) {
        // NORMAL submits never reach valdaren$batchKey from here, so their grouping is unchanged.
        if (valdaren$mode != SnapState.NORMAL) {
            cir.setReturnValue(valdaren$batchKey(cir.getReturnValue()));
        }
    }

    @Override
    public void valdaren$captureSnapState() {
        // The snapshot is taken from the scope open right now, which is the one enclosing whatever
        // code created this submit.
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
        // Reinstalls the stored anchor and mode as a new stack entry; the caller must pair this
        // with SnapState.end.
        SnapState.begin(valdaren$anchorX, valdaren$anchorY, valdaren$anchorZ, valdaren$mode);
    }

    @Override
    public Object valdaren$batchKey(Object vanillaKey) {
        if (!valdaren$captured) {
            return vanillaKey;
        }
        // Mode and exact anchor bits become part of the key, so only submits with identical snap
        // data can share a group.
        return SnapBatchKey.of(vanillaKey, valdaren$mode,
                valdaren$anchorX, valdaren$anchorY, valdaren$anchorZ);
    }
}
