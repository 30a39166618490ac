/*
 * Searchable, paged list for choosing the rule of one hotbar slot, from either items or item tags.
 * Both lists are built once in the constructor, then filtered by the search text into matches.
 * init creates a fixed pool of result buttons that is reused on every page. refreshResults maps
 * each button to the match at page * pool size + index. Picking an entry or Clear passes the rule
 * to the callback and returns to the parent screen.
 */
package com.velrito.smartmendcraft.client;

import com.velrito.smartmendcraft.hotbar.HotbarPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

final class HotbarPickerScreen extends Screen {
    private static final int COLUMNS = 2;
    private static final int ROW_HEIGHT = 22;
    private static final int RESULTS_Y = 73;
    /**
     * Sorts by the accent-free, lower-cased name; the rule string breaks ties, so the order is
     * stable.
     */
    private static final Comparator<HotbarChoice> BY_NAME = Comparator
            .comparing((HotbarChoice choice) -> HotbarChoice.searchText(choice.name().getString()))
            .thenComparing(HotbarChoice::rule);

    private final Screen parent;
    private final Consumer<String> onSelect;
    private final List<HotbarChoice> items;
    private final List<HotbarChoice> tags;
    private final List<Button> results = new ArrayList<>();

    private List<HotbarChoice> matches = List.of();
    private String query = "";
    private boolean showTags;
    private int page;
    private Button previous;
    private Button next;

    /**
     * The tab starts on tags when the slot's current rule is a tag rule.
     */
    HotbarPickerScreen(Screen parent, int slot, String currentRule, Consumer<String> onSelect) {
        super(Component.translatable("screen.smartmendcraft.hotbar.slot", slot + 1));
        this.parent = parent;
        this.onSelect = onSelect;
        this.showTags = currentRule.startsWith("#");
        this.items = BuiltInRegistries.ITEM.stream()
                .map(HotbarChoice::forItem)
                .filter(HotbarPickerScreen::canChoose)
                .sorted(BY_NAME)
                .toList();
        this.tags = BuiltInRegistries.ITEM.getTags()
                .map(HotbarChoice::forTag)
                .filter(HotbarPickerScreen::canChoose)
                .sorted(BY_NAME)
                .toList();
    }

    @Override
    protected void init() {
        int center = width / 2;
        int bottom = height - 29;
        int columnWidth = columnWidth();
        int resultsHeight = bottom - RESULTS_Y - 28;
        // At least one row is kept, so the pool never holds zero buttons and pageCount never
        // divides by zero. For example, height 240 gives 211-73-28 = 110 px, which is 5 rows, so
        // 10 buttons.
        int pageSize = COLUMNS * Math.max(1, resultsHeight / ROW_HEIGHT);

        EditBox search = new EditBox(font, center - 102, 29, 204, 20, HotbarConfigScreen.text("search"));
        search.setMaxLength(100);
        search.setHint(HotbarConfigScreen.text("search"));
        // The query is restored when init runs again.
        search.setValue(query);
        addRenderableWidget(search);
        // The responder is attached after setValue, so restoring the value does not filter before
        // the pager buttons exist. The first filter runs at the end of init.
        search.setResponder(value -> {
            query = value;
            // A new query or a change of tab always returns to the first page.
            page = 0;
            filter();
        });

        Button itemsButton = addRenderableWidget(Button.builder(HotbarConfigScreen.text("items"), button -> {
            showTags = false;
            page = 0;
            filter();
        }).bounds(center - 102, 51, 100, 20).build());

        Button tagsButton = addRenderableWidget(Button.builder(HotbarConfigScreen.text("tags"), button -> {
            showTags = true;
            page = 0;
            filter();
        }).bounds(center + 2, 51, 100, 20).build());

        results.clear();
        // A button's index is fixed, and the match it selects is worked out at click time from the
        // current page.
        for (int index = 0; index < pageSize; index++) {
            final int result = index;
            Button button = addRenderableWidget(Button.builder(Component.empty(), ignored ->
                    select(matches.get(page * results.size() + result).rule()))
                    .bounds(resultX(index), resultY(index), columnWidth, 20)
                    .build());
            results.add(button);
        }

        previous = addRenderableWidget(Button.builder(Component.literal("‹"), button -> {
            page--;
            refreshResults();
        }).bounds(center - 75, bottom - 23, 28, 20).build());

        next = addRenderableWidget(Button.builder(Component.literal("›"), button -> {
            page++;
            refreshResults();
        }).bounds(center + 47, bottom - 23, 28, 20).build());

        previous.setTooltip(Tooltip.create(HotbarConfigScreen.text("previous")));
        next.setTooltip(Tooltip.create(HotbarConfigScreen.text("next")));

        addRenderableWidget(Button.builder(HotbarConfigScreen.text("clear"), button -> select(""))
                .bounds(center - 102, bottom, 100, 20)
                .build());

        addRenderableWidget(Button.builder(HotbarConfigScreen.text("cancel"), button -> onClose())
                .bounds(center + 2, bottom, 100, 20)
                .build());

        itemsButton.setTooltip(Tooltip.create(HotbarConfigScreen.text("items")));
        tagsButton.setTooltip(Tooltip.create(HotbarConfigScreen.text("tags")));

        // This must run last, because refreshResults uses the result pool and the previous and
        // next buttons.
        filter();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        Component mode = HotbarConfigScreen.text(showTags ? "tags" : "items");
        graphics.centeredText(
                font,
                Component.translatable("screen.smartmendcraft.hotbar.picker_title", title, mode),
                width / 2,
                13,
                0xFFFFFFFF);

        if (matches.isEmpty()) {
            graphics.centeredText(font, HotbarConfigScreen.text("no_results"), width / 2, 88, 0xFFE0E0E0);
        }

        // Counts the matches on this page. For example, with 23 matches, 10 buttons and page index
        // 2, min(10, 23-20) = 3 icons are drawn.
        int count = Math.min(results.size(), matches.size() - page * results.size());
        for (int index = 0; index < count; index++) {
            graphics.fakeItem(matches.get(page * results.size() + index).icon(), resultX(index) + 3, resultY(index) + 2);
        }

        graphics.centeredText(font, (page + 1) + " / " + pageCount(), width / 2, height - 46, 0xFFE0E0E0);
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * Entries with no icon, and rules that HotbarPreferences rejects, are never offered.
     */
    private static boolean canChoose(HotbarChoice choice) {
        return !choice.icon().isEmpty() && HotbarPreferences.isValidRule(choice.rule());
    }

    private void select(String rule) {
        onSelect.accept(rule);
        onClose();
    }

    private void filter() {
        // The query is normalised the same way as names, so "epee" matches "Épée". The raw rule
        // string is also searched, so a typed id can match.
        String needle = HotbarChoice.searchText(query.strip());
        List<HotbarChoice> source = showTags ? tags : items;
        matches = source.stream()
                .filter(choice -> HotbarChoice.searchText(choice.name().getString()).contains(needle)
                        || choice.rule().contains(needle))
                .toList();
        // Clamps page to the last page after the match count shrinks; pageCount is at least 1, so
        // page never drops below 0.
        page = Math.min(page, pageCount() - 1);
        refreshResults();
    }

    private void refreshResults() {
        for (int index = 0; index < results.size(); index++) {
            Button button = results.get(index);
            int match = page * results.size() + index;
            // Buttons past the last match are hidden and disabled, so they cannot index outside
            // matches.
            button.visible = button.active = match < matches.size();
            if (button.visible) {
                HotbarChoice choice = matches.get(match);
                button.setMessage(choice.shortName(font, button.getWidth() - 44));
                button.setTooltip(Tooltip.create(choice.name()));
            }
        }

        previous.active = page > 0;
        next.active = page + 1 < pageCount();
    }

    private int pageCount() {
        // Ceiling division: 23 matches with 10 buttons gives (23+9)/10 = 3 pages. No matches gives
        // 0, which is raised to 1 so the label reads "1 / 1".
        return Math.max(1, (matches.size() + results.size() - 1) / results.size());
    }

    private int columnWidth() {
        // Two columns, each capped at 165 px, with 24 px held back for margins and the gap.
        return Math.min(165, (width - 24) / COLUMNS);
    }

    private int resultX(int index) {
        // Centres two columns with an 8 px gap. For example, at width 400 each column is 165 and
        // the left edge is (400-330-8)/2 = 31, so odd indexes sit at x 204.
        return (width - columnWidth() * COLUMNS - 8) / 2 + (index % COLUMNS) * (columnWidth() + 8);
    }

    /**
     * Rows are 22 px apart starting at y 73; for example, index 5 is in row 2, at y 117.
     */
    private static int resultY(int index) {
        return RESULTS_Y + (index / COLUMNS) * ROW_HEIGHT;
    }
}
