package dev.valdaren.compat;

/**
 * Implemented by submit mixins. The valdaren$ prefix avoids clashes with members of the target
 * classes.
 */
public interface ValdaRenSubmitState {
    void valdaren$captureSnapState();

    boolean valdaren$hasCapturedSnapState();

    void valdaren$beginCapturedSnapState();

    Object valdaren$batchKey(Object vanillaKey);
}
