// Stand-in of Minecraft's HolderSet: a tag's members.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;
public interface HolderSet<T> {
    record Named<T>(TagKey<T> key, List<Holder<T>> members) implements HolderSet<T> {
        public Stream<Holder<T>> stream() { return members.stream(); }
    }
}
