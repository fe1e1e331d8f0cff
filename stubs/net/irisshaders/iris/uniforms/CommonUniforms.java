// Stand-in for Iris's CommonUniforms: Iris's own dynamic uniforms are not stood in for.
package net.irisshaders.iris.uniforms;

import net.irisshaders.iris.gl.state.FogMode;
import net.irisshaders.iris.gl.uniform.DynamicUniformHolder;

public final class CommonUniforms {
    private CommonUniforms() {
    }

    public static void addDynamicUniforms(DynamicUniformHolder uniforms, FogMode fogMode) {
    }
}
