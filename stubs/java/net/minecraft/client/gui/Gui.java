// Stand-in of Minecraft's Gui: the action-bar message.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
public final class Gui {
    public Component overlayMessage;
    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
}
