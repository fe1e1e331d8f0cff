/*
 * After any PackRepository's selection changes through setSelected, asks FreshAnimationsState to
 * recompute its flag. The repository is passed along so refresh can ignore every repository except
 * the client's resource packs.
 */
package dev.valdaren.compat.mixin;

import dev.valdaren.compat.FreshAnimationsState;

import java.util.Collection;

import net.minecraft.server.packs.repository.PackRepository;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PackRepository.class)
public abstract class PackRepositoryMixin {
    @Inject(method = "setSelected", at = @At("RETURN"))
    private void valdaren$refreshFreshAnimationsState(Collection<String> selectedIds, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a subtype of PackRepository at
        // compile time.
        FreshAnimationsState.refresh((PackRepository) (Object) this);
    }
}
