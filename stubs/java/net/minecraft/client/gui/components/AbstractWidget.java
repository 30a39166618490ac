// Stand-in of Minecraft's AbstractWidget: a widget's size, label, tooltip and state.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
public abstract class AbstractWidget {
    public boolean active = true;
    public boolean visible = true;
    int width;
    private Component message;
    AbstractWidget(int width, Component message) {
        this.width = width;
        this.message = message;
    }
    public int getWidth() { return width; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Tooltip dropped here; the real widget keeps and shows it.
     */
    public void setTooltip(Tooltip tooltip) { }
}
