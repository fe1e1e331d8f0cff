// Stand-in for Minecraft's CustomFeatureRenderer: only its Submit, batched by render type.
package net.minecraft.client.renderer.feature;

import net.minecraft.client.renderer.feature.submit.SubmitNode;

public final class CustomFeatureRenderer {
    private CustomFeatureRenderer() {
    }

    public static class Submit implements SubmitNode {
        private final String renderType;

        public Submit(String renderType) {
            this.renderType = renderType;
        }

        @Override
        public Object batchKey() {
            return renderType;
        }
    }
}
