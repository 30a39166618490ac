/*
 * Holds a player's per-slot hotbar rules and chooses the hotbar slot a given item stack should go
 * to. Each of the nine rules is empty, an item identifier, or a '#'-prefixed item tag identifier.
 * The compact constructor rejects any other list and stores an unmodifiable copy. preferredSlot
 * scans the rules left to right and returns the first exact item match at once. Otherwise it
 * returns the first matching tag slot, or -1 when disabled, when the stack is empty, or when
 * nothing matches.
 */
package com.velrito.smartmendcraft.hotbar;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public record HotbarPreferences(boolean enabled, List<String> rules) {
    public static final int SLOT_COUNT = 9;
    public static final int MAX_RULE_LENGTH = 128;
    /**
     * Disabled with nine empty rules, so preferredSlot returns -1 for every stack.
     */
    public static final HotbarPreferences DEFAULT = new HotbarPreferences(false, Collections.nCopies(SLOT_COUNT, ""));

    public HotbarPreferences {
        if (rules == null || rules.size() != SLOT_COUNT || !rules.stream().allMatch(HotbarPreferences::isValidRule)) {
            throw new IllegalArgumentException("Invalid hotbar rules");
        }
        // Copying after validation keeps the record immutable whatever list the caller passes in.
        rules = List.copyOf(rules);
    }

    /**
     * An empty rule means the slot has no preference; a non-empty one must parse as an identifier
     * after an optional leading '#'.
     */
    public static boolean isValidRule(String rule) {
        return rule != null
                && rule.length() <= MAX_RULE_LENGTH
                && (rule.isEmpty() || identifier(rule) != null);
    }

    public int preferredSlot(ItemStack stack) {
        if (!enabled || stack.isEmpty()) {
            return -1;
        }
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // A tag match is only remembered, so exact item rules win. With '#minecraft:logs' in slot
        // 0 and 'minecraft:oak_log' in slot 4, an oak log gets slot 4.
        int tagSlot = -1;
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            String rule = rules.get(slot);
            if (rule.isEmpty()) {
                continue;
            }
            // Non-empty rules passed isValidRule in the constructor, so id is non-null here.
            Identifier id = identifier(rule);
            if (rule.startsWith("#")) {
                if (tagSlot < 0 && stack.typeHolder().is(TagKey.create(Registries.ITEM, id))) {
                    tagSlot = slot;
                }
            } else if (itemId.equals(id)) {
                return slot;
            }
        }
        return tagSlot;
    }

    private static Identifier identifier(String rule) {
        String id = rule.startsWith("#") ? rule.substring(1) : rule;
        // Rejects a lone '#' and a trailing ':' such as 'minecraft:'; anything else is left to
        // tryParse, which yields null on malformed input.
        return id.isEmpty() || id.endsWith(":") ? null : Identifier.tryParse(id);
    }
}
