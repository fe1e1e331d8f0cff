// Stand-in for Iris's BlockMaterialMapping: gives every state of each block the shader pack's id.
package net.irisshaders.iris.shaderpack.materialmap;

import java.util.Map;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMaterialMapping {
    private BlockMaterialMapping() {
    }

    public static Object2IntMap<BlockState> createBlockStateIdMap(Map<Block, Integer> blockIds) {
        Object2IntMap<BlockState> blockStateIds = new Object2IntOpenHashMap<>();
        blockStateIds.defaultReturnValue(-1);
        // Every state of a listed block gets its id; Iris also matches per-state properties.
        blockIds.forEach((block, id) -> block.getStateDefinition().getPossibleStates()
                .forEach(state -> blockStateIds.put(state, id.intValue())));
        return blockStateIds;
    }
}
