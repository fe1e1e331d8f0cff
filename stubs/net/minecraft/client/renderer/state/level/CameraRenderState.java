// Stand-in for Minecraft's CameraRenderState; the stand-in banner needs nothing from it.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
