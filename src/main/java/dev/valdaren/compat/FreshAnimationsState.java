/*
 * Keeps a 0/1 flag telling whether any selected resource pack has an id or title that normalizes
 * to contain "freshanimations", and exposes it as a uniform getter plus notifier. The
 * pack-repository hook calls refresh after every selection change, and refresh only acts on the
 * client's own resource pack repository. It recomputes the flag and fires the notifier only when
 * the value flips, so a registered listener runs only on real changes.
 */
package dev.valdaren.compat;

import java.util.Locale;

import net.irisshaders.iris.gl.state.ValueUpdateNotifier;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

/** Tracks whether a Fresh Animations resource pack is selected and exposes it as a shader uniform value. */
public final class FreshAnimationsState {
    private static final SingleListenerNotifier NOTIFIER = new SingleListenerNotifier();
    /**
     * 1 when a matching pack is selected, otherwise 0; stays 0 until a refresh finds a match.
     */
    private static int disableEntitySnapping;

    private FreshAnimationsState() {
    }

    public static int uniformValue() {
        return disableEntitySnapping;
    }

    public static ValueUpdateNotifier notifier() {
        return NOTIFIER;
    }

    public static void refresh(PackRepository changedRepository) {
        Minecraft minecraft = Minecraft.getInstance();
        // This is an identity check, not equals: other PackRepository instances also reach here
        // through the setSelected hook, and they must not change the flag.
        if (minecraft == null || minecraft.getResourcePackRepository() != changedRepository) {
            return;
        }

        boolean freshAnimationsActive = changedRepository.getSelectedPacks().stream()
                .anyMatch(FreshAnimationsState::isFreshAnimationsPack);
        int newValue = freshAnimationsActive ? 1 : 0;
        // Firing only on a change keeps the listener quiet when a selection update leaves the
        // result the same.
        if (disableEntitySnapping != newValue) {
            disableEntitySnapping = newValue;
            NOTIFIER.fire();
        }
    }

    private static boolean isFreshAnimationsPack(Pack pack) {
        return identifiesFreshAnimations(pack.getId())
                || identifiesFreshAnimations(pack.getTitle().getString());
    }

    private static boolean identifiesFreshAnimations(String value) {
        // Lowercases with the root locale and drops everything but ASCII letters and digits, so
        // "Fresh-Animations_Pack" becomes "freshanimationspack" and matches whatever the spacing,
        // case or punctuation.
        String normalized = value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        return normalized.contains("freshanimations");
    }

    private static final class SingleListenerNotifier implements ValueUpdateNotifier {
        private Runnable listener = () -> {
        };

        @Override
        public void setListener(Runnable listener) {
            // A null listener is swapped for a no-op, so fire can always call run without a null
            // check.
            this.listener = listener == null ? () -> {
            } : listener;
        }

        private void fire() {
            listener.run();
        }
    }
}
