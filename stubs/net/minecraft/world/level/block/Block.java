// Stand-in for Minecraft's Block: a name and its states.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.StateDefinition;

public class Block {
    private final String name;
    private final StateDefinition stateDefinition;

    public Block(String name, int stateCount) {
        this.name = name;
        this.stateDefinition = new StateDefinition(this, stateCount);
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }

    /**
     * Minecraft prints Block{id}; this stub prints the bare name.
     */
    @Override
    public String toString() {
        return name;
    }
}
