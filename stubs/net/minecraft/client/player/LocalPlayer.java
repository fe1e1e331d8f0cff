// Stand-in for Minecraft's LocalPlayer: keeps the system messages it received.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final List<Component> receivedMessages = new ArrayList<>();

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    public List<Component> receivedMessages() {
        return receivedMessages;
    }
}
