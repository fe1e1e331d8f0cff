// Stand-in for Minecraft's Blocks: snow has one state for each of its eight layer counts.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block STONE = new Block("stone", 1);
    public static final Block SNOW = new Block("snow", 8);

    private Blocks() {
    }
}
