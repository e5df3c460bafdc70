/*
 * Registers the Go board menu type as "go_board" in the gomod namespace. register must receive the
 * event bus before GO_BOARD_MENU.get() is called, as GoBoardMenu's constructor does.
 */
package com.example.gomod.gui;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "gomod");

    public static final RegistryObject<MenuType<GoBoardMenu>> GO_BOARD_MENU =
            MENUS.register("go_board", () ->
                    IForgeMenuType.create(GoBoardMenu::new)
            );

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
