// Stand-in for Minecraft's PoseStack; the stand-in renderers draw nothing, so it holds nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
