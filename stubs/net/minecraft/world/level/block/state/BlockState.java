// Stand-in for Minecraft's BlockState: one state of a block, told apart by its index.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int index) {
    @Override
    public String toString() {
        return block + "[" + index + "]";
    }
}
