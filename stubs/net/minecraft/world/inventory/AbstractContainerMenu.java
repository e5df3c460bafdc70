// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractContainerMenu {
    public final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    // Valid while the block at the position is still that block and the player is within 8 blocks
    // of its centre.
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        BlockPos pos = access.pos();
        BlockState state = access.level().getBlockState(pos);
        double dx = pos.x() + 0.5 - player.x, dy = pos.y() + 0.5 - player.y, dz = pos.z() + 0.5 - player.z;
        return state != null && state.block() == block && dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
