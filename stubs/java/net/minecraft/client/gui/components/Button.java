// Stand-in of Minecraft's Button: pressing an active, visible button runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Button(Component message, OnPress onPress) {
        super(0, message);
        this.onPress = onPress;
    }
    /** The button is its own builder. */
    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
    public Button bounds(int x, int y, int width, int height) {
        this.width = width;
        return this;
    }
    public Button build() { return this; }
    public void onPress() {
        if (active && visible) { onPress.onPress(this); }
    }
    public interface OnPress {
        void onPress(Button button);
    }
}
