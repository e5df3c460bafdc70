// Stand-in for Minecraft's MenuType, as Forge builds it from a factory that reads extra data.
package net.minecraft.world.inventory;

import net.minecraftforge.network.IContainerFactory;

public record MenuType<T extends AbstractContainerMenu>(IContainerFactory<T> factory) {}
