// Stand-in of Minecraft's registry: entries by id, and tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
public final class Registry<T> {
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    /**
     * Registering an id a second time here silently replaces the earlier entry, whereas
     * Minecraft's registry rejects a duplicate key.
     */
    public Holder<T> register(Identifier id, T value) {
        Holder<T> holder = new Holder<>(value);
        byId.put(id, holder);
        keys.put(value, id);
        return holder;
    }
    public void tag(TagKey<T> tag, List<T> members) {
        HolderSet.Named<T> set = new HolderSet.Named<>(tag, members.stream().map(m -> byId.get(keys.get(m))).toList());
        set.stream().forEach(holder -> holder.tags.add(tag));
        tags.put(tag, set);
    }
    public Identifier getKey(T value) { return keys.get(value); }
    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(byId.get(id)).map(Holder::value); }
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public Stream<T> stream() { return byId.values().stream().map(Holder::value); }
    public Stream<HolderSet.Named<T>> getTags() { return tags.values().stream(); }
}
