// Stand-in for Minecraft's client: one instance, its resource-pack repository, its player and its tick. Starting it
// selects the options' packs and then calls the mods' client entrypoints, as Fabric Loader does.
package net.minecraft.client;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {
    private static Minecraft instance;

    private final PackRepository resourcePackRepository = new PackRepository();
    /** Null until a player joins. */
    public LocalPlayer player;

    private Minecraft(List<String> resourcePacks) {
        for (String name : resourcePacks) {
            resourcePackRepository.addPack(new Pack("file/" + name, Component.literal(name)));
        }
        resourcePackRepository.setSelected(resourcePacks.stream().map(name -> "file/" + name).toList());
    }

    /** Starts the client with the given resource packs selected in its options. */
    public static Minecraft start(List<String> resourcePacks) {
        instance = new Minecraft(resourcePacks);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return instance;
    }

    /** One client tick; Fabric API's end-of-tick event fires at its end. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }
}
