/*
 * Mod entry point for the id gomod. The constructor hands the mod bus to the block, block entity
 * and menu registers and adds two setup listeners. Common setup queues network registration.
 * Client setup queues binding the board menu type to its screen and the block entity type to its
 * renderer.
 */
package com.example.gomod;

import com.example.gomod.block.ModBlocks;
import com.example.gomod.block.entity.ModBlockEntities;
import com.example.gomod.client.renderer.GoBoardRenderer;
import com.example.gomod.gui.GoBoardScreen;
import com.example.gomod.gui.ModMenuTypes;
import com.example.gomod.network.ModNetworking;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("gomod")
public class GoMod {

    public GoMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(bus);
        ModBlockEntities.register(bus);
        ModMenuTypes.register(bus);
        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetworking::register);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Both bindings call .get(), so the menu and block entity types must already be
            // registered; the example posts their RegisterEvents before the setup events.
            MenuScreens.m_96206_(ModMenuTypes.GO_BOARD_MENU.get(), GoBoardScreen::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.GO_BOARD_BE.get(), GoBoardRenderer::new);
        });
    }
}
