/*
 * Describes one option for a hotbar slot as a rule string, a display name and an icon. A choice
 * can be built from an item, an item tag or a stored rule string. The two config screens use these
 * choices for button labels, icons, tooltips and accent-insensitive searching.
 */
package com.velrito.smartmendcraft.client;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.gui.Font;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

record HotbarChoice(String rule, Component name, ItemStack icon) {
    private static final Pattern DIACRITICS = Pattern.compile("\\p{M}+");

    /**
     * The rule is the item's registry id, for example "minecraft:stone".
     */
    static HotbarChoice forItem(Item item) {
        ItemStack icon = item.getDefaultInstance();
        return new HotbarChoice(BuiltInRegistries.ITEM.getKey(item).toString(), icon.getHoverName(), icon);
    }

    /**
     * The icon is the first tag member whose default stack is not empty, or EMPTY if there is
     * none. The rule is the tag id prefixed with "#".
     */
    static HotbarChoice forTag(HolderSet.Named<Item> tag) {
        Identifier id = tag.key().location();
        ItemStack icon = tag.stream()
                .map(Holder::value)
                .map(Item::getDefaultInstance)
                .filter(stack -> !stack.isEmpty())
                .findFirst()
                .orElse(ItemStack.EMPTY);

        return new HotbarChoice("#" + id, tagName(id), icon);
    }

    /**
     * An empty rule gets the translated "empty" label. "#ns:path" resolves to a registered tag, or
     * to a named placeholder without an icon if the tag is not registered. An unparsable id or an
     * unknown item falls back to showing the raw rule text.
     */
    static HotbarChoice fromRule(String rule) {
        if (rule.isEmpty()) {
            return new HotbarChoice(rule, HotbarConfigScreen.text("empty"), ItemStack.EMPTY);
        }

        boolean tagRule = rule.startsWith("#");
        Identifier id = Identifier.tryParse(tagRule ? rule.substring(1) : rule);
        if (id != null && tagRule) {
            return BuiltInRegistries.ITEM.get(TagKey.create(Registries.ITEM, id))
                    .map(HotbarChoice::forTag)
                    .orElseGet(() -> new HotbarChoice(rule, tagName(id), ItemStack.EMPTY));
        }

        return id == null
                ? new HotbarChoice(rule, Component.literal(rule), ItemStack.EMPTY)
                : BuiltInRegistries.ITEM.getOptional(id)
                .map(HotbarChoice::forItem)
                .orElseGet(() -> new HotbarChoice(rule, Component.literal(rule), ItemStack.EMPTY));
    }

    /**
     * When the label is too wide, it is cut to fit with the width of "…" held back, and the
     * ellipsis is added on the end. Math.max keeps the width at zero or more on very narrow cells.
     */
    Component shortName(Font font, int maxWidth) {
        String label = name.getString();
        if (font.width(label) <= maxWidth) {
            return name;
        }

        return Component.literal(font.plainSubstrByWidth(label, Math.max(0, maxWidth - font.width("…"))) + "…");
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the marks are then
     * removed. For example, "Épée" becomes "epee".
     */
    static String searchText(String value) {
        return DIACRITICS.matcher(Normalizer.normalize(value, Normalizer.Form.NFD))
                .replaceAll("")
                .toLowerCase(Locale.ROOT);
    }

    /**
     * Example: "c:ingots/iron" uses the key "tag.item.c.ingots.iron". If that key has no
     * translation, the fallback "Ingots iron" is shown. A path that is blank after spaces replace
     * "_" and "/" falls back to the full id.
     */
    private static Component tagName(Identifier id) {
        String label = id.getPath().replace('_', ' ').replace('/', ' ');
        return Component.translatableWithFallback(
                "tag.item." + id.getNamespace() + "." + id.getPath().replace('/', '.'),
                label.isBlank() ? id.toString() : Character.toUpperCase(label.charAt(0)) + label.substring(1));
    }
}
