// Stand-in for Minecraft's SubmitNodeCollector: keeps the submits of one frame in order.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.feature.submit.SubmitNode;

public class SubmitNodeCollector {
    private final List<SubmitNode> submits = new ArrayList<>();

    /**
     * Only a render type name is taken here, unlike Minecraft's, which also takes the model and
     * pose.
     */
    public void submitModel(String renderType) {
        submits.add(new ModelFeatureRenderer.Submit(renderType));
    }

    public void submitCustomGeometry(String renderType) {
        submits.add(new CustomFeatureRenderer.Submit(renderType));
    }

    public List<SubmitNode> submits() {
        return submits;
    }
}
