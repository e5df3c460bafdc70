/*
 * Registers the block entity type "go_board" in the "gomod" namespace and binds it to the Go board
 * block, so that block can create GoBoardBlockEntity instances. The register call attaches it to
 * the event bus.
 */
package com.example.gomod.block.entity;

import com.example.gomod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "gomod");

    /**
     * The supplier reads ModBlocks.GO_BOARD, so the block must already be registered when this
     * runs. The build call is given null for its data type argument.
     */
    public static final RegistryObject<BlockEntityType<GoBoardBlockEntity>> GO_BOARD_BE =
            BLOCK_ENTITY_TYPES.register("go_board",
                    () -> BlockEntityType.Builder.m_155273_(GoBoardBlockEntity::new, ModBlocks.GO_BOARD.get())
                            .m_58966_(null));

    public static void register(IEventBus bus) {
        BLOCK_ENTITY_TYPES.register(bus);
    }
}
