/*
 * Carries hotbar settings as a custom network payload: an on/off flag and one rule string per
 * hotbar slot. The codec writes the flag and then the rules with no count, and reads the flag and
 * then a fixed number of rules, so both sides depend on the same slot count.
 */
package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record HotbarPreferencesPayload(boolean enabled, List<String> rules) implements CustomPacketPayload {
    public static final Type<HotbarPreferencesPayload> TYPE =
            new Type<>(SmartMendCraft.id("hotbar_preferences"));

    public static final StreamCodec<RegistryFriendlyByteBuf, HotbarPreferencesPayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> {
                        buffer.writeBoolean(payload.enabled());
                        // No length prefix is written, and the decoder reads exactly SLOT_COUNT
                        // strings, so this list must hold that many entries for the stream to line
                        // up.
                        for (String rule : payload.rules()) {
                            buffer.writeUtf(rule, HotbarPreferences.MAX_RULE_LENGTH);
                        }
                    },
                    buffer -> {
                        boolean enabled = buffer.readBoolean();
                        // One rule per hotbar slot
                        List<String> rules = new ArrayList<>(HotbarPreferences.SLOT_COUNT);
                        for (int slot = 0; slot < HotbarPreferences.SLOT_COUNT; slot++) {
                            rules.add(buffer.readUtf(HotbarPreferences.MAX_RULE_LENGTH));
                        }
                        // Stored as an unmodifiable copy, so the decoded payload's rules can't be
                        // changed afterwards.
                        return new HotbarPreferencesPayload(enabled, List.copyOf(rules));
                    });

    public HotbarPreferencesPayload(HotbarPreferences preferences) {
        this(preferences.enabled(), preferences.rules());
    }

    @Override
    public Type<HotbarPreferencesPayload> type() {
        return TYPE;
    }
}
