/*
 * Reads and writes each player's config as pretty-printed JSON in a file of its own. Whenever the
 * file is absent, empty or malformed, load falls back to a fresh default config. Save failures are
 * only logged, so the config held in memory keeps working for the session.
 */
package com.velrito.smartmendcraft.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrito.smartmendcraft.SmartMendCraft;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * One JSON file a player, named by UUID, in the smartmendcraft folder of Forge's config folder.
 */
public final class PlayerMendingConfigStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private PlayerMendingConfigStorage() {
    }

    /**
     * Returns the defaults when there is no file or it cannot be read.
     */
    public static PlayerMendingConfig load(UUID playerId) {
        Path file = file(playerId);
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                PlayerMendingConfig config = GSON.fromJson(reader, PlayerMendingConfig.class);
                // Gson returns null for an empty file; that case falls through to the defaults,
                // the same as a missing file.
                if (config != null) {
                    return config;
                }
            } catch (IOException | RuntimeException e) {
                // Catching RuntimeException also covers Gson's unchecked parse errors, so a
                // corrupt file gives the defaults instead of an exception.
                SmartMendCraft.LOGGER.warn("Unreadable mending config {}, using defaults", file, e);
            }
        }
        return new PlayerMendingConfig();
    }

    public static void save(UUID playerId, PlayerMendingConfig config) {
        Path file = file(playerId);
        try {
            // Creates the smartmendcraft folder on the first save; writeString then replaces any
            // earlier file.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            SmartMendCraft.LOGGER.error("Could not save mending config {}", file, e);
        }
    }

    private static Path file(UUID playerId) {
        return FMLPaths.CONFIGDIR.get().resolve(SmartMendCraft.MOD_ID).resolve(playerId + ".json");
    }
}
