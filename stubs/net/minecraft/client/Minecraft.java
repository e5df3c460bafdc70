// Stand-in for Minecraft's client: its level, its player and the screen it shows.
package net.minecraft.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public Player f_91074_;
    // The server's side of this client's connection.
    public ServerPlayer serverPlayer;
    public AbstractContainerScreen<?> screen;

    public static Minecraft m_91087_() { return INSTANCE; }
}
