// Stand-in for Iris: the active shader pack, its dynamic uniforms and its block-state id map.
package net.irisshaders.iris;

import java.util.Map;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.irisshaders.iris.gl.state.FogMode;
import net.irisshaders.iris.gl.uniform.DynamicUniformHolder;
import net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping;
import net.irisshaders.iris.uniforms.CommonUniforms;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class Iris {
    private static String currentPackName;
    private static DynamicUniformHolder uniforms = new DynamicUniformHolder();
    private static Object2IntMap<BlockState> blockStateIds = new Object2IntOpenHashMap<>();

    private Iris() {
    }

    /**
     * Loads the named shader pack with the block ids of its block.properties, or turns shaders off
     * for a null name.
     */
    public static void loadShaderPack(String name, Map<Block, Integer> blockIds) {
        currentPackName = name;
        uniforms = new DynamicUniformHolder();
        CommonUniforms.addDynamicUniforms(uniforms, FogMode.PER_VERTEX);
        blockStateIds = BlockMaterialMapping.createBlockStateIdMap(blockIds);
    }

    public static boolean isPackInUseQuick() {
        return currentPackName != null;
    }

    public static String getCurrentPackName() {
        return currentPackName;
    }

    public static DynamicUniformHolder getUniforms() {
        return uniforms;
    }

    public static Object2IntMap<BlockState> getBlockStateIds() {
        return blockStateIds;
    }
}
