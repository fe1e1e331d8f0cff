// Stand-in for Minecraft's ModelFeatureRenderer: only its Submit, batched by render type.
package net.minecraft.client.renderer.feature;

import net.minecraft.client.renderer.feature.submit.SubmitNode;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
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
