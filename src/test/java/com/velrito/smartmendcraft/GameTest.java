package com.velrito.smartmendcraft;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;

/** The game as the start loads it, and what a player does in it. */
abstract class GameTest {
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws Exception {
        Launcher.load();
    }

    static ServerPlayer login(UUID id) {
        return PlayerList.login(id, true);
    }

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
        stack.setDamageValue(damage);
        stack.enchant(Enchantments.MENDING, 1);
        return stack;
    }
}
