// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final UUID id;
    public final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;
    /**
     * Position sits in public fields here; Minecraft's entities keep it private.
     */
    public double x, y, z;

    public Player(Level level, UUID id) {
        this.level = level;
        this.id = id;
    }

    public UUID m_20148_() { return id; }
    public Level m_9236_() { return level; }
}
