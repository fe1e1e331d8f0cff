/*
 * Fabric client entry point that does nothing unless Iris is loaded. Otherwise it hooks the
 * promo-message check onto the end of every client tick. It also reads the current resource pack
 * selection once, so the entity-snapping flag is correct before any later setSelected call.
 */
package dev.valdaren.compat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class ValdaRenCompat implements ClientModInitializer {
    public static final String MOD_ID = "valdaren_compat";

    @Override
    public void onInitializeClient() {
        if (!FabricLoader.getInstance().isModLoaded("iris")) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(ValdaRenPromoMessage::tick);

        // Resource packs may already be selected before this initializer runs,
        // so read the current selection once.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.getResourcePackRepository() != null) {
            FreshAnimationsState.refresh(minecraft.getResourcePackRepository());
        }
    }
}
