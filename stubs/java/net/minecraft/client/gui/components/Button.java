// Stand-in of Minecraft's Button: pressing an active, visible button runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Button(int width, Component message, OnPress onPress) {
        super(width, message);
        this.onPress = onPress;
    }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public void onPress() {
        if (active && visible) { onPress.onPress(this); }
    }
    public interface OnPress {
        void onPress(Button button);
    }
    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width;
        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }
        public Builder bounds(int x, int y, int width, int height) {
            this.width = width;
            return this;
        }
        public Button build() { return new Button(width, message, onPress); }
    }
}
