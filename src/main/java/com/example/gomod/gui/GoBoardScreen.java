/*
 * Draws the Go board and a side panel from the block entity held by GoBoardMenu, and turns clicks
 * and buttons into packets for the server. boardCell snaps a mouse position to the nearest
 * intersection, and a click there becomes a PlaceStonePacket. The two colour buttons send
 * SelectColorPacket and the reset button sends ResetBoardPacket. Nothing is changed locally:
 * stones, captures and the player's colour are read back from the block entity on every frame, so
 * the display follows whatever data the client-side block entity holds.
 */
package com.example.gomod.gui;

import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.example.gomod.network.ModNetworking;
import com.example.gomod.network.PlaceStonePacket;
import com.example.gomod.network.ResetBoardPacket;
import com.example.gomod.network.SelectColorPacket;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

public class GoBoardScreen extends AbstractContainerScreen<GoBoardMenu> {

    // Board
    private static final int BOARD_SIZE  = GoBoardBlockEntity.BOARD_SIZE;
    private static final int CELL        = 10;
    /**
     * Equals 18 * CELL. Lines are spaced CELL apart and each is drawn GRID_PX + 1 long, whatever
     * BOARD_SIZE is.
     */
    private static final int GRID_PX     = 180;

    private static final int PAD         = 8;
    private static final int PANEL_W     = 84;

    // Colors (ARGB)
    private static final int C_BG          = 0xFF3D2B00;
    private static final int C_BOARD       = 0xFFD4A843;
    private static final int C_LINE        = 0xFF3D2000;
    private static final int C_PANEL       = 0xFF5A3D00;
    private static final int C_HOVER       = 0x55FFFFFF;
    private static final int C_TEXT        = 0xFFFFFFFF;
    private static final int C_TEXT_DIM    = 0xFFAAAAAA;
    private static final int C_TEXT_GOLD   = 0xFFFFDD44;
    private static final int C_BLACK_STONE = 0xFF1A1A1A;
    private static final int C_WHITE_STONE = 0xFFE8E8E8;

    public GoBoardScreen(GoBoardMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The layout is 8 + 180 + 8 + 84 = 280 across (board column, then panel column) and 8 +
        // 180 + 8 = 196 down. m_7286_ and the button placement both derive their positions from
        // these values.
        this.f_97726_ = PAD + GRID_PX + PAD + PANEL_W;
        this.f_97727_ = PAD + GRID_PX + PAD;
        this.f_97728_ = -1000;
        this.f_97731_ = -1000;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // px is the panel column's left edge, 196 past f_97735_. The 80-wide buttons fit inside
        // the 84-wide panel.
        int px = f_97735_ + PAD + GRID_PX + PAD;
        int py = f_97736_ + PAD;

        m_142416_(Button.m_253074_(
                Component.m_237113_("Play as ● Black"),
                b -> sendColor(GoBoardBlockEntity.BLACK)
        ).m_252794_(px, py).m_253046_(80, 18).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237113_("Play as ○ White"),
                b -> sendColor(GoBoardBlockEntity.WHITE)
        ).m_252794_(px, py + 22).m_253046_(80, 18).m_253136_());

        // Anchored to the panel bottom at 196 - 8 - 18 = 170 below f_97736_, so it stays below the
        // text in m_280003_, which ends near py + 152.
        m_142416_(Button.m_253074_(
                Component.m_237113_("Reset Board"),
                b -> sendReset()
        ).m_252794_(px, f_97736_ + f_97727_ - PAD - 18).m_253046_(80, 18).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        // Background
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, C_BG);

        // Board background
        int bl = f_97735_ + PAD;
        int bt = f_97736_ + PAD;
        // The board fill extends 4 past the outermost lines on every side. This leaves room for
        // edge stones, which span 3 to 4 either side of their point.
        g.m_280509_(bl - 4, bt - 4, bl + GRID_PX + 4, bt + GRID_PX + 4, C_BOARD);

        // Grid lines
        for (int i = 0; i < BOARD_SIZE; i++) {
            g.m_280509_(bl + i * CELL, bt, bl + i * CELL + 1, bt + GRID_PX + 1, C_LINE);
            g.m_280509_(bl, bt + i * CELL, bl + GRID_PX + 1, bt + i * CELL + 1, C_LINE);
        }

        // Star points
        for (int hx : new int[]{3, 9, 15}) {
            for (int hy : new int[]{3, 9, 15}) {
                int sx = bl + hx * CELL, sy = bt + hy * CELL;
                g.m_280509_(sx - 2, sy - 2, sx + 3, sy + 3, C_LINE);
            }
        }

        // Hover highlight
        int[] hov = boardCell(mx, my);
        if (hov != null) {
            int hsx = bl + hov[0] * CELL, hsy = bt + hov[1] * CELL;
            g.m_280509_(hsx - 4, hsy - 4, hsx + 5, hsy + 5, C_HOVER);
        }

        // Stones
        GoBoardBlockEntity be = this.f_97732_.getBlockEntity();
        for (int y = 0; y < BOARD_SIZE; y++) {
            for (int x = 0; x < BOARD_SIZE; x++) {
                byte c = be.getCell(x, y);
                // Any value other than EMPTY or BLACK is drawn as white.
                if (c != GoBoardBlockEntity.EMPTY) drawStone(g, bl + x * CELL, bt + y * CELL,
                        c == GoBoardBlockEntity.BLACK);
            }
        }

        // Side panel
        int panelLeft = f_97735_ + PAD + GRID_PX + PAD;
        g.m_280509_(panelLeft - 2, f_97736_ + PAD - 2,
                f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - PAD + 2, C_PANEL);
    }

    /**
     * Builds the stone from three overlapping spans centred on (cx, cy): a wide bar, a tall bar
     * and a square. A small highlight is then added just above centre, in a colour chosen by
     * black.
     */
    private void drawStone(GuiGraphics g, int cx, int cy, boolean black) {
        int fill = black ? C_BLACK_STONE : C_WHITE_STONE;
        // Round shape via plus pixels
        g.m_280509_(cx - 3, cy - 1, cx + 4, cy + 2, fill);
        g.m_280509_(cx - 1, cy - 3, cx + 2, cy + 4, fill);
        g.m_280509_(cx - 2, cy - 2, cx + 3, cy + 3, fill);
        // Shine
        int shine = black ? 0xFF555555 : 0xFFFFFFFF;
        g.m_280509_(cx - 1, cy - 2, cx + 1, cy - 1, shine);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        GoBoardBlockEntity be = this.f_97732_.getBlockEntity();
        // Unlike the buttons, these positions leave out f_97735_ and f_97736_. px = 198 lands 2
        // inside the panel column, which starts at 196.
        int px = PAD + GRID_PX + PAD + 2;
        int py = PAD;

        UUID myId = this.f_96541_.f_91074_.m_20148_();
        byte myColor = be.getPlayerColor(myId);
        // The default label covers EMPTY and any other byte the block entity returns for this
        // player's UUID.
        String colorLabel = switch (myColor) {
            case GoBoardBlockEntity.BLACK -> "● You: Black";
            case GoBoardBlockEntity.WHITE -> "○ You: White";
            default -> "You: none";
        };
        // py + 46 falls just below the two colour buttons, which span py to py + 40.
        g.m_280056_(this.f_96547_, colorLabel, px, py + 46, C_TEXT, false);

        int cy = py + 75;
        g.m_280056_(this.f_96547_, "-- Captures --", px, cy, C_TEXT_GOLD, false);
        g.m_280056_(this.f_96547_, "● " + be.getBlackCaptures(), px, cy + 12, C_TEXT, false);
        g.m_280056_(this.f_96547_, "○ " + be.getWhiteCaptures(), px, cy + 24, C_TEXT, false);

        int hy = py + 120;
        g.m_280056_(this.f_96547_, "Left click:", px, hy, C_TEXT_DIM, false);
        g.m_280056_(this.f_96547_, "  place stone", px, hy + 10, C_TEXT_DIM, false);
        g.m_280056_(this.f_96547_, "Right click:", px, hy + 22, C_TEXT_DIM, false);
        g.m_280056_(this.f_96547_, "  pick up", px, hy + 32, C_TEXT_DIM, false);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Any mouse button over the board sends one PlaceStonePacket and consumes the click. Only
        // button 1 asks for removal, so every other button tries to place. The server decides the
        // outcome. Clicks outside the board go to the default handling.
        int[] cell = boardCell((int) mx, (int) my);
        if (cell != null) {
            boolean remove = (button == 1);
            ModNetworking.INSTANCE.sendToServer(
                    new PlaceStonePacket(cell[0], cell[1], remove, this.f_97732_.getBlockEntity().m_58899_())
            );
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Nullable
    private int[] boardCell(int sx, int sy) {
        int bl = f_97735_ + PAD, bt = f_97736_ + PAD;
        double ox = sx - bl, oy = sy - bt;
        if (ox < -5 || ox > GRID_PX + 5) return null;
        if (oy < -5 || oy > GRID_PX + 5) return null;
        int cx = Math.max(0, Math.min(BOARD_SIZE - 1, (int) Math.round(ox / CELL)));
        int cy = Math.max(0, Math.min(BOARD_SIZE - 1, (int) Math.round(oy / CELL)));
        return new int[]{cx, cy};
    }

    private void sendColor(byte color) {
        // Sends only the request. The "You:" label changes once getPlayerColor returns the new
        // colour.
        ModNetworking.INSTANCE.sendToServer(
                new SelectColorPacket(this.f_97732_.getBlockEntity().m_58899_(), color));
    }

    private void sendReset() {
        ModNetworking.INSTANCE.sendToServer(
                new ResetBoardPacket(this.f_97732_.getBlockEntity().m_58899_()));
    }
}
