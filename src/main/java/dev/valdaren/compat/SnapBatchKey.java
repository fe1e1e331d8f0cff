/*
 * Extends a vanilla batch key with snap mode and anchor, so submits with different snap settings
 * never compare equal. The anchors are stored as float bits, which makes equality bitwise exact,
 * so 0.0f and -0.0f differ.
 */
package dev.valdaren.compat;

public record SnapBatchKey(Object vanillaKey, int mode, int anchorXBits, int anchorYBits, int anchorZBits) {
    public static SnapBatchKey of(Object vanillaKey, int mode, float anchorX, float anchorY, float anchorZ) {
        return new SnapBatchKey(
                vanillaKey,
                mode,
                Float.floatToIntBits(anchorX),
                Float.floatToIntBits(anchorY),
                Float.floatToIntBits(anchorZ)
        );
    }
}
