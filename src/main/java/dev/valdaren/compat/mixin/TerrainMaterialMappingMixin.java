/*
 * Edits the block-state-to-material-id map that Iris builds for a shader pack, giving one fixed id
 * to every state of the snow block. The hook runs at RETURN and uses put, so it replaces any id
 * the pack's own mapping gave those states.
 */
package dev.valdaren.compat.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BlockMaterialMapping.class, remap = false)
public abstract class TerrainMaterialMappingMixin {
    /**
     * Written to each snow state whatever its layer count.
     */
    private static final int VALDAREN_SNOW_LAYER_ID = 12101;

    @Inject(method = "createBlockStateIdMap", at = @At("RETURN"))
    private static void valdaren$preserveTerrainIdentity(CallbackInfoReturnable<Object2IntMap<BlockState>> cir) {
        // Give every snow layer state its own material id.
        putBlockStates(cir.getReturnValue(), Blocks.SNOW, VALDAREN_SNOW_LAYER_ID);
    }

    private static void putBlockStates(Object2IntMap<BlockState> blockStateIds, Block block, int materialId) {
        // getPossibleStates yields every property combination, such as each layers value, so every
        // one of them gets the same id.
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            blockStateIds.put(state, materialId);
        }
    }
}
