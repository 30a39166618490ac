// Stand-in of Minecraft's KeyMapping: a named key whose presses are counted until consumed.
package net.minecraft.client;

public class KeyMapping {
    final int keyCode;
    int clickCount;
    public KeyMapping(String name, int keyCode, String category) { this.keyCode = keyCode; }
    public boolean consumeClick() {
        if (clickCount == 0) { return false; }
        clickCount--;
        return true;
    }
}
