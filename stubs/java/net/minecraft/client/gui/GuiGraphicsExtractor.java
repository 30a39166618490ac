// Stand-in of Minecraft's GuiGraphicsExtractor: records what a screen draws, a line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
public final class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }
    /**
     * Position and colour ignored; only the text is recorded, nothing drawn.
     */
    public void centeredText(Font font, String text, int x, int y, int color) { lines.add(text); }
    public void fakeItem(ItemStack stack, int x, int y) {
        lines.add("<" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ">");
    }
}
