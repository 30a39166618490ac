// Stand-in of Minecraft's client: screen (320x240), connection, keys and ticks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraftforge.event.TickEvent;
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Screen screen;
    public ClientPacketListener connection;
    public static Minecraft getInstance() { return INSTANCE; }
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) { screen.init(this, 320, 240); }
    }
    public ClientPacketListener getConnection() { return connection; }
    /** The player presses a key, which reaches the key mappings while no screen is open; the next tick sees it. */
    public void pressKey(int keyCode) {
        keyMappings.stream().filter(mapping -> screen == null && mapping.keyCode == keyCode).forEach(mapping -> mapping.clickCount++);
        tick();
    }
    public void tick() { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()); }
}
