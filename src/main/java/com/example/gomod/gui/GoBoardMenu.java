/*
 * Serves as the menu for one Go board block entity. It keeps that block entity and the player's
 * level, and has no slots of its own. Its m_6875_ check is called by the isBoardOpen helpers of
 * the three client-to-server packets before they touch the board.
 */
package com.example.gomod.gui;

import com.example.gomod.block.ModBlocks;
import com.example.gomod.block.entity.GoBoardBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GoBoardMenu extends AbstractContainerMenu {

    private final GoBoardBlockEntity blockEntity;
    private final Level level;

    public GoBoardMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        // Reads a position from the buffer and casts whatever m_7702_ finds there. A null result
        // passes through the cast and leaves getBlockEntity() null, which the packet helpers test
        // for.
        this(containerId, inventory, (GoBoardBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public GoBoardMenu(int containerId, Inventory inventory, GoBoardBlockEntity be) {
        super(ModMenuTypes.GO_BOARD_MENU.get(), containerId);
        this.blockEntity = be;
        this.level = inventory.f_35978_.m_9236_();
    }

    public GoBoardBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns ItemStack.f_41583_ for every player and index.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The check is tied to the block entity's position and to the GO_BOARD block.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player, ModBlocks.GO_BOARD.get());
    }
}
