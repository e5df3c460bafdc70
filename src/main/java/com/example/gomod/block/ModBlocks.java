/*
 * Holds the mod's deferred registers for blocks and items under the "gomod" namespace, with the Go
 * board block and its matching item. Nothing is created until register attaches both registers to
 * an event bus. After that, the suppliers run when the game fills those registries.
 */
package com.example.gomod.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "gomod");

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "gomod");

    /**
     * The properties chain sets a map color, two strength values and the block's sound type.
     */
    public static final RegistryObject<Block> GO_BOARD = BLOCKS.register("go_board",
            () -> new GoBoardBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60913_(2.0f, 3.0f)
                            .m_60918_(SoundType.f_56736_)));

    /**
     * GO_BOARD.get() is called inside the supplier, so it resolves only once the block registry
     * has been filled, not when the class loads.
     */
    public static final RegistryObject<Item> GO_BOARD_ITEM = ITEMS.register("go_board",
            () -> new BlockItem(GO_BOARD.get(), new Item.Properties()));

    /**
     * This must be called with the mod event bus during setup, or neither the block nor its item
     * is ever registered.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
