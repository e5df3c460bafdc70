/*
 * Carries one board click from client to server and applies it: the server either clears a cell or
 * fills it with the sender's colour. Handling needs a sender whose open GoBoardMenu is for the
 * same block position and passes m_6875_, and coordinates inside the board.
 */
package com.example.gomod.network;

import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.example.gomod.gui.GoBoardMenu;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * Paquet client → serveur : placer ou retirer une pierre sur le goban.
 */
public class PlaceStonePacket {

    /**
     * Coordinates outside 0..18 are dropped before any cell access.
     */
    private static final int BOARD_SIZE = GoBoardBlockEntity.BOARD_SIZE;

    private final int x, y;
    private final boolean remove;
    private final BlockPos boardPos;

    public PlaceStonePacket(int x, int y, boolean remove, BlockPos boardPos) {
        this.x = x;
        this.y = y;
        this.remove = remove;
        this.boardPos = boardPos;
    }

    /**
     * Reads the fields in the order toBytes writes them: x, y, remove, then position. Changing one
     * side without the other misreads every later field.
     */
    public PlaceStonePacket(FriendlyByteBuf buf) {
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.remove = buf.readBoolean();
        this.boardPos = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeBoolean(remove);
        buf.m_130064_(boardPos);
    }

    private static boolean isBoardOpen(ServerPlayer player, BlockPos pos) {
        // True only when the sender's open menu (f_36096_) is a GoBoardMenu for exactly this
        // position and its m_6875_ check passes. A packet naming any other board therefore changes
        // nothing.
        return player.f_36096_ instanceof GoBoardMenu menu
                && menu.getBlockEntity() != null
                && menu.getBlockEntity().m_58899_().equals(pos)
                && menu.m_6875_(player);
    }

    public static void handle(PlaceStonePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // Every check must pass before the block entity is looked up. A failing packet is still
        // marked handled below and has no other effect.
        if (player != null && msg.boardPos != null
                && msg.x >= 0 && msg.x < BOARD_SIZE && msg.y >= 0 && msg.y < BOARD_SIZE
                && isBoardOpen(player, msg.boardPos)) {
            Level level = player.m_9236_();
            if (level.m_7702_(msg.boardPos) instanceof GoBoardBlockEntity be) {
                UUID playerUUID = player.m_20148_();

                // Removal clears any occupied cell, whoever placed the stone. Example: a BLACK
                // player removing a WHITE stone adds one capture for BLACK. Removing a BLACK
                // stone, or removing anything while the player has no colour, clears the cell
                // without a capture.
                if (msg.remove) {
                    // Picking up an opponent's stone counts as a capture
                    byte existing = be.getCell(msg.x, msg.y);
                    if (existing != GoBoardBlockEntity.EMPTY) {
                        byte myColor = be.getPlayerColor(playerUUID);
                        if (myColor != GoBoardBlockEntity.EMPTY && myColor != existing) {
                            be.addCapture(myColor);
                        }
                        be.setCell(msg.x, msg.y, GoBoardBlockEntity.EMPTY);
                    }
                } else {
                    byte myColor = be.getPlayerColor(playerUUID);
                    // Placing needs a chosen colour and an empty cell; an occupied cell is left
                    // unchanged.
                    if (myColor != GoBoardBlockEntity.EMPTY
                            && be.getCell(msg.x, msg.y) == GoBoardBlockEntity.EMPTY) {
                        be.setCell(msg.x, msg.y, myColor);
                    }
                }
            }
        }
        ctx.get().setPacketHandled(true);
    }
}
