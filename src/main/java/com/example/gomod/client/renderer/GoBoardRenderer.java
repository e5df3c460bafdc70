/*
 * Draws the stones of a Go board on the client. Each non-empty cell of the block entity becomes a
 * flat, untextured square just above the board's top face. The squares are colored black or white
 * and placed on a fixed grid of block-local coordinates.
 */
package com.example.gomod.client.renderer;

import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import org.joml.Matrix4f;

/**
 * Renders Go stones as flat colored quads on the board surface.
 * No textures required — uses a position/color vertex format with solid fills.
 *
 * Board coordinate system (block-local, each unit = 1 block = 16 pixels):
 *   first intersection X:            0.215625
 *   first intersection Z:            0.215625
 *   step between intersections:      0.03125
 *   stone height Y:                  0.37625  (just above 6px)
 */
public class GoBoardRenderer implements BlockEntityRenderer<GoBoardBlockEntity> {

    /** Minimal RenderStateShard subclass — needed to expose the static POSITION_COLOR_SHADER. */
    private static final class RenderHelper extends RenderStateShard {
        /**
         * The helper is never instantiated. It exists only so the protected static shader field
         * can be read from a subclass.
         */
        RenderHelper() { super("", () -> {}, () -> {}); }
        static final RenderStateShard.ShaderStateShard POS_COLOR_SHADER = RenderHelper.f_173104_;
    }

    /** Position/color quads without texture. */
    private static final RenderType STONE_TYPE = RenderType.m_173215_(
            "go_stone",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(RenderHelper.POS_COLOR_SHADER)
                    .m_110691_(false));

    private static final int   BOARD_SIZE  = GoBoardBlockEntity.BOARD_SIZE;
    /**
     * 0.215625 is 3.45 px, and the last column sits at 0.215625 + 18×0.03125 = 0.778125 (12.45
     * px), so all 19 lines fall inside the 3..13 px slab.
     */
    private static final float X_MIN       = 0.215625f;
    private static final float Z_MIN       = 0.215625f;
    private static final float STEP        = 0.03125f;
    /**
     * The stone width is 2×0.011875 = 0.02375, against a step of 0.03125, which leaves a 0.0075
     * gap between neighbouring stones.
     */
    private static final float STONE_R     = 0.011875f; // small gap between stones
    /**
     * This is 6.02 px, slightly above the slab top at 6 px, so the squares are not hidden inside
     * the board face.
     */
    private static final float STONE_Y     = 0.37625f; // just above the board surface (6px up)

    // Colors (RGBA 0-255)
    private static final int BLACK_R = 20,  BLACK_G = 20,  BLACK_B = 20;
    private static final int WHITE_R = 235, WHITE_G = 235, WHITE_B = 235;

    public GoBoardRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(GoBoardBlockEntity be, float partialTick, PoseStack pose,
                         MultiBufferSource buffers, int light, int overlay) {
        // The push here is matched by the pop at the end, so the shared pose stack is returned
        // unchanged.
        pose.m_85836_();

        VertexConsumer vc = buffers.m_6299_(STONE_TYPE);
        // The current pose matrix maps the block-local coordinates below into the world, so the
        // grid follows the block's position.
        Matrix4f mat = pose.m_85850_().m_252922_();

        for (int y = 0; y < BOARD_SIZE; y++) {
            for (int x = 0; x < BOARD_SIZE; x++) {
                byte cell = be.getCell(x, y);
                if (cell == GoBoardBlockEntity.EMPTY) continue;

                // The board's y row maps to world z. For example, x = 3 gives cx = 0.215625 +
                // 3×0.03125 = 0.309375.
                float cx = X_MIN + x * STEP;
                float cz = Z_MIN + y * STEP;
                // Any non-empty value other than BLACK is drawn with the white color.
                boolean isBlack = (cell == GoBoardBlockEntity.BLACK);
                int r = isBlack ? BLACK_R : WHITE_R;
                int g = isBlack ? BLACK_G : WHITE_G;
                int b = isBlack ? BLACK_B : WHITE_B;

                drawQuad(mat, vc,
                        cx - STONE_R, cz - STONE_R,
                        cx + STONE_R, cz + STONE_R,
                        r, g, b);
            }
        }

        pose.m_85849_();
    }

    private void drawQuad(Matrix4f mat, VertexConsumer vc,
                           float x1, float z1, float x2, float z2,
                           int r, int g, int b) {
        // The four corners go in the order (x1,z1), (x1,z2), (x2,z2), (x2,z1) with full alpha. The
        // light and overlay values are not used.
        vc.m_252986_(mat, x1, STONE_Y, z1).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(mat, x1, STONE_Y, z2).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(mat, x2, STONE_Y, z2).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(mat, x2, STONE_Y, z1).m_6122_(r, g, b, 255).m_5752_();
    }
}
