// Stand-in for Minecraft's FeatureFrameContext: records each draw of the frame with the Iris
// uniform values that the shader sees at that moment.
package net.minecraft.client.renderer.feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.irisshaders.iris.Iris;
import net.minecraft.client.renderer.feature.submit.SubmitNode;

public class FeatureFrameContext {
    private final List<Draw> draws = new ArrayList<>();

    public record Draw(Object batchKey, List<SubmitNode> submits, Map<String, Object> uniforms) {
    }

    void draw(Object batchKey, List<? extends SubmitNode> submits) {
        draws.add(new Draw(batchKey, List.copyOf(submits), Iris.getUniforms().values()));
    }

    public List<Draw> draws() {
        return draws;
    }
}
