// Stand-in for Minecraft's BannerRenderState; the stand-in banner needs nothing from it.
package net.minecraft.client.renderer.blockentity.state;

public class BannerRenderState {
}
