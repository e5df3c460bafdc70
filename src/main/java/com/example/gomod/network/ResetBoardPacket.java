/*
 * Asks the server to reset one board, identified only by its block position. The handler calls
 * resetBoard when the sender's open GoBoardMenu is for that position and passes m_6875_. Unlike
 * placing, no chosen colour is needed, so any player with that menu open may reset.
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

/** Paquet client → serveur : reset du goban. */
public class ResetBoardPacket {

    private final BlockPos boardPos;

    public ResetBoardPacket(BlockPos boardPos) {
        this.boardPos = boardPos;
    }

    public ResetBoardPacket(FriendlyByteBuf buf) {
        // The position is the whole payload, so decoding and encoding are each a single read or
        // write.
        this.boardPos = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(boardPos);
    }

    private static boolean isBoardOpen(ServerPlayer player, BlockPos pos) {
        return player.f_36096_ instanceof GoBoardMenu menu
                && menu.getBlockEntity() != null
                && menu.getBlockEntity().m_58899_().equals(pos)
                && menu.m_6875_(player);
    }

    public static void handle(ResetBoardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // A packet that fails these checks is still marked handled and does nothing.
        if (player != null && msg.boardPos != null && isBoardOpen(player, msg.boardPos)) {
            Level level = player.m_9236_();
            if (level.m_7702_(msg.boardPos) instanceof GoBoardBlockEntity be) {
                be.resetBoard();
            }
        }
        ctx.get().setPacketHandled(true);
    }
}
