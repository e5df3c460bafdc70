/*
 * Defines the placeable Go board block, which owns a GoBoardBlockEntity, draws as a normal block
 * model, and has a small table-shaped outline. When a player uses the block, the server looks up
 * the board's block entity and opens its menu for that player. The menu creation then pushes the
 * current board to the player.
 */
package com.example.gomod.block;

import com.example.gomod.block.entity.GoBoardBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class GoBoardBlock extends BaseEntityBlock {

    public GoBoardBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GoBoardBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Only the server side runs this branch, because opening the screen needs the player as a
        // ServerPlayer.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            // If the block entity is missing or has another type, no menu opens, but the same
            // result is still returned below.
            if (be instanceof GoBoardBlockEntity goBE) {
                // The block entity sends the current board state to the player when the menu is created.
                NetworkHooks.openScreen((ServerPlayer) player, goBE, pos);
            }
        }
        // The result is derived from the same side flag, so the client and the server each report
        // their own outcome for one click.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * The shape is the union of the slab and the four legs, so clicks and collision follow the
     * table outline rather than a full cube.
     */
    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Board slab: 10×4×10 px, 2 px above floor, with 4 small legs at corners.
        VoxelShape slab = Block.m_49796_(3, 2, 3, 13, 6, 13);
        // Each leg is 2×2 px and runs from the floor (y 0) up to the underside of the slab (y 2).
        VoxelShape leg1 = Block.m_49796_(3.5, 0, 3.5, 5.5, 2, 5.5);
        VoxelShape leg2 = Block.m_49796_(10.5, 0, 3.5, 12.5, 2, 5.5);
        VoxelShape leg3 = Block.m_49796_(3.5, 0, 10.4, 5.5, 2, 12.4);
        VoxelShape leg4 = Block.m_49796_(10.4, 0, 10.4, 12.4, 2, 12.4);
        return Shapes.m_83124_(slab, leg1, leg2, leg3, leg4);
    }
}
