// Stand-in of Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public final class Font {
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }
}
