// Stand-in for Iris's ValueUpdateNotifier: tells the uniform holder that a value changed.
package net.irisshaders.iris.gl.state;

public interface ValueUpdateNotifier {
    void setListener(Runnable listener);
}
