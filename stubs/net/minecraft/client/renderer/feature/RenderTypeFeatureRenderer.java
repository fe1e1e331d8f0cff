// Stand-in for Minecraft's RenderTypeFeatureRenderer: groups submits by batch key, in first-seen
// order, and executes each group once.
package net.minecraft.client.renderer.feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.feature.submit.SubmitNode;

public class RenderTypeFeatureRenderer {
    public void render(FeatureFrameContext context, List<? extends SubmitNode> submits) {
        Map<Object, List<SubmitNode>> groups = new LinkedHashMap<>();
        for (SubmitNode submit : submits) {
            groups.computeIfAbsent(submit.batchKey(), key -> new ArrayList<>()).add(submit);
        }
        int groupIndex = 0;
        for (List<SubmitNode> group : groups.values()) {
            executeGroup(context, groupIndex++, group, false);
        }
    }

    protected void executeGroup(FeatureFrameContext context, int groupIndex, List<? extends SubmitNode> submits,
                                boolean translucent) {
        context.draw(submits.getFirst().batchKey(), submits);
    }
}
