/*
 * Adds three dynamic uniforms after Iris registers its common ones: the snap anchor as a vec3, the
 * snap group mode as an int, and the 0/1 entity-snapping flag. Each uniform pairs a getter with
 * the notifier that fires when SnapState or FreshAnimationsState changes. remap = false keeps the
 * Iris method name from being remapped.
 */
package dev.valdaren.compat.mixin;

import dev.valdaren.compat.FreshAnimationsState;
import dev.valdaren.compat.SnapState;

import net.irisshaders.iris.gl.state.FogMode;
import net.irisshaders.iris.gl.uniform.DynamicUniformHolder;
import net.irisshaders.iris.uniforms.CommonUniforms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CommonUniforms.class, remap = false)
public abstract class IrisCommonUniformsMixin {
    @Inject(method = "addDynamicUniforms", at = @At("TAIL"))
    private static void valdaren$addSnapUniforms(DynamicUniformHolder uniforms, FogMode fogMode, CallbackInfo ci) {
        // Shader programs must declare these exact names to receive the values.
        uniforms.uniform3f("valdarenSnapAnchor", SnapState::anchor, SnapState.anchorNotifier());
        uniforms.uniform1i("valdarenSnapGroup", SnapState::mode, SnapState.modeNotifier());
        uniforms.uniform1i("valdarenDisableEntitySnapping", FreshAnimationsState::uniformValue,
                FreshAnimationsState.notifier());
    }
}
