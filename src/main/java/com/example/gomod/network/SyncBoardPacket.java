/*
 * Copies a board's whole state from server to client: position, cell bytes, both capture counts
 * and the UUID-to-colour map. On arrival the client finds the block entity at that position in its
 * own level and passes everything to setClientData. That data is what GoBoardScreen reads on its
 * next frame.
 */
package com.example.gomod.network;

import com.example.gomod.block.entity.GoBoardBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Paquet serveur → client : synchronise l'état complet du goban. */
public class SyncBoardPacket {

    private final BlockPos pos;
    private final byte[] board;
    private final int blackCaptures;
    private final int whiteCaptures;
    private final Map<UUID, Byte> playerColors;

    public SyncBoardPacket(BlockPos pos, byte[] board, int bc, int wc, Map<UUID, Byte> colors) {
        this.pos = pos;
        // Keeps the caller's array and map as given, without copying them.
        this.board = board;
        this.blackCaptures = bc;
        this.whiteCaptures = wc;
        this.playerColors = colors;
    }

    public SyncBoardPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        // One byte per cell, matching the array the encoder writes.
        this.board = buf.m_130101_(GoBoardBlockEntity.BOARD_SIZE * GoBoardBlockEntity.BOARD_SIZE);
        this.blackCaptures = buf.readInt();
        this.whiteCaptures = buf.readInt();
        // The map arrives as a count followed by that many UUID and colour pairs, written in the
        // same shape by toBytes. A repeated UUID would overwrite its earlier entry in the new
        // HashMap.
        int size = buf.readInt();
        this.playerColors = new HashMap<>();
        for (int i = 0; i < size; i++) {
            this.playerColors.put(buf.m_130259_(), buf.readByte());
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130087_(board);
        buf.writeInt(blackCaptures);
        buf.writeInt(whiteCaptures);
        buf.writeInt(playerColors.size());
        playerColors.forEach((uuid, color) -> {
            buf.m_130077_(uuid);
            buf.writeByte(color);
        });
    }

    public static void handle(SyncBoardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // If the client has no level, or pos holds no GoBoardBlockEntity, the data is dropped. The
        // packet is marked handled either way.
        if (level != null && level.m_7702_(msg.pos) instanceof GoBoardBlockEntity be) {
            be.setClientData(msg.board, msg.blackCaptures, msg.whiteCaptures, msg.playerColors);
        }
        ctx.get().setPacketHandled(true);
    }
}
