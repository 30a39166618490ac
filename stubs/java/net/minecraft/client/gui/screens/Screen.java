// Stand-in of Minecraft's Screen: its widgets, size, and what it draws.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
/**
 * Unlike Minecraft's Screen, which draws its widgets as graphics, this stub draws nothing: it only
 * appends each visible widget's text to graphics.lines.
 */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }
    protected void init() { }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }
    public List<AbstractWidget> children() { return widgets; }
    /** Widgets draw first: a button as [label], or (off) when inactive, a text field as its value. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible) {
                graphics.lines.add(widget instanceof EditBox box ? "|" + box.getValue() + "|"
                        : "[" + widget.getMessage().getString() + "]" + (widget.active ? "" : " (off)"));
            }
        }
    }
    public void onClose() { minecraft.setScreenAndShow(null); }
}
