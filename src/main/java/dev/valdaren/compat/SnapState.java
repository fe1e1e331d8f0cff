/*
 * Holds the current vertex-snap anchor and mode that shaders read as uniforms. A stack lets nested
 * begin/end pairs restore the enclosing state. begin saves the current anchor and mode and
 * installs new ones. end pops and restores them, or falls back to the origin and NORMAL when
 * nothing is saved. Each change goes through set, which fires the anchor notifier or the mode
 * notifier only for the part that actually changed.
 */
package dev.valdaren.compat;

import java.util.ArrayDeque;
import java.util.Deque;

import net.irisshaders.iris.gl.state.ValueUpdateNotifier;

import org.joml.Vector3f;

public final class SnapState {
    public static final int NORMAL = 0;
    public static final int GROUPED_OBJECT = 1;
    public static final int COPLANAR_OVERLAY = 2;
    public static final int WAKE_OVERLAY = 3;
    public static final int NEAR_SAFE_WAKE_OVERLAY = 4;
    public static final int NO_VERTEX_SNAPPING = 5;

    /**
     * One shared mutable instance; anchor() returns it directly, so readers see later updates, and
     * writing to it from outside would skip the notifier.
     */
    private static final Vector3f ANCHOR = new Vector3f();
    private static final Deque<Entry> STACK = new ArrayDeque<>();
    private static final SingleListenerNotifier ANCHOR_NOTIFIER = new SingleListenerNotifier();
    private static final SingleListenerNotifier MODE_NOTIFIER = new SingleListenerNotifier();

    /**
     * Starts at NORMAL (0).
     */
    private static int mode;

    private SnapState() {
    }

    public static Vector3f anchor() {
        return ANCHOR;
    }

    public static int mode() {
        return mode;
    }

    public static ValueUpdateNotifier anchorNotifier() {
        return ANCHOR_NOTIFIER;
    }

    public static ValueUpdateNotifier modeNotifier() {
        return MODE_NOTIFIER;
    }

    public static void begin(float x, float y, float z, int newMode) {
        push();
        set(x, y, z, newMode);
    }

    public static void end() {
        // poll returns null on an empty deque instead of throwing, so an unmatched end resets to
        // the default state rather than failing.
        Entry previous = STACK.poll();
        if (previous == null) {
            set(0.0f, 0.0f, 0.0f, NORMAL);
            return;
        }
        set(previous.anchor.x, previous.anchor.y, previous.anchor.z, previous.mode);
    }

    private static void push() {
        // Copies the anchor because set mutates ANCHOR in place; a saved reference would follow
        // the live value, and end would restore nothing.
        STACK.push(new Entry(new Vector3f(ANCHOR), mode));
    }

    private static void set(float x, float y, float z, int newMode) {
        // The comparison happens before assignment so each notifier fires only on a real
        // difference; float != treats 0.0f and -0.0f as equal.
        boolean anchorChanged = ANCHOR.x != x || ANCHOR.y != y || ANCHOR.z != z;
        boolean modeChanged = mode != newMode;
        ANCHOR.set(x, y, z);
        mode = newMode;
        if (anchorChanged) {
            ANCHOR_NOTIFIER.fire();
        }
        if (modeChanged) {
            MODE_NOTIFIER.fire();
        }
    }

    /**
     * One saved scope: a copied anchor and the mode that begin replaced.
     */
    private record Entry(Vector3f anchor, int mode) {
    }

    private static final class SingleListenerNotifier implements ValueUpdateNotifier {
        private Runnable listener = () -> {
        };

        @Override
        public void setListener(Runnable listener) {
            this.listener = listener == null ? () -> {
            } : listener;
        }

        private void fire() {
            listener.run();
        }
    }
}
