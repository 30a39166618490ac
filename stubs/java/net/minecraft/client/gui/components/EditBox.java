// Stand-in of Minecraft's EditBox: a text field that reports each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = ignored -> { };
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(width, message); }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    /**
     * Hint ignored here; the real field shows it while empty.
     */
    public void setHint(Component hint) { }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }
    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        responder.accept(this.value);
    }
}
