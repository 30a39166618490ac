package com.velrito.smartmendcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrito.smartmendcraft.client.SmartMendCraftClient;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigStorage;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingClients;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.junit.jupiter.api.Test;

class ClientJobsTest extends GameTest {
    @Test
    void loginSyncsTheStoredConfigAndLogoutClearsIt() {
        UUID id = UUID.randomUUID();
        PlayerMendingConfig stored = new PlayerMendingConfig();
        stored.setInventoryMode(InventoryMendingMode.ROUND_ROBIN);
        List<String> rules = new ArrayList<>(HotbarPreferences.DEFAULT.rules());
        rules.set(0, "minecraft:stone");
        stored.setHotbar(new HotbarPreferences(true, rules));
        PlayerMendingConfigStorage.save(id, stored);

        ServerPlayer player = login(id);
        assertEquals(InventoryMendingMode.ROUND_ROBIN, SmartMendCraftClient.getConfig().getInventoryMode());
        openHotbarScreen();
        assertTrue(screen().startsWith("[Hotbar preferences: On]\n[Stone]\n[Empty]"), screen());

        PlayerList.logout(player);
        assertFalse(SmartMendingClients.hasSmartMendCraft(player));
        assertNull(SmartMendCraftClient.getConfig());
        openHotbarScreen();
        press("Save");
        assertTrue(screen().startsWith("[Hotbar preferences: Off]\n[Empty]"), screen());
        assertTrue(screen().contains("[Save] (off)"), screen());
    }

    @Test
    void unreadableStoredConfigGivesDefaults() throws Exception {
        UUID id = UUID.randomUUID();
        Path file = Path.of("config", "smartmendcraft", id + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"hotbar\": {\"enabled\": true, \"rules\": [\"Bad Rule\"]}}");
        assertEquals(HotbarPreferences.DEFAULT, PlayerMendingConfigStorage.load(id).getHotbar());
    }

    @Test
    void pickerChoicesAreSavedOnTheServer() {
        ServerPlayer player = login(UUID.randomUUID());
        openHotbarScreen();
        press("Empty");
        ((EditBox) MC.screen.children().get(0)).setValue("DÍAMOND");
        press("Diamond Sword");
        press("Empty");
        press("Tags");
        assertTrue(screen().contains("1 / 1"), screen());
        press("Logs");
        press("Empty");
        assertTrue(screen().contains("1 / 2"), screen());
        press("›");
        assertTrue(screen().contains("2 / 2"), screen());
        press("Clear");
        press("Hotbar preferences: Off");
        press("Save");

        assertNull(MC.screen);
        HotbarPreferences saved = PlayerMendingConfigs.get(player).getHotbar();
        assertEquals(List.of("minecraft:diamond_sword", "#minecraft:logs", "", "", "", "", "", "", ""), saved.rules());
        assertTrue(saved.enabled());
        assertEquals(saved, PlayerMendingConfigStorage.load(player.getUUID()).getHotbar());
    }
}
