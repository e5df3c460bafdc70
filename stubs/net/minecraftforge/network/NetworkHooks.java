// Stand-in for Forge's NetworkHooks: opens the menu on the server and, for the client's player, the screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int windowId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // One counter serves all players here and never wraps, whereas Minecraft counts per player
        // and wraps at 100.
        AbstractContainerMenu menu = provider.m_7208_(++windowId, player.inventory, player);
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.serverPlayer != player) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.m_130064_(pos);
        Player client = minecraft.f_91074_;
        client.f_36096_ = menu.menuType.factory().create(menu.containerId, client.inventory, extraData);
        minecraft.screen = MenuScreens.create(client.f_36096_, client.inventory, provider.m_5446_());
        minecraft.screen.init(minecraft, 427, 240);
    }
}
