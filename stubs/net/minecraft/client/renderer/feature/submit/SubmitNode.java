// Stand-in for Minecraft's SubmitNode: one submitted draw, batched with others of the same key.
package net.minecraft.client.renderer.feature.submit;

public interface SubmitNode {
    Object batchKey();
}
