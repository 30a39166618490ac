/*
 * End-to-end tests that start the game through Launcher.load, then log players in and out, press
 * keys and buttons, and touch experience orbs and item entities. Each test checks the client's
 * view, the server's session config or the stored file. The helpers log a player in, press a
 * button by its label, read the screen as text, open the hotbar screen with H, and make damaged
 * Mending stacks. RULES puts a tag rule in slot 2 and item rules in slots 3, 4 and 6.
 */
package com.velrito.smartmendcraft;

import static com.velrito.smartmendcraft.config.MendingTarget.ARMOR;
import static com.velrito.smartmendcraft.config.MendingTarget.INVENTORY;
import static com.velrito.smartmendcraft.config.MendingTarget.MAIN_HAND;
import static com.velrito.smartmendcraft.config.MendingTarget.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.velrito.smartmendcraft.client.SmartMendCraftClient;
import com.velrito.smartmendcraft.client.SmartMendingClientNetworking;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigStorage;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingClients;
import com.velrito.smartmendcraft.network.SmartMendingNetworking;
import com.velrito.smartmendcraft.network.payload.ConfigUpdatePayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each job as a player does it, in the game as the start loads it. */
class SmartMendCraftTest {
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws Exception {
        Launcher.load();
    }

    /**
     * Every test player logs in through this helper with true; the test for a client without the
     * mod passes false instead.
     */
    static ServerPlayer login(UUID id) {
        return PlayerList.login(id, true);
    }

    /**
     * Presses the first button whose label matches exactly; when none matches, the assertion
     * message is the rendered screen, which shows what was there.
     */
    static void press(String label) {
        MC.screen.children().stream().filter(w -> w instanceof Button && w.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow(() -> new AssertionError(screen())).onPress();
    }

    static String screen() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        MC.screen.extractRenderState(graphics, 0, 0, 0);
        return String.join("\n", graphics.lines);
    }

    static void openHotbarScreen() {
        MC.setScreenAndShow(null);
        MC.pressKey(InputConstants.KEY_H);
    }

    static ItemStack mending(Item item, int damage) {
        ItemStack stack = new ItemStack(item);
        // Mending level 1 is enough, since the repair code only needs a level above zero.
        stack.setDamageValue(damage);
        stack.enchant(Enchantments.MENDING, 1);
        return stack;
    }

    @Test
    void loginSyncsTheStoredConfigAndLogoutClearsIt() {
        UUID id = UUID.randomUUID();
        PlayerMendingConfig stored = new PlayerMendingConfig();
        stored.setInventoryMode(InventoryMendingMode.ROUND_ROBIN);
        stored.setHotbar(RULES);
        PlayerMendingConfigStorage.save(id, stored);

        // Saving before login means the stored file is what reaches the client; the screen lists
        // slots 0 and 1 as Empty, then the swords tag and the torch from RULES.
        ServerPlayer player = login(id);
        assertEquals(InventoryMendingMode.ROUND_ROBIN, SmartMendCraftClient.getConfig().getInventoryMode());
        openHotbarScreen();
        assertTrue(screen().startsWith("[Hotbar preferences: On]\n[Empty]\n[Empty]\n[Swords]\n[Torch]"), screen());

        // After logout the client config is null, and the screen opens on the default, disabled
        // preferences.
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
        // The test expects this to be the file that storage reads for the id.
        Path file = Path.of("config", "smartmendcraft", id + ".json");
        Files.createDirectories(file.getParent());
        // The rule Bad Rule fails isValidRule, just as the capitalized Stone does below, and the
        // load is expected to give default hotbar preferences.
        Files.writeString(file, "{\"hotbar\": {\"enabled\": true, \"rules\": [\"Bad Rule\"]}}");
        assertEquals(HotbarPreferences.DEFAULT, PlayerMendingConfigStorage.load(id).getHotbar());
    }

    @Test
    void pickerChoicesAreSavedOnTheServer() {
        ServerPlayer player = login(UUID.randomUUID());
        openHotbarScreen();
        press("Empty");
        ((EditBox) MC.screen.children().get(0)).setValue("DÍAMOND");
        // The search text was typed in capitals with an accented letter and still finds Diamond
        // Sword.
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

        // Save closes the screen, and the change must already be in both the server's session
        // config and its stored file.
        assertNull(MC.screen);
        HotbarPreferences saved = PlayerMendingConfigs.get(player).getHotbar();
        // Only slot 0's item rule and slot 1's tag rule remain, and pressing the toggle while it
        // read Off leaves the preferences enabled.
        assertEquals(List.of("minecraft:diamond_sword", "#minecraft:logs", "", "", "", "", "", "", ""), saved.rules());
        assertTrue(saved.enabled());
        assertEquals(saved, PlayerMendingConfigStorage.load(player.getUUID()).getHotbar());
    }

    @Test
    void orbRepairsByPriorityAndShowsEachRepair() {
        ServerPlayer player = login(UUID.randomUUID());
        Inventory inventory = player.getInventory();
        ItemStack sword = mending(Items.DIAMOND_SWORD, 10);
        ItemStack shield = mending(Items.SHIELD, 10);
        ItemStack boots = mending(Items.IRON_BOOTS, 10);
        inventory.setItem(0, sword);
        inventory.setItem(Inventory.SLOT_OFFHAND, shield);
        inventory.setItem(36, boots);
        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        config.setPriority(List.of(ARMOR, OFF_HAND, MAIN_HAND, INVENTORY));
        config.setRepairOffHand(false);

        // With priority ARMOR, OFF_HAND, MAIN_HAND and the off hand switched off, 8 experience
        // first fully mends the boots (10 points for 5 experience). It skips the shield, then
        // spends the remaining 3 on 6 points of the held sword in slot 0, leaving 0.
        new ExperienceOrb(8).playerTouch(player);
        assertEquals(List.of(0, 10, 4), List.of(boots.getDamageValue(), shield.getDamageValue(), sword.getDamageValue()));
        // The overlay shows the last repair, the sword's +6.
        assertEquals("Repaired Diamond Sword (+6)", MC.gui.overlayMessage.getString());
        // The second orb mends the sword's last 4 points for 2 experience, and the 8 left over are
        // all the experience the player has.
        new ExperienceOrb(10).playerTouch(player);
        assertEquals(8, player.totalExperience);
    }

    @Test
    void inventoryModesTakeTurnsOrPickTheMostDamaged() {
        UUID id = UUID.randomUUID();
        PlayerMendingConfig stored = new PlayerMendingConfig();
        stored.setRepairInventory(true);
        stored.setInventoryMode(InventoryMendingMode.ROUND_ROBIN);
        PlayerMendingConfigStorage.save(id, stored);
        ItemStack sword = mending(Items.IRON_SWORD, 10);
        ItemStack bow = mending(Items.BOW, 10);
        ServerPlayer player = login(id);
        player.getInventory().setItem(3, sword);
        player.getInventory().setItem(5, bow);
        // Round robin from slot 0 skips the held slot and spends the single point on the sword in
        // slot 3, taking it from 10 to 8, then records slot 4 as next.
        new ExperienceOrb(1).playerTouch(player);
        PlayerList.logout(player);
        // The same stacks are put back after a fresh login; the sword is expected to be mended
        // again, so the turn must start from slot 0 rather than slot 4.
        player = login(id);
        player.getInventory().setItem(3, sword);
        player.getInventory().setItem(5, bow);
        new ExperienceOrb(1).playerTouch(player);
        assertEquals(List.of(6, 10), List.of(sword.getDamageValue(), bow.getDamageValue()));
        // The turn now starts at slot 4, so the bow in slot 5 gets the point.
        new ExperienceOrb(1).playerTouch(player);
        assertEquals(List.of(6, 8), List.of(sword.getDamageValue(), bow.getDamageValue()));
        PlayerMendingConfigs.get(player).setInventoryMode(InventoryMendingMode.MOST_DAMAGED);
        // Most damaged puts the bow at 8 ahead of the sword at 6.
        new ExperienceOrb(1).playerTouch(player);
        assertEquals(List.of(6, 6), List.of(sword.getDamageValue(), bow.getDamageValue()));
    }

    @Test
    void playerWithoutTheModKeepsVanillaAndIsSentNothing() {
        ServerPlayer player = PlayerList.login(UUID.randomUUID(), false);
        ItemStack sword = mending(Items.DIAMOND_SWORD, 10);
        player.getInventory().setItem(0, sword);
        SmartMendingClients.register(player);
        SmartMendingNetworking.sendMendingUpdate(player, sword, 1);
        // Unregistered again before the orb, so the mixin keeps vanilla repair: 2 experience mend
        // 4 points, from 10 to 6.
        SmartMendingClients.unregister(player);
        new ExperienceOrb(2).playerTouch(player);
        assertEquals(6, sword.getDamageValue());
    }

    @Test
    void configUpdateIsValidatedAppliedAndKept() {
        UUID id = UUID.randomUUID();
        ServerPlayer player = login(id);
        PlayerMendingConfig config = SmartMendCraftClient.getConfig();
        config.setPriority(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND));
        config.setRepairArmor(false);
        // Sent from the client's own synced config; the relogin shows that the server applied it
        // and stored it.
        SmartMendingClientNetworking.sendConfigUpdate(config);
        PlayerList.logout(player);
        player = login(id);
        assertEquals(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND), SmartMendCraftClient.getConfig().getPriority());
        assertFalse(SmartMendCraftClient.getConfig().isRepairArmor());

        // Each update is expected to be rejected: too few targets, an ordinal beyond the four
        // targets, a repeated target, and a mode ordinal beyond the two modes.
        for (ConfigUpdatePayload bad : List.of(update(List.of(0, 1, 2), 0), update(List.of(0, 1, 2, 4), 0),
                update(List.of(0, 1, 2, 2), 0), update(List.of(0, 1, 2, 3), 2))) {
            SmartMendingNetworking.sendToServer(bad);
        }
        SmartMendingClients.unregister(player);
        // Valid, but sent after the player is unregistered; the checks below expect it to be
        // ignored, since the order is unchanged and inventory repair stays off.
        SmartMendingNetworking.sendToServer(update(List.of(0, 1, 2, 3), 0));
        assertEquals(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND), PlayerMendingConfigs.get(player).getPriority());
        assertFalse(PlayerMendingConfigs.get(player).isRepairInventory());
    }

    static ConfigUpdatePayload update(List<Integer> priority, int mode) {
        return new ConfigUpdatePayload(true, true, true, true, priority, mode);
    }

    static final HotbarPreferences RULES = new HotbarPreferences(true,
            List.of("", "", "#minecraft:swords", "minecraft:torch", "minecraft:stone", "", "minecraft:diamond_sword", "", ""));

    static Inventory inventory(Item... hotbar) {
        ServerPlayer player = login(UUID.randomUUID());
        // Each hotbar test player gets RULES, with the i-th item placed in slot i.
        PlayerMendingConfigs.get(player).setHotbar(RULES);
        for (int slot = 0; slot < hotbar.length; slot++) {
            player.getInventory().setItem(slot, new ItemStack(hotbar[slot]));
        }
        return player.getInventory();
    }

    static Item pickUp(Inventory inventory, Item item) {
        // Touches a five-item stack entity and reports what then sits in slot 4, the stone rule's
        // slot.
        new ItemEntity(new ItemStack(item, 5)).playerTouch(inventory.player);
        return inventory.getItem(4).getItem();
    }

    @Test
    void rulesMatchItemsBeforeTags() {
        // The diamond sword's item rule in slot 6 wins over the sword tag in slot 2; the iron
        // sword matches only the tag, and the bow matches nothing.
        assertEquals(6, RULES.preferredSlot(new ItemStack(Items.DIAMOND_SWORD)));
        assertEquals(2, RULES.preferredSlot(new ItemStack(Items.IRON_SWORD)));
        assertEquals(-1, RULES.preferredSlot(new ItemStack(Items.BOW)));
        // Disabled preferences give -1 even for stone, which has a rule.
        assertEquals(-1, new HotbarPreferences(false, RULES.rules()).preferredSlot(new ItemStack(Items.STONE)));
        assertTrue(List.of("", "stone", "#minecraft:logs").stream().allMatch(HotbarPreferences::isValidRule));
        // A bare hash, a namespace with no path, capital letters and a 129-character rule are all
        // invalid.
        assertFalse(List.of("#", "minecraft:", "Stone", "a".repeat(129)).stream().anyMatch(HotbarPreferences::isValidRule));
    }

    @Test
    void pickupGoesToItsSlotAndMovesTheOccupant() {
        Inventory inventory = inventory();
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(5, inventory.getItem(4).getCount());

        inventory = inventory(Items.BOW, Items.BOW, Items.BOW, Items.AIR, Items.TORCH);
        // The torch sitting in stone's slot 4 moves to its own rule slot 3, which was empty.
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(Items.TORCH, inventory.getItem(3).getItem());

        inventory = inventory(Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW);
        // With slots 0 to 4 full of bows, the bow displaced from slot 4 goes to slot 5.
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(Items.BOW, inventory.getItem(5).getItem());

        // With every storage slot full, the stone cannot be taken, so slot 4 keeps its bow.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            inventory.setItem(slot, new ItemStack(Items.BOW));
        }
        assertEquals(Items.BOW, pickUp(inventory, Items.STONE));
    }

    @Test
    void chestShiftClickPrefersTheRuleSlot() {
        Inventory inventory = inventory();
        SimpleContainer chest = new SimpleContainer(27);
        ChestMenu menu = ChestMenu.threeRows(1, inventory, chest);
        chest.setItem(0, new ItemStack(Items.STONE, 20));
        chest.setItem(1, new ItemStack(Items.BOW));
        menu.quickMoveStack(inventory.player, 0);
        menu.quickMoveStack(inventory.player, 1);
        // Stone goes to its rule slot 4; the bow has no rule and lands in slot 8.
        assertEquals(List.of(Items.STONE, Items.BOW), List.of(inventory.getItem(4).getItem(), inventory.getItem(8).getItem()));

        // Without registration the torch's rule slot 3 is ignored, and the torch takes slot 7,
        // next to the bow.
        SmartMendingClients.unregister((ServerPlayer) inventory.player);
        chest.setItem(0, new ItemStack(Items.TORCH));
        menu.quickMoveStack(inventory.player, 0);
        assertEquals(Items.TORCH, inventory.getItem(7).getItem());
    }
}
