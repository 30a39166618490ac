// Stand-in of Minecraft's Holder: a registry entry and the tags it is in.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;
public final class Holder<T> {
    private final T value;
    final Set<TagKey<T>> tags = new HashSet<>();
    Holder(T value) { this.value = value; }
    public T value() { return value; }
    public boolean is(TagKey<T> tag) { return tags.contains(tag); }
}
