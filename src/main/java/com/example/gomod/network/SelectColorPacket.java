/*
 * Lets a player pick a stone colour on one board. The screen's colour buttons send it, and the
 * server records the sender's UUID with that colour in the block entity. PlaceStonePacket later
 * reads that colour both to place stones and to decide whether a removal counts as a capture.
 */
package com.example.gomod.network;

import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.example.gomod.gui.GoBoardMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/** Paquet client → serveur : le joueur choisit sa couleur de pierre. */
public class SelectColorPacket {

    private final BlockPos boardPos;
    /**
     * The handler stores only BLACK or WHITE and drops any other byte. The screen only ever sends
     * 1 or 2.
     */
    private final byte color; // 1 = noir, 2 = blanc

    public SelectColorPacket(BlockPos boardPos, byte color) {
        this.boardPos = boardPos;
        this.color = color;
    }

    public SelectColorPacket(FriendlyByteBuf buf) {
        // Reads the position first and the colour second, the same order in which toBytes writes
        // them.
        this.boardPos = buf.m_130135_();
        this.color = buf.readByte();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(boardPos);
        buf.writeByte(color);
    }

    private static boolean isBoardOpen(ServerPlayer player, BlockPos pos) {
        return player.f_36096_ instanceof GoBoardMenu menu
                && menu.getBlockEntity() != null
                && menu.getBlockEntity().m_58899_().equals(pos)
                && menu.m_6875_(player);
    }

    public static void handle(SelectColorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The colour test comes before isBoardOpen, so a bad byte is rejected without looking at
        // the player's menu. Each accepted packet passes the new colour to setPlayerColor for the
        // same UUID, so a player can send it again at any time.
        if (player != null && msg.boardPos != null
                && (msg.color == GoBoardBlockEntity.BLACK || msg.color == GoBoardBlockEntity.WHITE)
                && isBoardOpen(player, msg.boardPos)) {
            Level level = player.m_9236_();
            if (level.m_7702_(msg.boardPos) instanceof GoBoardBlockEntity be) {
                be.setPlayerColor(player.m_20148_(), msg.color);
            }
        }
        ctx.get().setPacketHandled(true);
    }
}
