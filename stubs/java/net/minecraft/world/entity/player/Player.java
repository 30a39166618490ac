// Stand-in of Minecraft's Player: its id, inventory and experience.
package net.minecraft.world.entity.player;

import java.util.UUID;
public class Player {
    public int totalExperience;
    private final UUID uuid;
    private final Inventory inventory = new Inventory(this);
    public Player(UUID uuid) { this.uuid = uuid; }
    public UUID getUUID() { return uuid; }
    public Inventory getInventory() { return inventory; }
    /**
     * No level or progress update, unlike the game.
     */
    public void giveExperiencePoints(int points) { totalExperience += points; }
}
