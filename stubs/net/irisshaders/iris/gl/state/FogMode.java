// Stand-in for Iris's FogMode.
package net.irisshaders.iris.gl.state;

public enum FogMode {
    PER_VERTEX
}
