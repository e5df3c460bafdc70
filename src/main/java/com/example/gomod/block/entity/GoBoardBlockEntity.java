/*
 * Keeps the server-side state of one Go board: a 19×19 grid of stone bytes, a capture count per
 * color, and a map from player UUID to assigned color. Every mutator marks the entity changed so
 * it is saved, then sends a full SyncBoardPacket to players within 64 blocks. Opening the menu
 * sends the same packet straight to the opener. Clients apply the packets through setClientData.
 * The same fields are written to NBT and read back on load. They also go out in the chunk update
 * tag, so the client and saved state always carry the whole board rather than deltas.
 */
package com.example.gomod.block.entity;

import com.example.gomod.gui.GoBoardMenu;
import com.example.gomod.network.ModNetworking;
import com.example.gomod.network.SyncBoardPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

public class GoBoardBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Shared with the renderer, so both sides agree on the grid dimensions and the array length of
     * 361.
     */
    public static final int BOARD_SIZE = 19;
    public static final byte EMPTY = 0;
    public static final byte BLACK = 1;
    public static final byte WHITE = 2;

    /**
     * Stored row-major. The cell (x, y) lives at index y*19+x, so (3, 2) is index 41.
     */
    private byte[] board = new byte[BOARD_SIZE * BOARD_SIZE]; // 361 intersections
    private int blackCaptures = 0;
    private int whiteCaptures = 0;
    /**
     * Players with no entry are treated as having no color (EMPTY).
     */
    private final Map<UUID, Byte> playerColors = new HashMap<>();

    public GoBoardBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GO_BOARD_BE.get(), pos, state);
    }

    // ---- Board accessors ----

    public byte getCell(int x, int y) {
        // Callers must keep x and y within 0..18. An x of 19 or more would read a cell in the next
        // row instead of failing.
        return board[y * BOARD_SIZE + x];
    }

    /**
     * Each single-cell change sends a complete board packet, not just the changed cell.
     */
    public void setCell(int x, int y, byte value) {
        board[y * BOARD_SIZE + x] = value;
        m_6596_();
        syncToNearby();
    }

    /**
     * Returns a clone, so callers cannot change the live board through it.
     */
    public byte[] getBoardCopy() {
        return board.clone();
    }

    // ---- Player colors ----

    public byte getPlayerColor(UUID uuid) {
        return playerColors.getOrDefault(uuid, EMPTY);
    }

    public void setPlayerColor(UUID uuid, byte color) {
        playerColors.put(uuid, color);
        m_6596_();
        syncToNearby();
    }

    public Map<UUID, Byte> getPlayerColorsCopy() {
        return new HashMap<>(playerColors);
    }

    // ---- Captures ----

    public int getBlackCaptures() { return blackCaptures; }
    public int getWhiteCaptures() { return whiteCaptures; }

    /**
     * Any value other than BLACK or WHITE adds no capture, but the entity is still marked changed
     * and synced.
     */
    public void addCapture(byte capturerColor) {
        if (capturerColor == BLACK) blackCaptures++;
        else if (capturerColor == WHITE) whiteCaptures++;
        m_6596_();
        syncToNearby();
    }

    /**
     * A fresh array is all zeros, which is EMPTY everywhere. Player color assignments are kept.
     */
    public void resetBoard() {
        board = new byte[BOARD_SIZE * BOARD_SIZE];
        blackCaptures = 0;
        whiteCaptures = 0;
        m_6596_();
        syncToNearby();
    }

    // ---- Network sync ----

    private void syncToNearby() {
        // On a client-side level this does nothing, so only the server ever broadcasts.
        if (f_58857_ instanceof ServerLevel serverLevel) {
            // The board and map are copied, so later edits before the packet is sent cannot alter
            // what it carries.
            SyncBoardPacket pkt = new SyncBoardPacket(
                    f_58858_, board.clone(), blackCaptures, whiteCaptures, new HashMap<>(playerColors));
            // The target point is the block's centre, with a 64-block radius, and only in this
            // level's dimension.
            ModNetworking.INSTANCE.send(
                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                            f_58858_.m_123341_() + 0.5,
                            f_58858_.m_123342_() + 0.5,
                            f_58858_.m_123343_() + 0.5,
                            64.0,
                            serverLevel.m_46472_())),
                    pkt);
        }
    }

    /** Sent with the chunk, so a client that loads it sees the stones already on the board. */
    @Override
    public CompoundTag m_5995_() {
        // Builds the tag from the same fields written in m_183515_, so the client receives the
        // board, captures and colors.
        return m_187482_();
    }

    /** Replaces the whole board state with data received from the server. */
    public void setClientData(byte[] b, int bc, int wc, Map<UUID, Byte> colors) {
        // The array is adopted as given. It must be 361 long, because getCell and the renderer
        // index it directly.
        this.board = b;
        this.blackCaptures = bc;
        this.whiteCaptures = wc;
        this.playerColors.clear();
        this.playerColors.putAll(colors);
    }

    // ---- NBT ----

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128382_("Board", board);
        tag.m_128405_("BlackCaptures", blackCaptures);
        tag.m_128405_("WhiteCaptures", whiteCaptures);
        CompoundTag colorsTag = new CompoundTag();
        // Each player is stored as a key holding the UUID string, with the color byte as its
        // value.
        playerColors.forEach((uuid, color) -> colorsTag.m_128344_(uuid.toString(), color));
        tag.m_128365_("PlayerColors", colorsTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        byte[] loaded = tag.m_128463_("Board");
        // A missing or wrongly sized array leaves the current board in place instead of replacing
        // it.
        if (loaded.length == BOARD_SIZE * BOARD_SIZE) this.board = loaded;
        blackCaptures = tag.m_128451_("BlackCaptures");
        whiteCaptures = tag.m_128451_("WhiteCaptures");
        CompoundTag colorsTag = tag.m_128469_("PlayerColors");
        playerColors.clear();
        // Keys that do not parse as UUIDs are skipped, so one bad entry does not abort loading the
        // rest.
        for (String key : colorsTag.m_128431_()) {
            try {
                playerColors.put(UUID.fromString(key), colorsTag.m_128445_(key));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    // ---- MenuProvider ----

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.gomod.go_board");
    }

    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory inventory, Player player) {
        // Send the current board data to the player opening the menu.
        if (f_58857_ instanceof ServerLevel && player instanceof ServerPlayer sp) {
            SyncBoardPacket pkt = new SyncBoardPacket(
                    f_58858_, board.clone(), blackCaptures, whiteCaptures, new HashMap<>(playerColors));
            ModNetworking.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
        }
        return new GoBoardMenu(windowId, inventory, this);
    }
}
