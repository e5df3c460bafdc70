// Stand-in for Minecraft's Level: block states and block entities by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public ResourceKey<Level> m_46472_() { return dimension; }
    /**
     * An unset position gives null here, whereas Minecraft gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }

    // A null state removes the block.
    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state != null && state.block() instanceof BaseEntityBlock block) {
            BlockEntity be = block.m_142194_(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
    }
}
