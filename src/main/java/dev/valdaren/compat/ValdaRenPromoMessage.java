/*
 * Sends one chat message to the local player each time an Iris shader pack whose name matches
 * becomes active. On every client tick, a change from inactive to active arms waitingToShow. The
 * message goes out on the first tick where a player exists, so a pack turned on before joining a
 * world is announced after joining. Turning the pack off disarms the message, so turning it on
 * again announces again. The name match is cached per pack name, so the string is only normalized
 * again when the name changes.
 */
package dev.valdaren.compat;

import java.net.URI;
import java.util.Locale;

import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

public final class ValdaRenPromoMessage {
    private static final URI PSYCHE_STEAM_URI = URI.create("https://store.steampowered.com/app/APP_ID/PSYCHE/");
    private static final int HEADER_COLOR = 0xC58BFF;
    private static final int BODY_COLOR = 0xE8DDF0;
    private static final int LINK_COLOR = 0xD7A4FF;
    /**
     * Whether the matching pack was active on the previous tick; used to detect the off-to-on
     * edge.
     */
    private static boolean activeLastTick;
    /**
     * Set on that edge and held until a player is present to receive the message.
     */
    private static boolean waitingToShow;
    /**
     * Cache key for lastPackNameMatched. It starts null, and a non-null name never equals null, so
     * the first name seen is always evaluated.
     */
    private static String lastCheckedPackName;
    private static boolean lastPackNameMatched;

    private ValdaRenPromoMessage() {
    }

    public static void tick(Minecraft minecraft) {
        boolean activeNow = isValdaRenActive();
        if (!activeNow) {
            activeLastTick = false;
            waitingToShow = false;
            return;
        }

        if (!activeLastTick) {
            activeLastTick = true;
            waitingToShow = true;
        }

        // With no player there is no one to send to, so the flag stays set and the next tick tries
        // again.
        if (waitingToShow && minecraft.player != null) {
            minecraft.player.sendSystemMessage(buildMessage());
            waitingToShow = false;
        }
    }

    private static boolean isValdaRenActive() {
        // When shaders are not in use the result is inactive, whatever the pack name.
        if (!Iris.isPackInUseQuick()) {
            return false;
        }
        String packName = Iris.getCurrentPackName();
        if (packName == null) {
            return false;
        }
        if (!packName.equals(lastCheckedPackName)) {
            lastCheckedPackName = packName;
            // "Valdaren PSX.zip" normalizes to "valdarenpsxzip", which contains "valdaren".
            String identifier = packName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            lastPackNameMatched = identifier.contains("valdaren")
                    || identifier.contains("psxatmosphere");
        }
        return lastPackNameMatched;
    }

    private static Component buildMessage() {
        MutableComponent header = Component.literal("✦ Modern PSX ✦\n")
                .withColor(HEADER_COLOR)
                .withStyle(style -> style.withBold(true));
        MutableComponent body = Component.literal("Thanks for trying Modern PSX. If you like the PSX aesthetic, and a 2nd person shooter sounds interesting to you, why not click here to ")
                .withColor(BODY_COLOR);
        MutableComponent link = Component.literal("try PSYCHE on Steam")
                .withColor(LINK_COLOR)
                .withStyle(style -> style
                        .withBold(true)
                        .withUnderlined(true)
                        .withClickEvent(new ClickEvent.OpenUrl(PSYCHE_STEAM_URI))
                        .withHoverEvent(new HoverEvent.ShowText(Component.literal("Open PSYCHE on Steam")
                                .withColor(LINK_COLOR))));
        // The message is built in order: a bold header line, the body text, an underlined bold
        // link that opens the store page on click and shows hover text, then a closing "?" in the
        // body color.
        return header
                .append(body)
                .append(link)
                .append(Component.literal("?").withColor(BODY_COLOR));
    }
}
