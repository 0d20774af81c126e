// Stand-in for Minecraft 1.20.1's Gui: the line above the hotbar and the chat.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    public Component overlayMessage;
    private final ChatComponent chat = new ChatComponent();

    public void m_93063_(Component message, boolean animateColor) {
        overlayMessage = message;
    }

    public ChatComponent m_93076_() {
        return chat;
    }
}
