// The start: does Forge's part on the physical client, logs a player in, prints what the client holds.
package net.minecraftforge.fml.loading;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;
import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.client.SmartMendCraftClient;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
public final class Launcher {
    private static boolean loaded;
    private Launcher() { }
    public static void main(String[] args) throws Exception {
        load();
        PlayerList.login(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), true);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.pressKey(InputConstants.KEY_H);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        minecraft.screen.extractRenderState(graphics, 0, 0, 0);
        graphics.lines.forEach(System.out::println);
        System.out.println("Mending config: " + new Gson().toJson(SmartMendCraftClient.getConfig()));
    }
    /** Loads the mod once per JVM, as the physical client does. */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLEnvironment.dist = Dist.CLIENT;
        // Reads only the first mods.toml on the classpath, where Forge reads the one in each mod
        // file.
        String toml = new String(Launcher.class.getResourceAsStream("/META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        for (String config : values(toml, "config")) {
            MixinApplier.apply(config);
        }
        values(toml, "modId").forEach(Component::loadLanguage);
        new SmartMendCraft(new FMLJavaModLoadingContext());
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
    }
    private static List<String> values(String toml, String key) {
        // A regex for one-line key = "value" pairs replaces Forge's TOML parser, so it misses
        // tables, arrays and other string forms.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        return matcher.results().map(result -> result.group(1)).toList();
    }
}
