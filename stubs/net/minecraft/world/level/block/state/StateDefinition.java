// Stand-in for Minecraft's StateDefinition: all states of one block.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.level.block.Block;

public class StateDefinition {
    private final List<BlockState> possibleStates;

    /**
     * Built from a count, not from block properties.
     */
    public StateDefinition(Block block, int stateCount) {
        possibleStates = IntStream.rangeClosed(1, stateCount).mapToObj(index -> new BlockState(block, index)).toList();
    }

    public List<BlockState> getPossibleStates() {
        return possibleStates;
    }
}
