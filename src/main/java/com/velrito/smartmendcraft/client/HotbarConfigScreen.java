/*
 * Edits the per-slot hotbar rules and the enabled flag on a working copy of HotbarPreferences. The
 * slots are laid out as a grid of three columns. Clicking a slot opens HotbarPickerScreen, which
 * writes the chosen rule back into the copy through a callback. Save sends the preferences with
 * SmartMendingClientNetworking and returns to the parent screen; Cancel returns without sending.
 */
package com.velrito.smartmendcraft.client;

import com.velrito.smartmendcraft.hotbar.HotbarPreferences;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class HotbarConfigScreen extends Screen {
    private final Screen parent;
    private final List<String> rules;
    private final List<HotbarChoice> choices = new ArrayList<>();
    private boolean enabled;

    HotbarConfigScreen(Screen parent, HotbarPreferences preferences) {
        super(text("title"));
        this.parent = parent;
        // The rules are copied, so leaving with Cancel discards every edit made here.
        this.rules = new ArrayList<>(preferences.rules());
        this.enabled = preferences.enabled();
    }

    @Override
    protected void init() {
        int center = width / 2;
        addRenderableWidget(Button.builder(toggleLabel(), button -> {
            enabled = !enabled;
            button.setMessage(toggleLabel());
        }).bounds(center - 70, 53, 140, 20).build());

        // init runs again whenever the screen is initialised, for example after the picker
        // returns. Choices are rebuilt each time so labels show rules the picker changed.
        choices.clear();

        for (int slot = 0; slot < HotbarPreferences.SLOT_COUNT; slot++) {
            final int slotIndex = slot;
            HotbarChoice choice = HotbarChoice.fromRule(rules.get(slot));
            choices.add(choice);

            // The label is narrowed by 44 to leave room for the slot's icon, which is drawn inside
            // the button.
            Button button = addRenderableWidget(Button.builder(choice.shortName(font, cellWidth() - 44), ignored ->
                    minecraft.setScreenAndShow(new HotbarPickerScreen(
                            this,
                            slotIndex,
                            rules.get(slotIndex),
                            rule -> rules.set(slotIndex, rule)))).bounds(
                    cellX(slot),
                    cellY(slot),
                    cellWidth(),
                    20).build());
            button.setTooltip(Tooltip.create(choice.name()));
        }

        addRenderableWidget(Button.builder(text("save"), button -> {
            HotbarPreferences preferences = new HotbarPreferences(enabled, rules);
            // If sending fails, the screen stays open and the Save button is disabled, so it
            // cannot be pressed again.
            if (SmartMendingClientNetworking.sendHotbarPreferences(preferences)) {
                onClose();
            } else {
                button.active = false;
            }
        }).bounds(center - 104, 193, 100, 20).build());

        addRenderableWidget(Button.builder(text("cancel"), button -> onClose())
                .bounds(center + 4, 193, 100, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);
        graphics.centeredText(font, text("help"), width / 2, 35, 0xFFE0E0E0);

        // Each cell gets its 1-based slot number 10 px above it, and its icon inset 3,2 from the
        // button's top-left corner. Choices with an empty icon get no icon.
        for (int slot = 0; slot < choices.size(); slot++) {
            graphics.centeredText(
                    font,
                    Integer.toString(slot + 1),
                    cellX(slot) + cellWidth() / 2,
                    cellY(slot) - 10,
                    0xFFFFFFFF);
            if (!choices.get(slot).icon().isEmpty()) {
                graphics.fakeItem(choices.get(slot).icon(), cellX(slot) + 3, cellY(slot) + 2);
            }
        }
    }

    @Override
    public void onClose() {
        // Closing returns to the parent screen instead of closing the GUI entirely.
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * Three columns with gaps, capped at 150. For example, a width of 400 gives (400-32)/3 = 122.
     */
    private int cellWidth() {
        return Math.min(150, (width - 32) / 3);
    }

    private int cellX(int slot) {
        // Centres the three-column grid, where the stride is the cell plus an 8 px gap. For
        // example, with width 400 the stride is 130 and the left edge is (400-390+8)/2 = 9. Slot 4
        // sits in column 1, at x 139.
        int stride = cellWidth() + 8;
        return (width - 3 * stride + 8) / 2 + (slot % 3) * stride;
    }

    /**
     * Rows are 30 px apart starting at y 94; for example, slot 5 is in row 1, at y 124.
     */
    private int cellY(int slot) {
        return 94 + (slot / 3) * 30;
    }

    private Component toggleLabel() {
        return text(enabled ? "enabled" : "disabled");
    }

    static Component text(String key) {
        return Component.translatable("screen.smartmendcraft.hotbar." + key);
    }
}
